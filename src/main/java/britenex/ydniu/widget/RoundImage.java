/*
 * Draws an image clipped to the largest circle centred in the view. The clip is rebuilt on each
 * draw from the current size, so resizing needs no extra step.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形头像: 图片裁成视图内切圆。
 */
public class RoundImage extends AppCompatImageView {
    /**
     * Reused across draws to avoid allocating a Path per frame; it is reset each time before use.
     */
    private final Path clip = new Path();

    public RoundImage(Context context) {
        super(context);
    }

    public RoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // With a zero width or height there is no circle to clip to, so the image is drawn
        // unclipped.
        if (w > 0 && h > 0) {
            clip.reset();
            // For example, a 100×60 view gets a circle centred at (50, 30) with radius 30.
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            // save and restore limit the clip to the image's own drawing.
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
