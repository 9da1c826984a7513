/*
 * Paints a rounded rectangle in the shadow color, with a blurred and offset shadow layer behind
 * it. setShadow sets up the paint and keeps the values. onBoundsChange rebuilds the path, shrunk
 * by the blur radius plus each offset so the shadow fits inside the bounds, and draw only fills
 * that path. The path is rebuilt only on a bounds change, so values passed to setShadow reach the
 * outline at the next bounds change.
 */
package britenex.ydniu.widget.widget_helper.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 阴影背景板
 * 通过此drawable 绘制带阴影的 背景板
 */
public class ShadowDrawable extends Drawable {
    private Path shadowPath = new Path();
    private RectF shadowRect = new RectF();
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private int shadowColor; // 阴影颜色
    /**
     * Passed straight to Path.addRoundRect, which reads eight values: an x and a y radius for each
     * corner, starting top-left and going clockwise.
     */
    private float[] cornerRadii; // 圆角半径
    private float blurRadius;    // 阴影半径
    private int offsetX;         // 阴影偏移 X轴
    private int offsetY;         // 阴影偏移 Y轴

    public void setShadow(int color, float blurRadius, int offsetX, int offsetY, float[] cornerRadii) {
        this.shadowColor = color;
        this.cornerRadii = cornerRadii;
        this.blurRadius = blurRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        shadowPaint.setColor(color);
        // The fill and the shadow use the same color, so the blur spreads that color around the
        // shape.
        shadowPaint.setShadowLayer(this.blurRadius, this.offsetX, this.offsetY, this.shadowColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        // Bounds with zero or negative size leave the previous path as it was.
        if (width > 0 && height > 0) {
            updatePath(bounds);
        }
    }

    private void updatePath(Rect rect) {
        if (rect == null) {
            rect = getBounds();
        }
        // Each side is inset by the blur radius plus the absolute offset on that axis. For
        // example, width 200 with blur 10 and offsetX -4 gives left 14 and right 186, which leaves
        // room for a shadow shifted either way.
        float left = rect.left + getBlurRadius() + Math.abs(offsetX);
        float right = rect.right - getBlurRadius() - Math.abs(offsetX);
        float top = rect.top + getBlurRadius() + Math.abs(offsetY);
        float bottom = rect.bottom - getBlurRadius() - Math.abs(offsetY);
        shadowRect.set(left, top, right, bottom);
        shadowPath.reset();
        shadowPath.addRoundRect(shadowRect, cornerRadii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(shadowPath, shadowPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public float getBlurRadius() {
        return blurRadius;
    }
}
