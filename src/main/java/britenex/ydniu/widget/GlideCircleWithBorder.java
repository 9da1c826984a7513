/*
 * A Glide transformation that crops a bitmap to its centred square and paints it as a filled
 * circle through a bitmap shader. When a border was configured, it also strokes a ring just inside
 * the circle's edge. The output size comes from the source bitmap, not from outWidth and
 * outHeight.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleWithBorder extends BitmapTransformation {

    private Paint borderPaint;
    private float borderWidth;

    public GlideCircleWithBorder(Context context) {
    }

    /**
     * borderWidth is given in dp and multiplied by the system display density, so 2 at density 3
     * gives a 6 px stroke. The one-argument constructor leaves borderPaint null, so no ring is
     * drawn.
     */
    public GlideCircleWithBorder(Context context, int borderWidth, int borderColor) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.borderWidth = borderWidth * density;

        this.borderPaint = new Paint();
        this.borderPaint.setDither(true);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(borderColor);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(this.borderWidth);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The side is the shorter edge minus half the border width, truncated. A 300 by 200 source
        // with a 6 px border gives 197, and x = 51, y = 1 centre the crop.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth / 2));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaed = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squaed, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (borderPaint != null) {
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // whole ring inside the bitmap.
            float borderRadius = r - borderWidth / 2;
            canvas.drawCircle(r, r, borderRadius, borderPaint);
        }

        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
