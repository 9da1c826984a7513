/*
 * Placeholder drawable that wraps an inner drawable set later and forwards drawing, alpha, colour
 * filter and opacity to it. While it has no inner drawable it draws nothing and reports itself as
 * transparent. As the inner drawable's callback, it passes its invalidate and schedule requests up
 * to its own host under its own identity.
 */
package britenex.ydniu.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The drawable GlideImageGetter hands to a TextView's HTML image at once; it draws the loaded
 * image once Glide has set it, and nothing before.
 */
public class UrlDrawable_Glide extends Drawable implements Drawable.Callback {
    private Drawable drawable;

    /**
     * Detaches the old drawable first, so its later invalidations no longer reach this wrapper.
     */
    public void setDrawable(Drawable drawable) {
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }
        this.drawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
        }
        // Asks the host to redraw so the new image appears.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            // The inner drawable draws with its own bounds, so whoever supplies it must size it.
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return drawable == null ? PixelFormat.TRANSPARENT : drawable.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        Callback callback = getCallback();
        if (callback != null) {
            // Passes this wrapper, not the inner drawable, because the host knows only the wrapper
            // as its drawable; animated inner drawables depend on this to refresh.
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        Callback callback = getCallback();
        if (callback != null) {
            // Scheduling is forwarded the same way, which keeps animation frames of the inner
            // drawable running.
            callback.scheduleDrawable(this, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, what);
        }
    }
}
