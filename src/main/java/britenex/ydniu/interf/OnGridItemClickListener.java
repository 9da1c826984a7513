package britenex.ydniu.interf;

import android.view.View;

/**
 * Tap on one cell of a ball grid (pick screens, filters): the cell's position and its view.
 */
public interface OnGridItemClickListener {
    /**
     * view is the tapped cell itself, not the grid.
     */
    void onItemClick(int position, View view);
}
