/*
 * Draws a circle behind its centred text, with one color used as the fill when selected or as the
 * ring and text color otherwise. Both setters refresh the text color and redraw, so a change shows
 * at once.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 号码球: 圆形底色加号码。选中(中奖)时实心填充颜色、白字; 未选中时只描边、字用该颜色。
 */
public class CircleNumberView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.parseColor("#ED6331");
    private boolean select;

    public CircleNumberView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Ring thickness of 2dp, also used to inset the radius.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        applyTextColor();
    }

    public void setColor(int color) {
        this.color = color;
        applyTextColor();
        invalidate();
    }

    public void setSelect(boolean select) {
        this.select = select;
        applyTextColor();
        invalidate();
    }

    private void applyTextColor() {
        setTextColor(select ? Color.WHITE : color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Keeps a full stroke width of margin inside the shorter side: a 40px square at density 2
        // gives 20 - 4 = 16.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        paint.setColor(color);
        paint.setStyle(select ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        // Text is drawn after the circle so it sits on top of the fill.
        super.onDraw(canvas);
    }
}
