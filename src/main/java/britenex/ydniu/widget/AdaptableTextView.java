/*
 * Shrinks the font one pixel at a time until the text fits on the width left after padding, and
 * runs again on every resize and text change. Each pass starts from the size the view had at
 * construction, so shorter text later grows back toward it.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行放不下时缩小字号的文字（投注内容），最小 8sp
 */
public class AdaptableTextView extends AppCompatTextView {
    /**
     * Text size in pixels taken at construction; it is the upper bound for every fit.
     */
    private float maxTextSize;

    public AdaptableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    private void fitText(int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Nothing to fit before layout gives a width, as when text is set while getWidth is still
        // 0.
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        // Works on a copy so trial sizes leave the view's own paint untouched.
        Paint paint = new Paint(getPaint());
        float size = maxTextSize;
        String text = String.valueOf(getText());
        paint.setTextSize(size);
        // If text measures 520px at 48px with 500px available, it tries 47, 46 and so on until it
        // fits or the size reaches the 8sp floor.
        while (size > minSize && paint.measureText(text) > available) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Only applies a changed size, because setTextSize triggers a new layout.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
