/*
 * Glide bitmap transformation that redraws an image with rounded corners. The corner radius is a
 * fixed pixel value worked out from a dp value and the system display density.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    private static final String className = "britenex.ydniu.common.GlideRoundTransform";
    /**
     * Corner radius in pixels for this instance.
     */
    private float radius;
    /**
     * Class name encoded in Glide's key charset.
     */
    private static final byte[] classNameBytes = GlideRoundTransform.class.getName().getBytes(CHARSET);

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }
    /**
     * Radius uses the system display density, e.g. 4 dp at density 3.0 gives 12 px; the
     * one-argument constructor passes 4 dp.
     */
    public GlideRoundTransform(Context context, int dp) {
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }
    /**
     * outWidth and outHeight are ignored, so the result keeps the source bitmap's size.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
       return roundBitmap(pool,toTransform);
    }
    private Bitmap roundBitmap(BitmapPool pool, Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        // Reuses a same-sized ARGB_8888 bitmap from Glide's pool when one is available, otherwise
        // allocates a new one.
        Bitmap result = pool.get(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the source through the rounded rectangle, leaving the corners outside
        // it transparent.
        paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, bmp.getWidth(), bmp.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
