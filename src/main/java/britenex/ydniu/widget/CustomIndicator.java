/*
 * Draws a banner page indicator as a row of equal bars, one per page. The bar for the current page
 * uses the selected drawable and the rest use the unselected one. Both drawables are turned into
 * bitmaps once, when the view is built. onMeasure sizes the view to fit the row, and onDraw paints
 * it from the inherited config's page count, current position and spacing.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;

import com.youth.banner.indicator.BaseIndicator;

public class CustomIndicator extends BaseIndicator {
    private Bitmap selectBitmap;
    private Bitmap unselectBitmap;

    public CustomIndicator(Context context) {
        super(context);
        initBitmap();
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap();
    }

    /**
     * Renders each background drawable into its own ARGB bitmap, 15 by 2 dp converted with
     * ScreenUtils.dpToPx, so onDraw only has to copy bitmaps. Both constructors call this, so the
     * bitmaps exist before any measure or draw.
     */
    private void initBitmap() {
        int normalWidth = ScreenUtils.dpToPx(getContext(), 15.0F);
        int normalHeight = ScreenUtils.dpToPx(getContext(), 2.0F);
        Drawable normalDrawable = ContextCompat.getDrawable(getContext(), R.drawable.indicator_unselect_bg);
        this.unselectBitmap = Bitmap.createBitmap(normalWidth, normalHeight, Bitmap.Config.ARGB_8888);
        Canvas normalCanvas = new Canvas(unselectBitmap);
        normalDrawable.setBounds(0, 0, normalCanvas.getWidth(), normalCanvas.getHeight());
        normalDrawable.draw(normalCanvas);

        int selectWidth = ScreenUtils.dpToPx(getContext(), 15.0F);
        int selectHeight = ScreenUtils.dpToPx(getContext(), 2.0F);
        Drawable selectDrawable = ContextCompat.getDrawable(getContext(), R.drawable.indicator_select_bg);
        this.selectBitmap = Bitmap.createBitmap(selectWidth, selectHeight, Bitmap.Config.ARGB_8888);
        Canvas selectCanvas = new Canvas(selectBitmap);
        selectDrawable.setBounds(0, 0, selectCanvas.getWidth(), selectCanvas.getHeight());
        selectDrawable.draw(selectCanvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = config.getIndicatorSize();
        if (size > 1) {
            int w = selectBitmap.getWidth();
            int space = config.getIndicatorSpace();

            // Width is size bars plus size minus one gaps. For example, 3 pages with 45 px bars
            // and 12 px spacing give 45 + 2*45 + 2*12 = 159 px. With one page or none, the size
            // measured by super is kept.
            setMeasuredDimension(w + (size - 1) * w + (size - 1) * space, Math.max(unselectBitmap.getHeight(), selectBitmap.getHeight()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int size = config.getIndicatorSize();
        if (size > 1 && unselectBitmap != null && selectBitmap != null) {
            //draw drawable
            float left = 0;
            for (int i = 0; i < size; i++) {
                // Only the bar whose index equals the current position uses the selected bitmap.
                // Each step advances by the unselected width plus spacing, which matches the
                // measured width because both bitmaps have the same size.
                Bitmap currentBitmap = config.getCurrentPosition() == i ? selectBitmap : unselectBitmap;

                canvas.drawBitmap(currentBitmap, left, 0, mPaint);

                left += unselectBitmap.getWidth() + config.getIndicatorSpace();
            }
        }
    }
}
