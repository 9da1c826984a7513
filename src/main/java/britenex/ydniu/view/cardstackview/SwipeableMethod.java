/*
 * Each constant says which swipe sources are allowed, and the three queries let callers check one
 * source or either one.
 */
package britenex.ydniu.view.cardstackview;

/**
 * 卡片可以怎样被划走: 代码触发 (Automatic) 和/或 手势 (Manual)
 */
public enum SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    /**
     * False only for None, since every other constant allows at least one source.
     */
    public boolean canSwipe() {
        return canSwipeAutomatically() || canSwipeManually();
    }

    public boolean canSwipeAutomatically() {
        return this == AutomaticAndManual || this == Automatic;
    }

    public boolean canSwipeManually() {
        return this == AutomaticAndManual || this == Manual;
    }
}
