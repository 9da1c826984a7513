/*
 * Draws an image view with rounded corners by rendering the normal view into an offscreen ARGB
 * bitmap and erasing the pixels outside a quarter-circle at each enabled corner. The result is
 * then copied to the real canvas. setRadius stores the corner values and invalidates the view.
 * draw runs super.draw first and then the four corner helpers, which read radiusX, radiusY and the
 * current view size. Each helper fills a closed path made of the corner's two edges and an arc,
 * using a paint whose DST_OUT mode clears what lies under it.
 */
package britenex.ydniu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundAngleImageView extends AppCompatImageView
{
    /**
     * Radius in pixels on both axes for every corner path; setRadius sets both from the top-left
     * argument.
     */
    int radiusX = 8;
    int radiusY = 8;

    /**
     * The per-corner values are only tested against zero: zero skips that corner, so it stays
     * square.
     */
    private int radiusTopLeft = 8;
    private int radiusTopRight = 8;
    private int radiusBottomLeft = 8;
    private int radiusBottomRight = 8;

    /**
     * Clears bitmap pixels wherever a corner path is filled, and anti-aliasing leaves a soft edge
     * along the arc.
     */
    private Paint cornerPaint;
    private Paint bitmapPaint;

    public RoundAngleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * attrs is not read, so every constructor starts with the 8-pixel defaults.
     */
    private void init(Context context, AttributeSet attrs)
    {
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
    }

    // 各角仅作开关，圆角半径统一取左上角的值
    public void setRadius(int topLeft,int topRight,int bottomLeft,int bottomRight)
    {
        radiusTopLeft = topLeft;
        radiusTopRight = topRight;
        radiusBottomLeft = bottomLeft;
        radiusBottomRight = bottomRight;
        radiusX = topLeft;
        radiusY = topLeft;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas)
    {
        try
        {
            // With zero width nothing is drawn at all, not even the unrounded image. A nonzero
            // width with zero height makes createBitmap throw, and the catch below prints that.
            if (getWidth()==0)
            {
                return;
            }

            Bitmap bitmap = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(bitmap);
            // The view must be rendered before the corners, because DST_OUT only removes pixels
            // that are already in the bitmap.
            super.draw(temp);
            drawTopLeftCorner(temp);
            drawTopRightCorner(temp);
            drawBottomLeftCorner(temp);
            drawBottomRightCorner(temp);
            // A new bitmap is allocated for each frame and recycled as soon as it has been copied.
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            // 回收
            bitmap.recycle();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Example with radius 8: the path runs from (0,8) to (0,0) to (8,0). The arc of the 16x16 oval
     * then sweeps from -90 degrees (its top point) by -90 to its left point (0,8). The sliver
     * between the corner and the curve is erased.
     */
    private void drawTopLeftCorner(Canvas canvas)
    {
        if(radiusTopLeft == 0)
        {
            return;
        }
        Path path = new Path();
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);
        path.arcTo(new RectF(0,0,radiusX*2,radiusY*2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc starts at 90 degrees, the bottom point (radiusX, height), and sweeps clockwise to
     * the left point, where the path began.
     */
    private void drawBottomLeftCorner(Canvas canvas)
    {
        if(radiusBottomLeft == 0)
        {
            return;
        }
        Path path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());

        path.arcTo(new RectF(0, getHeight() - radiusY * 2, radiusX * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc sweeps from 0 degrees (the right point, where the lines end) to 90 degrees (the
     * bottom point, where the path began).
     */
    private void drawBottomRightCorner(Canvas canvas)
    {
        if(radiusBottomRight == 0)
        {
            return;
        }
        Path path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);

        path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight()), 0,90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * The arc runs clockwise from the top point (width - radiusX, 0) to the right point (width,
     * radiusY).
     */
    private void drawTopRightCorner(Canvas canvas)
    {
        if(radiusTopRight == 0)
        {
            return;
        }
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);

        path.arcTo(new RectF(getWidth()-radiusX * 2, 0, getWidth(), radiusY*2), -90,90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

}
