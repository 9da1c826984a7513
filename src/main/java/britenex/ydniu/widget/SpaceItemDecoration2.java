package britenex.ydniu.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps for a grid of spanCount columns: 6dp between cells and none on the outer edges, each
 * cell taking its share of the gaps so that all cells keep the same width.
 */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;

    public SpaceItemDecoration2(Context context, int spanCount) {
        this.spanCount = spanCount;
        this.space = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position keep zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Assumes every item takes exactly one span.
        int column = position % spanCount;
        // With 3 columns and a space of 18, left/right are 0/12, 6/6 and 12/0. Each cell loses 12,
        // and each gap is 18.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // The first row gets no top gap.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
