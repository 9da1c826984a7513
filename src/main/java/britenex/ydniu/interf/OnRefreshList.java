package britenex.ydniu.interf;

/**
 * A list that reloads on request: onDataChanged when its data changed, onRefresh when the
 * columns it shows changed (e.g. from OpenTopPop); a refresh reloads the data by default.
 */
public interface OnRefreshList {
    void onDataChanged(Object obj);

    /**
     * Override this to change columns without reloading the data.
     */
    default void onRefresh(Object obj) {
        onDataChanged(obj);
    }
}
