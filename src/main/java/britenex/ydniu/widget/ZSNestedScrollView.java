/*
 * Nested scroll parent that scrolls itself before letting an inner list take an upward swipe,
 * while mCanScroll is true. fling records a positive velocity. flingRecyclerView later turns that
 * velocity into a distance through FlingHelper, subtracts totalDy, and flings the first visible
 * RecyclerView inside the first ViewPager with whatever remains. Callers set totalDy and read or
 * reset the fling flag, and they decide when flingRecyclerView runs.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.helper.FlingHelper;

/**
 * 吸顶滚动：外层先滚动到列表区（标签栏吸顶），再把剩余的惯性交给当前页的列表。
 * mCanScroll 为 true 时，内层列表上滑先由外层消耗。
 */
public class ZSNestedScrollView extends NestedScrollView {
    /**
     * While true, positive nested scroll deltas are consumed here first.
     */
    private boolean mCanScroll = true;
    /**
     * Set whenever a positive fling starts; only setRecyclerViewStartFling clears it.
     */
    private boolean recyclerViewStartFling = false;
    /**
     * Supplied from outside and subtracted from the fling distance before the remainder is handed
     * to the list.
     */
    private int totalDy = 0;
    private int velocityY = 0;
    private final FlingHelper flingHelper;

    public ZSNestedScrollView(@NonNull Context context) {
        this(context, null);
    }

    public ZSNestedScrollView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZSNestedScrollView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        flingHelper = new FlingHelper(context);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        // Only positive velocities are kept; any other fling clears the stored velocity, so no
        // handoff follows it.
        if (velocityY > 0) {
            this.velocityY = velocityY;
            recyclerViewStartFling = true;
        } else {
            this.velocityY = 0;
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // scrollBy stops at the end of the content, and consumed reports only the distance
        // actually moved, so the rest of dy stays with the child list. Once the outer view reaches
        // its end, it consumes 0.
        if (dy > 0 && mCanScroll) {
            int before = getScrollY();
            scrollBy(0, dy);
            consumed[1] = getScrollY() - before;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    /**
     * 把外层剩余的惯性交给标签页里当前显示的列表
     */
    public void flingRecyclerView() {
        // With no stored velocity there is nothing to hand over. Clearing it below makes each
        // fling hand over at most once.
        if (velocityY == 0) {
            return;
        }
        double distance = flingHelper.getSplineFlingDistance(velocityY);
        velocityY = 0;
        // For example, a fling distance of 3000 with totalDy 1000 flings the list with
        // FlingHelper's velocity for 2000; a distance of 1000 or less hands nothing over.
        if (distance <= totalDy) {
            return;
        }
        View pager = findViewPager(this);
        RecyclerView recyclerView = pager == null ? null : findShownRecyclerView(pager);
        if (recyclerView != null) {
            recyclerView.fling(0, flingHelper.getSplineFlingVelocity(distance - totalDy));
        }
    }

    /**
     * Depth-first search that returns the first ViewPager found, or null.
     */
    private View findViewPager(View view) {
        if (view instanceof ViewPager) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findViewPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private RecyclerView findShownRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            Rect rect = new Rect();
            // Pages that are off screen have no global visible rect, so this picks the list on the
            // page currently shown.
            return view.isShown() && view.getGlobalVisibleRect(rect) ? (RecyclerView) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findShownRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean isRecyclerViewStartFling() {
        return recyclerViewStartFling;
    }

    public void setRecyclerViewStartFling(boolean recyclerViewStartFling) {
        this.recyclerViewStartFling = recyclerViewStartFling;
    }

    public int getTotalDy() {
        return totalDy;
    }

    public void setTotalDy(int totalDy) {
        this.totalDy = totalDy;
    }

    public void setMCanScroll(boolean canScroll) {
        this.mCanScroll = canScroll;
    }
}
