package britenex.ydniu.view.cardstackview.internal;

import android.view.animation.Interpolator;

import britenex.ydniu.view.cardstackview.Direction;

/**
 * Supplies the direction, duration and interpolator that one card animation uses.
 */
public interface AnimationSetting {
    /**
     * 获取当前动画方向
     * @return 滑动的方向
     */
    Direction getDirection();

    /**
     * 获取滑动动画时长
     * @return 滑动动画时长
     */
    int getDuration();

    /**
     * 获取滑动动画插值器
     * @return 动画插值器
     */
    Interpolator getInterpolator();
}
