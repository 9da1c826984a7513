/*
 * Shows a set of images as a horizontally swiped gallery that moves one page at a time, opens with
 * a shared-element transition and reports which page the user left on. onCreate reads the start
 * index, the image keys and a URL type from the launching Intent, postpones the enter transition,
 * and builds a RecyclerView pager. The pager's PagerSnapHelper keeps currentPosition updated as
 * pages settle. Each page's Glide load restarts the postponed transition, whether it succeeds or
 * fails, and a tap on a loaded photo goes back. On back, if the page changed, the shared element
 * is remapped to the current page's image, and finishAfterTransition returns the position as the
 * activity result.
 */
package britenex.ydniu.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.talk.photoview.PhotoViewAttach;

import com.britenex.common.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImagePagerNoLoadingActivity extends BaseActivity {

    public static final String TAG = ImagePagerNoLoadingActivity.class.getSimpleName();

    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_URLS_TYPE = "image_urls_type";
    public static final String EXTRA_CURRENT_POSITION = "IMG_CURRENT_POSITION";
    private static final String KEY_STATE_POSITION = "STATE_POSITION";
    /**
     * startPosition is the index the gallery opened on; currentPosition follows the snapped page
     * and is compared with it on back and when finishing.
     */
    private int startPosition;
    private int currentPosition;
    /**
     * When urlType is 1, convert builds user-image addresses; for any other value it builds
     * talk-image addresses unless the item already contains "content".
     */
    public int urlType;
    private RecyclerView recyclerView;
    private PagerSnapHelper snapHelper;
    private ImgAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // 1. Postpone the shared element enter transition.
        postponeEnterTransition();

        // Both positions start at the Intent's index, which defaults to 0, so a back press before
        // any swipe finds them equal.
        currentPosition = startPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);

        urlType = getIntent().getIntExtra(EXTRA_IMAGE_URLS_TYPE, 0);

        recyclerView = (RecyclerView) findViewById(R.id.pager);
        // Both lookups are overridden so that currentPosition follows flings through
        // findTargetSnapPosition and settled drags through findSnapView.
        snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // The superclass can return RecyclerView.NO_POSITION when it finds no target, and
                // that value is stored unchanged.
                currentPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);

                LogUtils.logMessage(TAG, "findTargetSnapPosition:" + currentPosition + "--" + startPosition);
                return currentPosition;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View snapView = super.findSnapView(layoutManager);
                // findSnapView returns null when there is no child to snap to, so in that case the
                // last known position is kept.
                if (snapView != null) {
                    currentPosition = layoutManager.getPosition(snapView);
                }
                return snapView;
            }
        };
        snapHelper.attachToRecyclerView(recyclerView);

        adapter = new ImgAdapter(imageUrls);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Jumps to the start page without animation, so the first visible image is the one the
        // caller launched with.
        recyclerView.scrollToPosition(startPosition);

        // On recreation, only currentPosition takes the saved page; startPosition and the initial
        // scroll still come from the Intent.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(KEY_STATE_POSITION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The position is written before super so that it is part of the bundle handed to the
        // framework.
        outState.putInt(KEY_STATE_POSITION, currentPosition);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onBackPressed() {

        // The enter callback is replaced only when the user swiped to another page; otherwise the
        // mapping from the launch stays in effect.
        if (startPosition != currentPosition) {
            LogUtils.logMessage(TAG, "onBackPressed:" + startPosition + "-currentPosition:" + currentPosition);
            View transitionView = adapter.getViewByPosition(currentPosition, R.id.image);
            final View shareImage = transitionView;
            // Clears the names and views the framework proposed and maps the single transition
            // name of the current page's image to that view. Example: opened at index 2 and swiped
            // to 4, the ImageView at position 4 becomes the shared element for the return
            // animation.
            ActivityCompat.setEnterSharedElementCallback(this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    names.clear();
                    sharedElements.clear();
                    names.add(ViewCompat.getTransitionName(shareImage));
                    sharedElements.put(ViewCompat.getTransitionName(shareImage), shareImage);
                }
            });
        }
        super.onBackPressed();
    }

    @Override
    public void finishAfterTransition() {
        Intent data = new Intent();
        // -1 tells the caller the page did not change; otherwise the new index is sent, for
        // example 4 after swiping from 2.
        if (startPosition == currentPosition) {
            data.putExtra(EXTRA_CURRENT_POSITION, -1);
        } else {
            data.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        }
        setResult(RESULT_OK, data);

        super.finishAfterTransition();
    }

    class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * Reassigned on each successful load, so it always refers to the attacher of the page that
         * loaded most recently.
         */
        private PhotoViewAttach photoViewAttach;

        public ImgAdapter(ArrayList<String> data) {
            super(R.layout.image_pager_no_loading_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            LogUtils.logMessage(TAG, "convert:" + item);
            final ImageView imageView = (ImageView) helper.getView(R.id.image);
            TextView indicator = (TextView) helper.getView(R.id.indicator);
            // The indicator is 1-based: the third of five items is formatted with the arguments 3
            // and 5.
            indicator.setText(getString(R.string.viewpager_indicator,
                    (helper.getLayoutPosition() + 1), getItemCount()));

            // The raw item is turned into a full image address here; items of the non-user type
            // that contain "content" are loaded as given.
            if (urlType == 1) {
                item = "https://img2.photo-cdn.example/user/" + item + ".jpg";
            } else {
                if (!item.contains("content")) {
                    item = "https://img2.photo-cdn.example/talk/" + item + ".jpg";
                }
            }
            LogUtils.logMessage(TAG, "item:" + item);

            // Load image
            Glide.with(getContext())
                    .load(item).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Restarting the postponed transition on failure keeps the screen from waiting
                    // forever. Returning false leaves Glide's normal failure handling on the
                    // target.
                    startPostponedEnterTransition();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        // Zoom handling is attached only after the drawable is ready. Tapping the
                        // photo runs onBackPressed, so the screen closes through the same
                        // shared-element path as the back key.
                        photoViewAttach = new PhotoViewAttach(imageView);
                        photoViewAttach.setOnPhotoTapListener(new PhotoViewAttach.OnPhotoTapListener() {
                            @Override
                            public void onPhotoTap(View view, float x, float y) {
                                onBackPressed();
                            }
                        });

                        // Runs for every page that loads; the first load, whether it succeeds or
                        // fails, is the one that releases the postponed transition.
                        startPostponedEnterTransition();

                        photoViewAttach.update();
                    } catch (Exception e) {
                        // Errors while attaching are printed and swallowed, and false is still
                        // returned so Glide sets the drawable on imageView.
                        e.printStackTrace();
                    }
                    return false;
                }
            })
                    .into(imageView);

        }
    }
}
