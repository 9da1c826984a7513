/*
 * Table view that fixes a header row and header column and scrolls the body cells beneath them.
 * scrollX and scrollY hold the body offset, and scrollBy clamps it to the content size and
 * requests a layout. onLayout removes all children and builds views from the adapter for just the
 * visible cells, adding the header cells after the body so they draw on top. The adapter uses −1
 * for the header row and column in getView, getWidth and getHeight.
 */
package britenex.ydniu.widget.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import britenex.ydniu.widget.tablefixheaders.adapters.BaseTableAdapter;

/**
 * A scrollable table whose header row (row -1) and header column (column -1) stay in place while
 * the cells scroll under them. Only the cells in view are built, from the adapter.
 */
public class TableFixHeaders extends ViewGroup {

    private BaseTableAdapter adapter;
    private OnScrollByListener onScrollByListener;
    /**
     * Body offset in pixels; scrollBy keeps it between 0 and the content size minus the space
     * beside the headers.
     */
    private int scrollX, scrollY;
    /**
     * Last touch position, used to turn each move event into a scroll delta.
     */
    private float lastX, lastY;
    /**
     * Any data change relays out the table, which rebuilds every cell from the adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The observer moves from the old adapter to the new one, and the scroll resets to the top
     * left.
     */
    public void setAdapter(BaseTableAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollX = 0;
        scrollY = 0;
        requestLayout();
    }

    public void setOnScrollByListener(OnScrollByListener listener) {
        this.onScrollByListener = listener;
    }

    /**
     * A RuntimeException from the adapter's counts is treated as having no data, so scrolling,
     * measuring and layout do nothing.
     */
    private boolean hasData() {
        try {
            return adapter != null && adapter.getRowCount() >= 0 && adapter.getColumnCount() >= 0;
        } catch (RuntimeException e) {
            // the adapter has no data yet
            return false;
        }
    }

    /**
     * Sums the body columns only; the header column's width is added separately.
     */
    private int contentWidth() {
        int w = 0;
        for (int c = 0; c < adapter.getColumnCount(); c++) w += adapter.getWidth(c);
        return w;
    }

    private int contentHeight() {
        int h = 0;
        for (int r = 0; r < adapter.getRowCount(); r++) h += adapter.getHeight(r);
        return h;
    }

    @Override
    public void scrollBy(int dx, int dy) {
        if (!hasData()) {
            return;
        }
        // For example, body columns totalling 1000px in a 400px-wide view with a 100px header
        // column give maxX = 1000 − 300 = 700.
        int maxX = Math.max(0, contentWidth() - (getWidth() - adapter.getWidth(-1)));
        int maxY = Math.max(0, contentHeight() - (getHeight() - adapter.getHeight(-1)));
        int newX = Math.max(0, Math.min(maxX, scrollX + dx));
        int newY = Math.max(0, Math.min(maxY, scrollY + dy));
        // The listener receives the clamped movement, not the requested delta, so a follower stays
        // in step at the edges.
        int movedX = newX - scrollX, movedY = newY - scrollY;
        scrollX = newX;
        scrollY = newY;
        if (movedX != 0 || movedY != 0) {
            requestLayout();
            if (onScrollByListener != null) {
                onScrollByListener.onScrollBy(movedX, movedY);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging the finger left gives a positive dx, which raises scrollX and moves the
                // cells left.
                scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        if (hasData()) {
            // Only an unlimited spec takes the full table size; otherwise the spec size is used
            // whatever the mode.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) w = adapter.getWidth(-1) + contentWidth();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) h = adapter.getHeight(-1) + contentHeight();
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // No views are recycled: every layout discards all children and asks the adapter for new
        // ones, passing a null convertView.
        removeAllViewsInLayout();
        if (!hasData()) {
            return;
        }
        int width = r - l, height = b - t;
        int headerWidth = adapter.getWidth(-1), headerHeight = adapter.getHeight(-1);
        // first visible column and row, with their offsets
        int col = 0, x = headerWidth - scrollX;
        while (col < adapter.getColumnCount() && x + adapter.getWidth(col) <= headerWidth) x += adapter.getWidth(col++);
        int row = 0, y = headerHeight - scrollY;
        while (row < adapter.getRowCount() && y + adapter.getHeight(row) <= headerHeight) y += adapter.getHeight(row++);
        // Each row's header-column cell is added after its body cells, and later children draw on
        // top, so the header column covers cells scrolled under it.
        for (int rr = row, yy = y; rr < adapter.getRowCount() && yy < height; yy += adapter.getHeight(rr++)) {
            for (int cc = col, xx = x; cc < adapter.getColumnCount() && xx < width; xx += adapter.getWidth(cc++)) {
                place(rr, cc, xx, yy);
            }
            place(rr, -1, 0, yy);
        }
        // The header row is added after all body rows, so it covers them.
        for (int cc = col, xx = x; cc < adapter.getColumnCount() && xx < width; xx += adapter.getWidth(cc++)) {
            place(-1, cc, xx, 0);
        }
        // The corner cell is added last, so it stays above both header strips.
        place(-1, -1, 0, 0);
    }

    private void place(int row, int column, int x, int y) {
        // Each cell is measured and laid out at exactly its column width and row height, where −1
        // gives the header sizes.
        int w = adapter.getWidth(column), h = adapter.getHeight(row);
        View view = adapter.getView(row, column, null, this);
        addViewInLayout(view, -1, new LayoutParams(w, h), true);
        view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        view.layout(x, y, x + w, y + h);
    }
}
