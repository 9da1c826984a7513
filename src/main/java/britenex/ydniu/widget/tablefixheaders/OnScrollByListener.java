package britenex.ydniu.widget.tablefixheaders;

/**
 * Told how far a TableFixHeaders scrolled, so a view beside the table can follow.
 */
public interface OnScrollByListener {
    /**
     * dx and dy are the distances actually moved after clamping, and they are never both zero.
     */
    void onScrollBy(int dx, int dy);
}
