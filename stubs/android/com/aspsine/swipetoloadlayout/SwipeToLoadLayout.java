// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout): a small working pull-to-refresh /
// pull-to-load-more layout. Its target is the child with id swipe_target (else the first child
// that is not the header or footer); a header (id swipe_refresh_header) and a footer (id
// swipe_load_more_footer) are used when the layout has them, otherwise a plain text one is made.
// setRefreshing(true)/setLoadingMore(true), or pulling the target past the header/footer and
// releasing, start a refresh/load-more and call the listener; setRefreshing(false) and
// setLoadingMore(false) end it.
package com.aspsine.swipetoloadlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

public class SwipeToLoadLayout extends ViewGroup {
    private static final float DRAG_RATIO = 0.5f;

    private enum Status {DEFAULT, SWIPING_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, SWIPING_TO_LOAD_MORE, RELEASE_TO_LOAD_MORE, LOADING_MORE}

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private Status mStatus = Status.DEFAULT;
    private int mOffset;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mLastY;
    private boolean mDragging;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---------------------------------------------------------------- children

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String name = idName(child);
            if ("swipe_refresh_header".equals(name)) {
                mHeaderView = child;
            } else if ("swipe_load_more_footer".equals(name)) {
                mFooterView = child;
            } else if ("swipe_target".equals(name)) {
                mTargetView = child;
            }
        }
        for (int i = 0; mTargetView == null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mTargetView = child;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findChildren();
        if (mHeaderView == null) {
            // A layout with no header gets a plain TextView made here, so pulling down still
            // refreshes; the library makes no header of its own and uses only the one given in the
            // layout.
            mHeaderView = makeEdgeView();
            addView(mHeaderView);
        }
        if (mFooterView == null) {
            mFooterView = makeEdgeView();
            addView(mFooterView);
        }
        updateEdgeTexts();
    }

    private View makeEdgeView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff666666);
        view.setMinHeight((int) (60 * getResources().getDisplayMetrics().density + 0.5f));
        view.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void updateEdgeTexts() {
        // Only an edge view made here, which has no id, gets these status texts; the library
        // instead reports pull progress to a header or footer that implements its trigger
        // interfaces and writes no text itself.
        if (mHeaderView instanceof TextView && idName(mHeaderView).isEmpty()) {
            ((TextView) mHeaderView).setText(mStatus == Status.REFRESHING ? "正在刷新..."
                    : mStatus == Status.RELEASE_TO_REFRESH ? "释放刷新" : "下拉刷新");
        }
        if (mFooterView instanceof TextView && idName(mFooterView).isEmpty()) {
            ((TextView) mFooterView).setText(mStatus == Status.LOADING_MORE ? "正在加载..."
                    : mStatus == Status.RELEASE_TO_LOAD_MORE ? "释放加载更多" : "上拉加载更多");
        }
    }

    // ---------------------------------------------------------------- measure / layout

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0;
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView || child == mFooterView) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), LayoutParams.MATCH_PARENT),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxW = Math.max(maxW, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                maxH = Math.max(maxH, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        int width = resolveSize(maxW + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxH + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (mTargetView != null && mTargetView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mTargetView.getLayoutParams();
            mTargetView.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == mHeaderView) {
                child.layout(left, top - h, left + w, top);
            } else if (child == mFooterView) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                child.layout(left + lp.leftMargin, top + lp.topMargin, left + lp.leftMargin + w, top + lp.topMargin + h);
            }
        }
    }

    // ---------------------------------------------------------------- touch

    private boolean canPullDown() {
        return mRefreshEnabled && mHeaderView != null && (mTargetView == null || !mTargetView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mLoadMoreEnabled && mFooterView != null && (mTargetView == null || !mTargetView.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mStatus == Status.REFRESHING || mStatus == Status.LOADING_MORE) {
                    break;
                }
                float dy = ev.getY() - mLastY;
                if ((dy > mTouchSlop && canPullDown()) || (dy < -mTouchSlop && canPullUp())) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    onInterceptTouchEvent(ev);
                    return true;
                }
                int offset = (int) ((ev.getY() - mLastY) * DRAG_RATIO);
                if (offset > 0 && canPullDown()) {
                    moveTo(offset);
                    setStatus(offset >= mHeaderView.getMeasuredHeight() ? Status.RELEASE_TO_REFRESH : Status.SWIPING_TO_REFRESH);
                } else if (offset < 0 && canPullUp()) {
                    moveTo(offset);
                    setStatus(-offset >= mFooterView.getMeasuredHeight() ? Status.RELEASE_TO_LOAD_MORE : Status.SWIPING_TO_LOAD_MORE);
                } else {
                    moveTo(0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mStatus == Status.RELEASE_TO_REFRESH) {
                        setRefreshing(true);
                    } else if (mStatus == Status.RELEASE_TO_LOAD_MORE) {
                        setLoadingMore(true);
                    } else {
                        setStatus(Status.DEFAULT);
                        animateTo(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // ---------------------------------------------------------------- state

    private void moveTo(int offset) {
        mOffset = offset;
        scrollTo(0, -offset);
    }

    private void animateTo(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mOffset == to) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, to);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    private void setStatus(Status status) {
        if (mStatus != status) {
            mStatus = status;
            updateEdgeTexts();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    /** Kept for callers; the header and footer here always move with the target (the library's classic style). */
    public void setSwipeStyle(int style) {
    }

    public boolean isLoadingMore() {
        return mStatus == Status.LOADING_MORE;
    }

    /** true starts a refresh (and calls the listener) unless refresh is off or one is running; false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!mRefreshEnabled || mStatus == Status.REFRESHING || mStatus == Status.LOADING_MORE) {
                return;
            }
            setStatus(Status.REFRESHING);
            animateTo(mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight());
            if (mRefreshListener != null) {
                // The listener runs at once, while the header is still sliding into place; the
                // library calls it only when its scroll to the refreshing position has finished.
                mRefreshListener.onRefresh();
            }
        } else if (mStatus == Status.REFRESHING) {
            setStatus(Status.DEFAULT);
            animateTo(0);
        }
    }

    /** true starts a load-more (and calls the listener) unless load-more is off or one is running; false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!mLoadMoreEnabled || mStatus == Status.REFRESHING || mStatus == Status.LOADING_MORE) {
                return;
            }
            setStatus(Status.LOADING_MORE);
            animateTo(mFooterView == null ? 0 : -mFooterView.getMeasuredHeight());
            if (mLoadMoreListener != null) {
                // As with refresh, the listener runs before the footer has finished sliding up,
                // not after that scroll as in the library.
                mLoadMoreListener.onLoadMore();
            }
        } else if (mStatus == Status.LOADING_MORE) {
            setStatus(Status.DEFAULT);
            animateTo(0);
        }
    }
}
