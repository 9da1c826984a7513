/*
 * Measures against an unbounded AT_MOST height so every row is laid out and the outer container
 * does the scrolling. When a parent view is set, each horizontal move scrolls that parent by the
 * finger's x delta instead of reaching the list.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 放在滚动容器里的 RecyclerView: 按全部条目的高度展开, 自身不滚动。
 * 设了 parent (走势图表格) 时, 横向拖动交给 parent 滚动, 由 parent 带着本视图一起移动。
 */
public class NoScrollRecyclerView extends RecyclerView {

    /**
     * Null means plain RecyclerView touch handling.
     */
    private View parentView;
    private float lastX;

    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

    public void setParent(View parent) {
        this.parentView = parent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (parentView == null) {
            return super.onTouchEvent(e);
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Remembers the down x so the first move has a delta to measure from.
            lastX = e.getX();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving 15px left gives scrollBy(15, 0) on the parent; moves are consumed
            // here, so the list itself never handles a drag.
            parentView.scrollBy((int) (lastX - e.getX()), 0);
            lastX = e.getX();
            return true;
        }
        // Down, up and other actions still reach RecyclerView.
        return super.onTouchEvent(e);
    }
}
