/*
 * Pull-to-refresh header whose visible part is a container with an adjustable height. onMove
 * changes that height with the finger and switches between the pull and release hints around
 * headerHeight. releaseAction either starts refreshing and settles at headerHeight or collapses to
 * zero. refreshComplete shows the done text, and reset then animates the height to zero and
 * returns the state to idle. Every state change goes through setState, which drives the animation
 * and the text.
 */
package britenex.ydniu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import com.britenex.common.utils.LogUtils;
import com.superrecycleview.superlibrary.recycleview.ArrowRefreshHeader;

// 状态：0 下拉刷新，1 释放刷新，2 正在刷新，3 刷新完成
public class SRVRefreshHeader extends ArrowRefreshHeader
{
    private static final String TAG = SRVRefreshHeader.class.getSimpleName();
    private AnimationDrawable loadingAnimation;
    private LinearLayout container;
    private TextView statusText;
    private int headerHeight;
    /**
     * Starts at 0, so a first setState(0) does nothing.
     */
    private int currentState = 0;

    public SRVRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public SRVRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        removeAllViews();
        container = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_loading, null);

        ImageView loading = (ImageView) container.findViewById(R.id.srvmore_footer_img);
        statusText = (TextView) container.findViewById(R.id.srvmore_footer_text);
        loading.setImageResource(R.drawable.animation_loading);
        loadingAnimation = (AnimationDrawable) loading.getDrawable();
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 starts the header collapsed; from here on, the container's layout height is the
        // visible height.
        addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // headerHeight is the threshold for switching to release and the height kept while
        // refreshing.
        headerHeight = getMeasuredHeight();
    }

    @Override
    public void reset() {
        animateVisibleHeight(0);
        LogUtils.logMessage(TAG,"74 reset");
        // The 400 ms delay outlasts the 300 ms collapse, so the idle text only returns once the
        // header is hidden. Handler() uses the calling thread's looper, so this must run on a
        // thread that has one.
        new Handler().postDelayed(
                SRVRefreshHeader.this :: setIdleState, 400);
    }

    private void setIdleState() {
        setState(0);
    }

    @Override
    public void refreshComplete() {
        // The "done" text shows for 200 ms before reset() collapses the header and later resets the
        // state.
        setState(3);
        LogUtils.logMessage(TAG,"81 refreshComplete");
        // Timeline: the done text appears at 0 ms, the collapse runs from 200 to 500 ms, and the
        // idle state is set at 600 ms.
        new Handler().postDelayed(
                this :: resetAfterComplete, 200);
    }

    private void resetAfterComplete() {
        reset();
    }

    @Override
    public void setVisibleHeight(int height) {
        if(height < 0) {
            height = 0;
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    @Override
    public int getVisibleHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
        return lp.height;
    }

    @Override
    public int getState() {
        return currentState;
    }

    @Override
    public void setState(int state) {
        // The early return stops repeated onMove calls with the same state from restarting the
        // animation or rewriting the text.
        if(state == currentState){
            return;
        }

        if (state == 2) {
            loadingAnimation.start();
        }else if (state == 3){
            loadingAnimation.stop();
        }else {
            loadingAnimation.stop();
        }

        switch(state){
            case 0:
                // Going back to the pull hint from release or from refreshing keeps the animation
                // running; coming from done, it stays stopped.
                if (currentState == 1) {
                    loadingAnimation.start();
                }
                if (currentState == 2) {
                    loadingAnimation.start();
                }
                statusText.setText(R.string.listview_header_hint_normal);
                break;
            case 1:
                if (currentState != 1) {
                    loadingAnimation.stop();
                    loadingAnimation.start();
                    statusText.setText(R.string.release_to_refresh);
                }
                break;
            case 2:
                statusText.setText(R.string.refreshing);
                break;
            case 3:
                statusText.setText(R.string.refresh_done);
                break;
            default:
        }

        // Set last because the branches above compare against the previous state.
        currentState = state;
    }

    @Override
    public void onMove(float delta) {
        // Upward moves are ignored while the header is collapsed, so the gesture only changes the
        // header once it is shown or pulled down.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());

            // Example: headerHeight 120, visible height 100 and delta 30 give 130, which is above
            // 120, so the state becomes 1. Dragging back to 110 gives state 0. States 2 and 3 stay
            // unchanged while the height moves.
            if (currentState <= 1) {
                // 未处于刷新状态，根据下拉高度切换状态
                if (getVisibleHeight() > headerHeight) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    @Override
    public boolean releaseAction() {
        int height = getVisibleHeight();
        boolean statusChanged = false;

        // Returns true only when this release switched to refreshing; a header that was already
        // refreshing settles at headerHeight again and returns false.
        if (getVisibleHeight() > headerHeight && currentState < 2) {
            setState(2);
            statusChanged = true;
        }

        int destHeight = 0;
        if (currentState == 2) {
            destHeight = headerHeight;
        }

        animateVisibleHeight(destHeight);
        return statusChanged;
    }

    /**
     * Animates from the current height over 300 ms, passing each value to setVisibleHeight.
     */
    private void animateVisibleHeight(int height) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
