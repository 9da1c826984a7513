/*
 * Runs the top card's swipe, cancel and rewind animations as a RecyclerView smooth scroll, taking
 * timing from the manager's swipe or rewind animation setting according to ScrollType. onStart
 * moves the shared CardStackState into the matching animating status and, for swipes, reports the
 * card as gone before any motion. onSeekTargetStep or onTargetFound then sets the scroll action,
 * and onStop reports rewinds and cancels to the listener. Automatic distances come from the
 * state's stored width and height, so while both are zero an automatic swipe gets no distance.
 */
package britenex.ydniu.view.cardstackview.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.view.cardstackview.CardStackLayoutManager;
import britenex.ydniu.view.cardstackview.CardStackListener;

/**
 * 把顶部卡片划走、送回或回退一张的滚动动画
 */
public class CardStackSmoothScroller extends RecyclerView.SmoothScroller {

    public enum ScrollType {
        AutomaticSwipe, AutomaticRewind, ManualSwipe, ManualCancel
    }

    private final ScrollType type;
    private final CardStackLayoutManager manager;

    public CardStackSmoothScroller(ScrollType type, CardStackLayoutManager manager) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    protected void onSeekTargetStep(int dx, int dy, @NonNull RecyclerView.State state, @NonNull Action action) {
        // Before the target view is found, only a rewind gets an action here, and it runs against
        // the rewind setting's direction: a Left setting with width 400 gives getDx -800 and
        // update(800, 0).
        if (type == ScrollType.AutomaticRewind) {
            AnimationSetting setting = manager.getCardStackSetting().rewindAnimationSetting;
            action.update(-getDx(setting), -getDy(setting), setting.getDuration(), setting.getInterpolator());
        }
    }

    @Override
    protected void onTargetFound(@NonNull View targetView, @NonNull RecyclerView.State state, @NonNull Action action) {
        // Current drag offset of the card, truncated to whole pixels; ManualSwipe scales it and
        // the rewind cases reuse it.
        int x = (int) targetView.getTranslationX();
        int y = (int) targetView.getTranslationY();
        AnimationSetting setting;
        switch (type) {
            case AutomaticSwipe:
                setting = manager.getCardStackSetting().swipeAnimationSetting;
                // Scroll distance is the reverse of twice the stored size in the setting's
                // direction: a Right setting with width 400 gives getDx 800 and update(-800, 0).
                action.update(-getDx(setting), -getDy(setting), setting.getDuration(), setting.getInterpolator());
                break;
            case ManualSwipe:
                setting = manager.getCardStackSetting().swipeAnimationSetting;
                // Carries the drag ten times further along the same line: a card at translation
                // (30, -12) gets update(-300, 120).
                action.update(-x * 10, -y * 10, setting.getDuration(), setting.getInterpolator());
                break;
            case AutomaticRewind:
            case ManualCancel:
                setting = manager.getCardStackSetting().rewindAnimationSetting;
                // Scrolls by exactly the current offset, the opposite sign from the swipe cases,
                // with the rewind setting's timing: a card at (30, -12) gets update(30, -12).
                action.update(x, y, setting.getDuration(), setting.getInterpolator());
                break;
        }
    }

    @Override
    protected void onStart() {
        CardStackListener listener = manager.getCardStackListener();
        CardStackState state = manager.getCardStackState();
        switch (type) {
            case AutomaticSwipe:
                // Status is set before the listener call, so a listener reading the state already
                // sees a busy, animating status.
                state.next(CardStackState.Status.AutomaticSwipeAnimating);
                listener.onCardDisappeared(manager.getTopView(), manager.getTopPosition());
                break;
            case ManualSwipe:
                state.next(CardStackState.Status.ManualSwipeAnimating);
                listener.onCardDisappeared(manager.getTopView(), manager.getTopPosition());
                break;
            // Rewind and cancel share one status here and are told apart only in onStop.
            case AutomaticRewind:
            case ManualCancel:
                state.next(CardStackState.Status.RewindAnimating);
                break;
        }
    }

    @Override
    protected void onStop() {
        CardStackListener listener = manager.getCardStackListener();
        // Swipe types report nothing on stop, because their onCardDisappeared was sent in onStart.
        switch (type) {
            case AutomaticRewind:
                listener.onCardRewound();
                // Sent after onCardRewound, with whatever view and position the manager reports as
                // the top at stop time.
                listener.onCardAppeared(manager.getTopView(), manager.getTopPosition());
                break;
            case ManualCancel:
                listener.onCardCanceled();
                break;
            default:
                break;
        }
    }

    /**
     * Left and Right give twice the width, negative for Left; any other direction gives zero, so a
     * vertical setting moves only along y.
     */
    private int getDx(AnimationSetting setting) {
        CardStackState state = manager.getCardStackState();
        switch (setting.getDirection()) {
            case Left:
                return -state.width * 2;
            case Right:
                return state.width * 2;
            default:
                return 0;
        }
    }

    /**
     * Top and Bottom give twice the height, negative for Top; horizontal directions give zero.
     */
    private int getDy(AnimationSetting setting) {
        CardStackState state = manager.getCardStackState();
        switch (setting.getDirection()) {
            case Top:
                return -state.height * 2;
            case Bottom:
                return state.height * 2;
            default:
                return 0;
        }
    }
}
