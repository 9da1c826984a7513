/*
 * Holds how a rewound card comes back: its direction, duration in milliseconds, and interpolator.
 * The constructor is private, so instances come only from Builder and cannot change after they are
 * built.
 */
package britenex.ydniu.view.cardstackview;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import britenex.ydniu.view.cardstackview.internal.AnimationSetting;

/**
 * 回退卡片的动画: 方向, 时长, 插值器 (默认 Bottom, Normal, DecelerateInterpolator)
 */
public class RewindAnimationSetting implements AnimationSetting {
    private final Direction direction;
    private final int duration;
    private final Interpolator interpolator;

    private RewindAnimationSetting(Direction direction, int duration, Interpolator interpolator) {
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
     * Starts from Bottom, Normal's 200 ms and a new DecelerateInterpolator. Each build creates a
     * new setting, but settings built from one builder share that builder's interpolator instance.
     */
    public static class Builder {
        private Direction direction = Direction.Bottom;
        private int duration = Duration.Normal.duration;
        private Interpolator interpolator = new DecelerateInterpolator();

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

        public RewindAnimationSetting build() {
            return new RewindAnimationSetting(direction, duration, interpolator);
        }
    }
}
