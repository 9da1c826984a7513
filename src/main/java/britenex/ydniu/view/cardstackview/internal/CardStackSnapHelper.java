/*
 * Decides, when a drag or fling on the top card ends, whether to finish the swipe or send the card
 * back, and starts the matching CardStackSmoothScroller itself instead of letting SnapHelper
 * scroll. findTargetSnapPosition records the fling speed and keeps the top position, findSnapView
 * offers the top card only while it is displaced, and calculateDistanceToFinalSnap reads that
 * speed and the card's offset to choose between swipe and cancel. The two velocity fields are the
 * state carried between these calls.
 */
package britenex.ydniu.view.cardstackview.internal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import britenex.ydniu.view.cardstackview.CardStackLayoutManager;
import britenex.ydniu.view.cardstackview.Duration;
import britenex.ydniu.view.cardstackview.SwipeAnimationSetting;

public class CardStackSnapHelper extends SnapHelper {
    /**
     * Absolute fling speeds stored by findTargetSnapPosition; cleared once a manual swipe is
     * started.
     */
    private int velocityX = 0;
    private int velocityY = 0;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (layoutManager instanceof CardStackLayoutManager) {
            CardStackLayoutManager manager = (CardStackLayoutManager) layoutManager;
            View topView = manager.findViewByPosition(manager.getTopPosition());
            if (topView == null) {
                return new int[2];
            }
            int translationX = (int) targetView.getTranslationX();
            int translationY = (int) targetView.getTranslationY();
            if (translationX == 0 && translationY == 0) {
                return new int[2];
            }

            CardStackSetting setting = manager.getCardStackSetting();
            // Offsets as fractions of the card size, e.g. translationX 350 on a 1000px-wide card
            // gives dx 0.35, above the default threshold of 0.3.
            float dx = Math.abs(translationX) / (float) targetView.getWidth();
            float dy = Math.abs(translationY) / (float) targetView.getHeight();
            // Duration is derived from the faster of the two axes; a Fast result swipes the card
            // even when it is under the threshold.
            Duration duration = Duration.fromVelocity(Math.max(velocityX, velocityY));
            // Cancels unless the fling is fast or an offset is past the threshold; a fraction
            // exactly equal to the threshold still cancels because the comparison is strict.
            if (duration != Duration.Fast && !(setting.swipeThreshold < dx) && !(setting.swipeThreshold < dy)) {
                CardStackSmoothScroller smoothScroller = new CardStackSmoothScroller(CardStackSmoothScroller.ScrollType.ManualCancel, manager);
                smoothScroller.setTargetPosition(manager.getTopPosition());
                manager.startSmoothScroll(smoothScroller);
            } else {
                CardStackState state = manager.getCardStackState();
                // Even past the threshold, the swipe only proceeds if the direction held in the
                // state is one of the allowed swipe directions; otherwise the card is sent back.
                if (setting.swipeDirections.contains(state.getDirection())) {
                    state.targetPosition = state.topPosition + 1;
                    // Rebuilds the swipe animation with the same direction and interpolator but a
                    // duration matched to the fling speed.
                    manager.setSwipeAnimationSetting(new SwipeAnimationSetting.Builder()
                            .setDirection(setting.swipeAnimationSetting.getDirection())
                            .setDuration(duration.duration)
                            .setInterpolator(setting.swipeAnimationSetting.getInterpolator())
                            .build());
                    velocityX = 0;
                    velocityY = 0;
                    CardStackSmoothScroller smoothScroller = new CardStackSmoothScroller(CardStackSmoothScroller.ScrollType.ManualSwipe, manager);
                    smoothScroller.setTargetPosition(manager.getTopPosition());
                    manager.startSmoothScroll(smoothScroller);
                } else {
                    CardStackSmoothScroller smoothScroller = new CardStackSmoothScroller(CardStackSmoothScroller.ScrollType.ManualCancel, manager);
                    smoothScroller.setTargetPosition(manager.getTopPosition());
                    manager.startSmoothScroll(smoothScroller);
                }
            }
        }
        // Always a zero distance, because any movement comes from the smooth scroller started
        // above rather than from SnapHelper.
        return new int[2];
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof CardStackLayoutManager) {
            CardStackLayoutManager aLayoutManager = (CardStackLayoutManager) layoutManager;
            View topView = aLayoutManager.findViewByPosition(aLayoutManager.getTopPosition());
            if (topView == null) {
                return null;
            }
            int translationX = (int) topView.getTranslationX();
            int translationY = (int) topView.getTranslationY();
            // Translations are truncated to int, so an offset under one pixel counts as resting
            // and nothing is snapped.
            if (translationX == 0 && translationY == 0) {
                return null;
            }
            return topView;
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        this.velocityX = Math.abs(velocityX);
        this.velocityY = Math.abs(velocityY);
        if (layoutManager instanceof CardStackLayoutManager) {
            CardStackLayoutManager aLayoutManager = (CardStackLayoutManager) layoutManager;
            return aLayoutManager.getTopPosition();
        }
        return RecyclerView.NO_POSITION;
    }
}
