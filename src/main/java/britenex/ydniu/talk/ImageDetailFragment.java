/*
 * One pager page that shows a single image: the view tree is built in code, a PhotoViewAttach adds
 * zoom and pan, and Glide loads the URL once the activity exists. The spinner shows until Glide
 * reports success or failure, and the photo-tap listener given to the attacher closes the hosting
 * activity when it is called.
 */
package britenex.ydniu.talk;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import britenex.ydniu.talk.photoview.PhotoViewAttach;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * ImagePagerActivity 的一页: 加载一张图片 (加载时转圈), 可缩放; 点图片关闭浏览。
 */
public class ImageDetailFragment extends Fragment {
    private static final String ARG_URL = "url";

    private String imageUrl;
    private ImageView imageView;
    private ProgressBar progressBar;
    private PhotoViewAttach attach;

    /**
     * The URL goes into the arguments bundle rather than a field so it survives the fragment being
     * recreated by the system.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle leaves the URL null.
        imageUrl = getArguments() != null ? getArguments().getString(ARG_URL) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        imageView = new ImageView(inflater.getContext());
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(inflater.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER;
        root.addView(progressBar, lp);
        // Attached before any image is set, so the attacher's own first update finds no drawable
        // and keeps an identity base matrix.
        attach = new PhotoViewAttach(imageView);
        attach.setOnPhotoTapListener((view, x, y) -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar.setVisibility(View.VISIBLE);
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(imageUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide go on with its normal handling, here putting the
                // drawable or error state into imageView.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Posted so update runs after Glide has set the drawable into the view; calling it
                // right away would fit the previous drawable or none.
                imageView.post(() -> attach.update());
                return false;
            }
        }).into(imageView);
    }
}
