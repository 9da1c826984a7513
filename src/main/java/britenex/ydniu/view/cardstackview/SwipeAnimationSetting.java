/*
 * Holds how a swiped card leaves: its direction, duration in milliseconds, and interpolator. The
 * constructor is private, so instances come only from Builder and cannot change after they are
 * built.
 */
package britenex.ydniu.view.cardstackview;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import britenex.ydniu.view.cardstackview.internal.AnimationSetting;

/**
 * 划走卡片的动画: 方向, 时长, 插值器 (默认 Right, Normal, AccelerateInterpolator)
 */
public class SwipeAnimationSetting implements AnimationSetting {
    private final Direction direction;
    private final int duration;
    private final Interpolator interpolator;

    private SwipeAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public Direction getDirection() {
        return direction;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public Interpolator getInterpolator() {
        return interpolator;
    }

    /**
     * Starts from Right, Normal's 200 ms and a new AccelerateInterpolator. Each build creates a
     * new setting, but settings built from one builder share that builder's interpolator instance.
     */
    public static class Builder {
        private Direction direction = Direction.Right;
        private int duration = Duration.Normal.duration;
        private Interpolator interpolator = new AccelerateInterpolator();

        public Builder setDirection(Direction direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(direction, duration, interpolator);
        }
    }
}
