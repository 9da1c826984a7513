/*
 * Footer row for a recycler list that shows a frame animation with a text while more items load
 * and is hidden otherwise. initView must run before setState, because setState uses the animation
 * and the text view that initView looks up. setState maps the three state constants to the
 * animation, the text and the visibility.
 */
package britenex.ydniu.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import com.superrecycleview.superlibrary.recycleview.LoadingMoreFooter;

public class SRVMoreFooter extends LoadingMoreFooter
{
    private AnimationDrawable loadingAnimation;
    private LinearLayout container;
    private TextView loadingText;
    private int footerHeight = 0;

    public static final int STATE_LOADING = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_NO_MORE = 2;

    public SRVMoreFooter(Context context) {
        super(context);
    }

    public SRVMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        removeAllViews();
        // Uses the same loading layout as the refresh header; the cast requires the layout's root
        // to be a LinearLayout.
        container = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, null);

        ImageView loading = (ImageView) container.findViewById(R.id.srvmore_footer_img);
        loadingText = (TextView) container.findViewById(R.id.srvmore_footer_text);

        loading.setImageResource(R.drawable.animation_loading);
        // The drawable set just above must be an animation list, or this cast throws.
        loadingAnimation = (AnimationDrawable) loading.getDrawable();

        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(container);
        // Stays hidden until the first STATE_LOADING, so an idle list shows no empty footer row.
        setVisibility(GONE);
        measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerHeight = getMeasuredHeight();
    }

    @Override
    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                loadingAnimation.start();
                loadingText.setText(R.string.listview_loading);
                setVisibility(VISIBLE);
                break;
            case STATE_IDLE:
                loadingText.setText(R.string.listview_loading);
                loadingAnimation.stop();
                setVisibility(GONE);
                break;
            case STATE_NO_MORE:
                loadingText.setText(R.string.nomore_loading);
                loadingAnimation.stop();
                setVisibility(GONE);
                break;
            default:
        }
    }
}
