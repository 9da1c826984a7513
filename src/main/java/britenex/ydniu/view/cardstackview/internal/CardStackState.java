/*
 * Mutable state shared through the layout manager: animation status, measured size, drag offset
 * dx/dy, and top and target positions. The direction, ratio and completion queries are all derived
 * from dx, dy, width and height, so those must be current before the queries are asked.
 */
package britenex.ydniu.view.cardstackview.internal;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.view.cardstackview.Direction;

/**
 * 卡片容器当前的状态: 顶部卡片位置, 目标位置, 顶部卡片的偏移量
 */
public class CardStackState {
    public Status status = Status.Idle;
    public int width = 0;
    public int height = 0;
    public int dx = 0;
    public int dy = 0;
    public int topPosition = 0;
    /**
     * NO_POSITION until a target is set; isSwipeCompleted needs topPosition to be below this.
     */
    public int targetPosition = RecyclerView.NO_POSITION;
    /** 按下点在卡片上的竖直位置 (-1..1), 决定旋转方向 */
    public float proportion = 0.0f;

    public enum Status {
        Idle, Dragging, RewindAnimating, AutomaticSwipeAnimating, AutomaticSwipeAnimated,
        ManualSwipeAnimating, ManualSwipeAnimated;

        public boolean isBusy() {
            return this != Idle;
        }

        public boolean isDragging() {
            return this == Dragging;
        }

        public boolean isSwipeAnimating() {
            return this == ManualSwipeAnimating || this == AutomaticSwipeAnimating;
        }

        /**
         * Maps each swipe animating status to its finished form; every other status, Dragging
         * included, maps to Idle.
         */
        public Status toAnimatedStatus() {
            switch (this) {
                case ManualSwipeAnimating:
                    return ManualSwipeAnimated;
                case AutomaticSwipeAnimating:
                    return AutomaticSwipeAnimated;
                default:
                    return Idle;
            }
        }
    }

    public void next(Status status) {
        this.status = status;
    }

    /**
     * The larger axis wins, and a tie goes vertical: dx 5, dy -5 gives Top, and dx 0, dy 0 gives
     * Bottom.
     */
    public Direction getDirection() {
        if (Math.abs(dy) < Math.abs(dx)) {
            return dx < 0.0f ? Direction.Left : Direction.Right;
        }
        return dy < 0.0f ? Direction.Top : Direction.Bottom;
    }

    /**
     * Share of half the size covered on the dominant axis, capped at 1: width 1000 and dx -250
     * give 0.5. With no size yet the ratio is 0, and ties use the width.
     */
    public float getRatio() {
        int absDx = Math.abs(dx);
        int absDy = Math.abs(dy);
        float ratio;
        if (absDx < absDy) {
            ratio = height == 0 ? 0 : absDy / (height / 2.0f);
        } else {
            ratio = width == 0 ? 0 : absDx / (width / 2.0f);
        }
        return Math.min(ratio, 1.0f);
    }

    /**
     * True only during a swipe animation toward a later position, once the card has moved past its
     * full width or height: width 400 and dx -401 qualify.
     */
    public boolean isSwipeCompleted() {
        if (status.isSwipeAnimating() && topPosition < targetPosition) {
            return width < Math.abs(dx) || height < Math.abs(dy);
        }
        return false;
    }

    public boolean canScrollToPosition(int position, int itemCount) {
        // Rejects the current top, negatives and positions above itemCount; a position equal to
        // itemCount passes this check. Any status other than Idle also rejects.
        if (position == topPosition || position < 0 || itemCount < position) {
            return false;
        }
        return !status.isBusy();
    }
}
