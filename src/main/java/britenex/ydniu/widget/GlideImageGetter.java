/*
 * Supplies images for HTML shown in a TextView. Each img source gets an empty wrapper drawable at
 * once, and Glide fills it in later through a per-image view target. When a load finishes, the
 * target sizes the image, puts it in the wrapper and resets the text so the spans are laid out
 * again. The getter stores itself on the TextView's tag so targets can fetch it back as the
 * drawable callback that keeps GIFs redrawing.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.ydniu.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideImageGetter implements Drawable.Callback, Html.ImageGetter {
    private final TextView textView;
    private final Context context;

    public GlideImageGetter(Context context, final TextView textView) {
        this.context = context;
        this.textView = textView;

        // Stored under R.id.classify_tag. getImageGetter reads it back from the same key and gets
        // null if nothing was stored there.
        this.textView.setTag(R.id.classify_tag, this);
    }

    public static GlideImageGetter getImageGetter(View view) {
        return (GlideImageGetter) view.getTag(R.id.classify_tag);
    }

    @Override
    public Drawable getDrawable(String s) {
        // Html calls this once per image and needs a drawable right away. So the wrapper is
        // returned before the load finishes and is filled in by ImageGetterViewTarget.
        final UrlDrawable_Glide urlDrawable = new UrlDrawable_Glide();

        System.out.println("Downloading from: " + s);

        Glide.with(this.context)
                .load(s)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(new ImageGetterViewTarget(textView, urlDrawable));

        return urlDrawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Each GIF frame change arrives here, and redrawing the TextView repaints the span that
        // holds the frame.
        textView.invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }

    /**
     * The request is kept in a field, not on the view, so each image in the text has its own
     * request against the same TextView.
     */
    private class ImageGetterViewTarget extends ViewTarget<TextView, Drawable> {
        private Request request;
        private final UrlDrawable_Glide urlDrawable;

        private ImageGetterViewTarget(TextView view, UrlDrawable_Glide drawable) {
            super(view);
            this.urlDrawable = drawable;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
            //图片宽度大于100时按textview宽度缩放，否则放大两倍
            Rect rect;
            // Images wider than 100 px are scaled to the TextView width, keeping their ratio. For
            // example, 800 by 600 in a 400 px view gives 400 by 300, and 200 by 100 gives 400 by
            // 200. Narrower images are doubled, so 50 by 40 becomes 100 by 80.
            if (resource.getIntrinsicWidth() > 100) {
                float width;
                float height;
                if (resource.getIntrinsicWidth() >= getView().getWidth()) {
                    float difference = ((float) resource.getIntrinsicWidth() / getView().getWidth());
                    width = resource.getIntrinsicWidth() / difference;
                    height = resource.getIntrinsicHeight() / difference;
                } else {
                    float multiple = ((float) getView().getWidth() / resource.getIntrinsicWidth());
                    width = resource.getIntrinsicWidth() * multiple;
                    height = resource.getIntrinsicHeight() * multiple;
                }
                rect = new Rect(0, 0, Math.round(width), Math.round(height));

            } else {
                rect = new Rect(0, 0, resource.getIntrinsicWidth() * 2, resource.getIntrinsicHeight() * 2);
            }

            resource.setBounds(rect);
            //设置图片显示的大小

            urlDrawable.setBounds(rect);
            urlDrawable.setDrawable(resource);

            // A GIF needs a callback to ask for redraws; its loop count is set to 2 before it
            // starts.
            if (resource instanceof GifDrawable) {
                urlDrawable.setCallback(GlideImageGetter.getImageGetter(getView()));
                GifDrawable gifDrawable = (GifDrawable) resource;
                gifDrawable.setLoopCount(2);
                gifDrawable.start();
            }

            // Setting the same text again makes the TextView measure the span again with the new
            // bounds, because it was first laid out while the wrapper was empty.
            getView().setText(getView().getText());
            getView().invalidate();
        }

        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public void setRequest(Request request) {
            this.request = request;
        }
    }
}
