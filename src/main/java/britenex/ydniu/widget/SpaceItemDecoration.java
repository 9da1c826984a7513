/*
 * Gives every RecyclerView item the same fixed inset on all four sides.
 */
package britenex.ydniu.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 条目四周留出同样的间隔 (px)。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours each add their own inset, so the gap between two items is 2 × space, while
        // the list edges get only one space.
        outRect.set(space, space, space, space);
    }
}
