/*
 * setAdapter rebuilds every child from the adapter, at most nine, and requests layout. onMeasure
 * and onLayout both work out the column count and square cell size from the child count and
 * content width, so the two must stay in step. Children are measured to exactly one cell, and the
 * height is the rows of cells plus gaps and padding.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import britenex.ydniu.adapter.NineGridAdapter;

/**
 * Up to nine pictures of a post in a grid: one picture takes two thirds of the width, two or four
 * pictures go two to a row, other counts three to a row; cells are square with a small gap.
 * Each cell comes from the NineGridAdapter; a tap on a cell reports the cell and its index.
 */
public class NineGridlayout extends ViewGroup {

    public interface OnItemClickListerner {
        void onItemClick(View view, int position);
    }

    /**
     * Adapter items beyond nine are never shown.
     */
    private static final int MAX_COUNT = 9;

    private NineGridAdapter adapter;
    private OnItemClickListerner onItemClickListerner;
    /**
     * 4dp between cells, both across and down.
     */
    private final int gap;

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListerner(OnItemClickListerner listener) {
        this.onItemClickListerner = listener;
    }

    public void setAdapter(NineGridAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int index = i;
            View child = adapter.getView(i, null);
            child.setOnClickListener(v -> {
                // Read at click time, so a listener set after setAdapter still receives clicks.
                if (onItemClickListerner != null) {
                    onItemClickListerner.onItemClick(v, index);
                }
            });
            addView(child);
        }
        requestLayout();
    }

    /**
     * One picture gives one column, 2 or 4 give two columns, and 3 or 5 to 9 give three: 5
     * pictures fill 3 columns in 2 rows.
     */
    private int columns(int count) {
        if (count == 1) {
            return 1;
        }
        return count == 2 || count == 4 ? 2 : 3;
    }

    /**
     * Apart from a single picture, a cell is a third of the width less two gaps whatever the
     * column count, so two-column grids leave space on the right: width 300 and gap 8 give 94px
     * cells, and a single picture gets 200.
     */
    private int cellSize(int width, int count) {
        if (count == 1) {
            return width * 2 / 3;
        }
        return (width - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        if (count == 0 || width <= 0) {
            // With no children or no width yet, it takes the full width and only the padding as
            // height.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getPaddingTop() + getPaddingBottom());
            return;
        }
        int cell = cellSize(width, count);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Ceiling division: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns(count) - 1) / columns(count);
        // Two rows of 94 with an 8px gap give 196, plus padding.
        int height = rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // Width is recomputed from the given bounds; it matches onMeasure when the view is laid
        // out at its measured width.
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(width, count);
        int cols = columns(count);
        for (int i = 0; i < count; i++) {
            // Row-major order: index 4 in 3 columns is row 1, column 1, at left = padding + 102
            // with 94px cells and an 8px gap.
            int row = i / cols;
            int col = i % cols;
            int left = getPaddingLeft() + col * (cell + gap);
            int top = getPaddingTop() + row * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
