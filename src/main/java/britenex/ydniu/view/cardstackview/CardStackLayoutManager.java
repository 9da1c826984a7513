/*
 * Lays out up to visibleCount adapter items from topPosition, all in the same padded frame, with
 * the top card drawn last. The top card follows the drag offsets dx/dy and tilts, while the cards
 * behind are shifted and scaled toward the slot in front as the drag ratio grows. RecyclerView
 * scroll callbacks write offsets into the shared CardStackState and re-run update; when the state
 * reports a finished swipe, the top card is recycled and topPosition moves up by one. Programmatic
 * moves use a smooth scroller for one card at a time, and onScrollStateChanged starts the next one
 * until targetPosition is reached.
 */
package britenex.ydniu.view.cardstackview;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.view.cardstackview.internal.CardStackSetting;
import britenex.ydniu.view.cardstackview.internal.CardStackSmoothScroller;
import britenex.ydniu.view.cardstackview.internal.CardStackState;

/**
 * 把列表排成一叠卡片: 顶部卡片随手势移动和旋转, 后面的卡片按 stackFrom 错开并缩小
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private final Context context;
    private CardStackListener listener;
    /**
     * Configuration that every layout pass reads; callers change it through the setters below or
     * through getCardStackSetting.
     */
    private final CardStackSetting setting = new CardStackSetting();
    /**
     * Mutable swipe state shared with the smooth scrollers and snap helper: offsets, status, top
     * and target positions.
     */
    private final CardStackState state = new CardStackState();

    public CardStackLayoutManager(Context context) {
        this(context, CardStackListener.DEFAULT);
    }

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.context = context;
        // A null listener is replaced with the no-op DEFAULT, so callbacks never need a null
        // check.
        this.listener = listener == null ? CardStackListener.DEFAULT : listener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State s) {
        update(recycler);
        // Reports the top card again only when the adapter structure changed, not on every
        // relayout.
        if (s.didStructureChange()) {
            View topView = getTopView();
            if (topView != null) {
                listener.onCardAppeared(topView, state.topPosition);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return setting.swipeableMethod.canSwipe() && setting.horizontalSwipeEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return setting.swipeableMethod.canSwipe() && setting.verticalSwipeEnabled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State s) {
        if (!canScroll()) {
            return 0;
        }
        state.dx -= dx;
        update(recycler);
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State s) {
        if (!canScroll()) {
            return 0;
        }
        state.dy -= dy;
        update(recycler);
        return dy;
    }

    /** 顶部卡片此刻能否随滚动移动 */
    private boolean canScroll() {
        // Once topPosition equals the item count, every card has been swiped and nothing is left
        // to move.
        if (state.topPosition == getItemCount()) {
            return false;
        }
        // Which swipe modes are allowed depends on the current status: drags and manual animations
        // need manual swiping, automatic swipes need automatic swiping, and a rewind may always
        // move.
        switch (state.status) {
            case Idle:
            case Dragging:
            case ManualSwipeAnimating:
                return setting.swipeableMethod.canSwipeManually();
            case RewindAnimating:
                return true;
            case AutomaticSwipeAnimating:
                return setting.swipeableMethod.canSwipeAutomatically();
            default:
                return false;
        }
    }

    @Override
    public void onScrollStateChanged(int s) {
        switch (s) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // A scroll has stopped: either the target is reached, or the next single-card step
                // is chained. For example, with top 3 and target 5, the manager swipes again
                // toward 5.
                if (state.targetPosition == RecyclerView.NO_POSITION || state.topPosition == state.targetPosition) {
                    state.next(CardStackState.Status.Idle);
                    state.targetPosition = RecyclerView.NO_POSITION;
                } else if (state.topPosition < state.targetPosition) {
                    smoothScrollToNext(state.targetPosition);
                } else {
                    smoothScrollToPrevious(state.targetPosition);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (setting.swipeableMethod.canSwipeManually()) {
                    state.next(CardStackState.Status.Dragging);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }

    @Override
    public void scrollToPosition(int position) {
        // Jumps straight to the position with no animation; the next layout pass lays out the
        // stack from there.
        if (setting.swipeableMethod.canSwipeAutomatically() && state.canScrollToPosition(position, getItemCount())) {
            state.topPosition = position;
            requestLayout();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State s, int position) {
        if (setting.swipeableMethod.canSwipeAutomatically() && state.canScrollToPosition(position, getItemCount())) {
            if (state.topPosition < position) {
                smoothScrollToNext(position);
            } else {
                smoothScrollToPrevious(position);
            }
        }
    }

    /** 按下时记住按在卡片的上半部还是下半部 */
    public void updateProportion(float x, float y) {
        if (getTopPosition() < getItemCount()) {
            View view = findViewByPosition(getTopPosition());
            if (view != null) {
                float half = getHeight() / 2.0f;
                state.proportion = half == 0 ? 0 : (-(y - half - view.getTop()) / half);
            }
        }
    }

    private void update(RecyclerView.Recycler recycler) {
        state.width = getWidth();
        state.height = getHeight();

        // The top card is recycled before the loop below, so the next item becomes the new top in
        // this same pass.
        if (state.isSwipeCompleted()) {
            View top = getTopView();
            if (top != null) {
                removeAndRecycleView(top, recycler);
            }
            final Direction direction = state.getDirection();
            state.next(state.status.toAnimatedStatus());
            state.topPosition++;
            state.dx = 0;
            state.dy = 0;
            if (state.topPosition == state.targetPosition) {
                state.targetPosition = RecyclerView.NO_POSITION;
            }
            // Callbacks are posted so they run after this layout pass finishes, when the new top
            // view can be found.
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onCardSwiped(direction);
                View topView = getTopView();
                if (topView != null) {
                    listener.onCardAppeared(topView, state.topPosition);
                }
            });
        }

        // Every pass scraps all children and lays the visible window out again from the current
        // state.
        detachAndScrapAttachedViews(recycler);

        int parentTop = getPaddingTop();
        int parentLeft = getPaddingLeft();
        int parentRight = getWidth() - getPaddingLeft();
        int parentBottom = getHeight() - getPaddingBottom();
        for (int i = state.topPosition; i < state.topPosition + setting.visibleCount && i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            // Inserting each card at index 0 puts deeper cards under earlier ones, so the top card
            // is drawn last, on top.
            addView(child, 0);
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, parentLeft, parentTop, parentRight, parentBottom);
            child.setTranslationX(0);
            child.setTranslationY(0);
            child.setScaleX(1.0f);
            child.setScaleY(1.0f);
            child.setRotation(0);
            if (i == state.topPosition) {
                child.setTranslationX(state.dx);
                child.setTranslationY(state.dy);
                float width = getWidth();
                // Tilt grows with the horizontal offset. For example, dx=100, maxDegree=20,
                // width=1000 and proportion 0.5 give 100*20/1000*0.5 = 1 degree.
                child.setRotation(width == 0 ? 0 : state.dx * setting.maxDegree / width * state.proportion);
            } else {
                int index = i - state.topPosition;
                updateTranslation(child, index);
                updateScale(child, index);
            }
        }

        // Dragging callbacks fire on every update during a drag, carrying the direction and ratio
        // from the state.
        if (state.status.isDragging()) {
            listener.onCardDragging(state.getDirection(), state.getRatio());
        }
    }

    /**
     * Moves a back card from its own slot (ratio 0) to the slot in front (ratio 1). With an
     * interval of 8dp at density 2, px=16; index 2 at ratio 0.5 gives 32 - 16*0.5 = 24 pixels
     * toward the StackFrom side.
     */
    private void updateTranslation(View view, int index) {
        float px = setting.translationInterval * context.getResources().getDisplayMetrics().density;
        float current = index * px;
        float next = (index - 1) * px;
        float target = current - (current - next) * state.getRatio();
        switch (setting.stackFrom) {
            case Top:
                view.setTranslationY(-target);
                break;
            case TopAndLeft:
                view.setTranslationY(-target);
                view.setTranslationX(-target);
                break;
            case TopAndRight:
                view.setTranslationY(-target);
                view.setTranslationX(target);
                break;
            case Bottom:
                view.setTranslationY(target);
                break;
            case BottomAndLeft:
                view.setTranslationY(target);
                view.setTranslationX(-target);
                break;
            case BottomAndRight:
                view.setTranslationY(target);
                view.setTranslationX(target);
                break;
            case Left:
                view.setTranslationX(-target);
                break;
            case Right:
                view.setTranslationX(target);
                break;
            default:
                break;
        }
    }

    /**
     * Scales a back card from its own size toward the size of the card in front. With scaleRatio
     * 0.95, index 1 goes from 0.95 to 1.0, so ratio 0.5 gives 0.975.
     */
    private void updateScale(View view, int index) {
        float current = 1.0f - index * (1.0f - setting.scaleRatio);
        float next = 1.0f - (index - 1) * (1.0f - setting.scaleRatio);
        float target = current + (next - current) * state.getRatio();
        view.setScaleX(target);
        view.setScaleY(target);
    }

    private void smoothScrollToNext(int position) {
        // Proportion 0 keeps automatic swipes from tilting, and the scroller swipes out the
        // current top card rather than the target card.
        state.proportion = 0.0f;
        state.targetPosition = position;
        CardStackSmoothScroller scroller = new CardStackSmoothScroller(CardStackSmoothScroller.ScrollType.AutomaticSwipe, this);
        scroller.setTargetPosition(state.topPosition);
        startSmoothScroll(scroller);
    }

    private void smoothScrollToPrevious(int position) {
        View topView = getTopView();
        if (topView != null) {
            // Reported while topPosition still points at the card now on top, before it moves
            // back.
            listener.onCardDisappeared(topView, state.topPosition);
        }
        state.proportion = 0.0f;
        state.targetPosition = position;
        // Steps back first so the rewind scroller brings the previous card in as the new top.
        state.topPosition--;
        CardStackSmoothScroller scroller = new CardStackSmoothScroller(CardStackSmoothScroller.ScrollType.AutomaticRewind, this);
        scroller.setTargetPosition(state.topPosition);
        startSmoothScroll(scroller);
    }

    public View getTopView() {
        return findViewByPosition(state.topPosition);
    }

    public int getTopPosition() {
        return state.topPosition;
    }

    /**
     * Writes the position with no relayout; CardStackView calls this when its adapter data
     * changes.
     */
    public void setTopPosition(int topPosition) {
        state.topPosition = topPosition;
    }

    @NonNull
    public CardStackSetting getCardStackSetting() {
        return setting;
    }

    @NonNull
    public CardStackState getCardStackState() {
        return state;
    }

    @NonNull
    public CardStackListener getCardStackListener() {
        return listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        setting.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) {
            throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        }
        setting.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        setting.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        setting.scaleRatio = scaleInterval;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        setting.verticalSwipeEnabled = canScrollVertical;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        setting.swipeAnimationSetting = swipeAnimationSetting;
    }

    public void setRewindAnimationSetting(RewindAnimationSetting rewindAnimationSetting) {
        setting.rewindAnimationSetting = rewindAnimationSetting;
    }
}
