package britenex.ydniu.view.TabLayout.listener;

/** Tab taps of a SegmentTabLayout. */
public interface OnTabSelectListener {
    /** Another tab was chosen and is now current. */
    void onTabSelect(int position);

    /**
     * Asked before another tab becomes current; true when the listener already showed that tab's
     * content (from its cache), so onTabSelect is not called for this tap.
     */
    Boolean onBeforeTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
