/*
 * Static helpers that load images into ImageViews, mostly through Glide and in one method through
 * Universal Image Loader. Avatar URLs join a user code to a fixed image host and
 * AppStr.smallImageSuffix. Avatars are drawn circle-cropped, with placeholder resources shown for
 * missing users or failed loads. Other helpers apply circle, rounded or blurred transforms, pick
 * cache strategies, or preload without display. Some resize the view once the bitmap arrives, to a
 * 16:9 frame or to the screen width. Three thin wrappers over PreferencesUtil also live here.
 */
package britenex.ydniu.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import britenex.ydniu.R;
import britenex.ydniu.helper.UserInfoHelper;

import com.britenex.common.AppStr;
import com.britenex.common.utils.LogUtils;
import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.core.ImageLoader;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoadUtils {

    private static final String TAG = "ImageLoadUtils";

    
    /**
     * Passes straight through to PreferencesUtil, as do the next two preference methods.
     */
    public static String getPreference(Context context, String propertyName) {
        return PreferencesUtil.getString(context, propertyName);
    }

    
    public static void removePreference(Context context, String propertyName) {
        PreferencesUtil.remove(context, propertyName);
    }

    
    public static void savePreference(Context context, String propertyName, String propertyValue) {
        PreferencesUtil.putString(context, propertyName, propertyValue);
    }


    /**
     * Returns an empty string for a null or empty user id; otherwise returns the small-size avatar
     * URL on the user image host.
     */
    public static String getUserAvatarUrl(String userId) {
        if (TextUtils.isEmptyOrNull(userId)) {
            return "";
        }
        String imgUrl = "https://images.example/user/" + userId + AppStr.smallImageSuffix;
        return imgUrl;
    }

    
    /**
     * Picks the source for Universal Image Loader. It uses the URL itself when BitmapUtils reports
     * it cached, otherwise a cached file URI when one exists. Failing both, it uses the URL again,
     * whatever the network type.
     */
    public static void loadImage(Context context, ImageView image, String url) {
        if (BitmapUtils.isCached(url)) {
            ImageLoader.getInstance().displayImage(url, image);
        } else {
            String uri = BitmapUtils.getCachedFileUri(url);
            // An empty string from getCachedFileUri means no local copy was found.
            if (uri.length() > 0) {
                ImageLoader.getInstance().displayImage(uri, image);
            } else {
                if ("wifi".equals(NetWorkAndIPUtil.getNetworkType(context)) || "4g".equals(NetWorkAndIPUtil.getNetworkType(context))) {
                    ImageLoader.getInstance().displayImage(url, image);
                } else {
                    ImageLoader.getInstance().displayImage(url, image);
                }
            }
        }
    }

    
    /**
     * Builds a topic image URL from the code and loads it through loadImage.
     */
    public static void loadTalkImage(Context context, ImageView image, String code) {
        loadImage(context, image, "https://images.example/talk/" + code + AppStr.smallImageSuffix);
    }

    
    public static void loadAvatar(Context context, ImageView image, String userId, String faceImg) {
        loadAvatarWithOptions(context, image, userId, faceImg, false);
    }

    
    /**
     * Shows empty_photo only on failure; nothing is shown while loading.
     */
    public static void loadImageWithEmptyPhoto(Context context, String url, ImageView view) {
        Glide.with(context)
                .load(url)
                .error(R.mipmap.empty_photo)
                .into(view);
    }

    
    /**
     * useCache only picks the display animation: a 500 ms cross-fade when true, none when false;
     * it sets no cache option. Because it is unboxed, it must not be null. An empty userId always
     * shows user_un_login, whatever faceImg holds.
     */
    public static void loadAvatarWithOptions(Context context, ImageView image, String userId, String faceImg, Boolean useCache) {

        if (TrimStr.isEmptyOrNullString(userId)) {
            if (TrimStr.isEmptyOrNullString(faceImg)) {
                if (useCache) {
                    Glide.with(context)
                            .load(R.mipmap.user_un_login)
                            .transform(new CircleCrop())
                            .transition(DrawableTransitionOptions
                                    .withCrossFade(500))
                            .into(image);
                } else {
                    Glide.with(context)
                            .load(R.mipmap.user_un_login)
                            .transform(new CircleCrop())
                            .dontAnimate()
                            .into(image);
                }
            } else {
                if (useCache) {
                    Glide.with(context)
                            .load(R.mipmap.user_un_login)
                            .transform(new CircleCrop())
                            .transition(DrawableTransitionOptions
                                    .withCrossFade(500))
                            .into(image);
                } else {
                    Glide.with(context)
                            .load(R.mipmap.user_un_login)
                            .transform(new CircleCrop())
                            .dontAnimate()
                            .into(image);
                }
            }
        } else {
            // When userId and faceImg both equal the signed-in user's Code, the avatar URL uses
            // that user's stored FaceImageCode instead of the id. A null faceImg fails the first
            // equals and skips the lookup.
            if (userId.equals(faceImg) && faceImg.equals(UserInfoHelper.getInstance().getUserInfo().Code)) {
                if (useCache) {
                    Glide.with(context)
                            .load("https://images.example/user/" + UserInfoHelper.getInstance().getUserInfo().FaceImageCode + AppStr.smallImageSuffix)
                            .placeholder(R.mipmap.talk_lod_data)
                            .error(R.mipmap.talk_lod_data)
                            .transform(new CircleCrop())
                            .transition(DrawableTransitionOptions
                                    .withCrossFade(500))
                            .into(image);
                } else {
                    Glide.with(context)
                            .load("https://images.example/user/" + UserInfoHelper.getInstance().getUserInfo().FaceImageCode + AppStr.smallImageSuffix)
                            .placeholder(R.mipmap.talk_lod_data)
                            .error(R.mipmap.talk_lod_data)
                            .transform(new CircleCrop())
                            .dontAnimate()
                            .into(image);
                }

            } else {
                // For any other user the URL is built from userId, with talk_lod_data shown while
                // loading and on error.
                if (useCache) {
                    Glide.with(context)
                            .load("https://images.example/user/" + userId   + AppStr.smallImageSuffix)
                            .placeholder(R.mipmap.talk_lod_data)
                            .error(R.mipmap.talk_lod_data)
                            .transform(new CircleCrop())
                            .transition(DrawableTransitionOptions
                                    .withCrossFade(500))
                            .into(image);
                } else {
                    Glide.with(context)
                            .load("https://images.example/user/" + userId   + AppStr.smallImageSuffix)
                            .transform(new CircleCrop())
                            .placeholder(R.mipmap.talk_lod_data)
                            .error(R.mipmap.talk_lod_data)
                            .dontAnimate()
                            .into(image);
                }
            }
        }

    }

    
    /**
     * Delegates to loadAvatar with the same user and face values, which loads without animation.
     */
    public static void loadAvatarSimple(Context context, ImageView image, String userId, String faceImg, String token) {
        loadAvatar(context, image, userId, faceImg);
    }

    
    /**
     * A missing user sets user_un_login directly on the view, bypassing Glide. Otherwise it
     * circle-crops the user's avatar, caching it on disk but skipping the memory cache.
     */
    public static void loadAvatarOrPlaceholder(Context context, ImageView image, String userId, String faceImg) {
        if (TrimStr.isEmptyOrNullString(userId)) {
            if (TrimStr.isEmptyOrNullString(faceImg)) {
                image.setImageResource(R.mipmap.user_un_login);
            } else {
                image.setImageResource(R.mipmap.user_un_login);
            }
        } else {
            RequestOptions options = RequestOptions.circleCropTransform()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);

            String loadUrl = "https://images.example/user/" + userId  + AppStr.smallImageSuffix;
            Glide.with(context).load(loadUrl).apply(options).into(image);
        }
    }

    
    /**
     * Circle-cropped and kept in the disk cache only, never in memory, so each display reads from
     * disk or the network.
     */
    public static void loadImageCached(Context context, ImageView imageView, String url) {
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    
    /**
     * Circle-cropped with the disk cache disabled but the memory cache allowed, so the image is
     * fetched again once evicted from memory.
     */
    public static void loadImageNoCache(Context context, ImageView imageView, String url) {
        RequestOptions options = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    
    /**
     * radius is in pixels for RoundedCorners, and the image is sized to 300x300 pixels before the
     * corners are cut.
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int radius) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius))
                .override(300, 300);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    
    /**
     * The view's current height sets a 16:9 width, e.g. a height of 360 gives 360 × 1.78 = 640.8,
     * truncated to 640. If the view has not been laid out, its height is 0 and both sides become
     * 0.
     */
    public static void loadBitmapIntoViewRatio(Context con, final String url, final ImageView view) {
        Glide.with(con).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                view.setImageBitmap(resource);
                //计算16:9的宽高  知道高求宽(高:9 = 宽:16)
                float height = view.getHeight();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // 1.78 approximates 16/9 (1.777...).
                layoutParams.width = (int) (height * 1.78f);
                layoutParams.height = (int) height;
                // Setting the params requests a new layout with the computed size.
                view.setLayoutParams(layoutParams);
            }
        });
    }

    
    /**
     * Scales the bitmap to the screen width minus 24 dp, keeping its aspect ratio. For example, on
     * a 1080 px screen where 24 dp is 72 px, a 504×300 bitmap gets scale 2.0 and a 1008×600 view.
     */
    public static void loadBitmapFitScreen(Context con, final String url, final ImageView view) {
        Glide.with(con).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                view.setImageBitmap(resource);
                // scale to the screen width minus 24dp
                float scale = (ScreenUtil.getScreenWidth(con) - DensityUtil.dpToPx(24)) / (float) resource.getWidth();
                // The int casts truncate, so a side can come out one pixel short.
                int width = (int) (resource.getWidth() * scale);
                int height = (int) (resource.getHeight() * scale);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        });
    }

    
    /**
     * Sizes the view the same way as loadBitmapFitScreen, but for a drawable resource id instead
     * of a URL.
     */
    public static void loadResourceFitScreen(Context con, final int resId, final ImageView view) {
        Glide.with(con).asBitmap().load(resId).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                view.setImageBitmap(resource);
                // scale to the screen width minus 24dp
                float scale = (ScreenUtil.getScreenWidth(con) - DensityUtil.dpToPx(24)) / (float) resource.getWidth();
                int width = (int) (resource.getWidth() * scale);
                int height = (int) (resource.getHeight() * scale);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        });
    }

    
    /**
     * Fetches into memory only, with disk caching off and no view. Both listener callbacks return
     * true, marking the event as handled, and only log the outcome.
     */
    public static void preloadImage(Context context, String url) {
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        LogUtils.logMessage(TAG, "预加载失败：" + url);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtils.logMessage(TAG, "预加载成功,不展示 onResourceReady" + url);
                        return true;
                    }
                }).preload();
    }

    
    /**
     * The three ...WithDefault methods fix the fallback image to empty_photo.
     */
    public static void loadImageWithDefault(Context context, String url, ImageView view) {
        loadImageWithFallback(context, url, view, R.mipmap.empty_photo);
    }

    
    public static void loadResourceWithDefault(Context context, int resId, ImageView view) {
        loadResourceWithFallback(context, resId, view, R.mipmap.empty_photo);
    }

    
    public static void loadBlurredImageWithDefault(Context context, String url, ImageView view, BitmapTransformation transformation) {
        loadBlurredImage(context, url, view, R.mipmap.empty_photo, transformation);
    }

    
    /**
     * The fallback resource shows while loading and on failure; the loaded image cross-fades in
     * over 500 ms.
     */
    public static void loadImageWithFallback(Context context, String url, ImageView view, int fallbackId) {
        Glide.with(context)
                .load(url)
                .placeholder(fallbackId)
                .error(fallbackId)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(view);
    }

    
    public static void loadResourceWithFallback(Context context, int resId, ImageView view, int fallbackId) {
        Glide.with(context)
                .load(resId)
                .placeholder(fallbackId)
                .error(fallbackId)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(view);
    }

    
    /**
     * Applies a blur (radius 50, sampling 10) and then 5 dp rounded corners. The transforms run in
     * the listed order, so the corners are cut after blurring.
     */
    public static void loadBlurredImage(Context context, String url, ImageView view, int fallbackId, BitmapTransformation transformation) {
        Glide.with(context)
                .load(url)
                .placeholder(fallbackId)
                .error(fallbackId)
                .transform(new BlurTransformation(50, 10),
                        new RoundedCorners(ScreenUtil.dip2px(context, 5)))
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(view); //设置需要的毛玻璃图片
    }

    
    public static void loadCircleImage(Context context, ImageView view, String url, int defaultResId) {
        // Glide rejects requests tied to a destroyed Activity, so the load is skipped; other
        // Context types are not checked.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        LogUtils.logMessage(TAG, "loadCircleImage:" + url);
        RequestOptions options = RequestOptions.circleCropTransform();
        // A null or empty URL shows defaultResId, still circle-cropped.
        if (TextUtils.isEmptyOrNull(url)) {
            Glide.with(context).load(defaultResId).apply(options).into(view);
        } else {
            Glide.with(context).load(url).apply(options).into(view);
        }
    }
}
