/*
 * Holds the card stack's tunable options as public mutable fields with defaults, so callers change
 * a setting by assigning it directly; CardStackSnapHelper reads swipeThreshold, swipeDirections
 * and swipeAnimationSetting from it when a drag ends.
 */
package britenex.ydniu.view.cardstackview.internal;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import britenex.ydniu.view.cardstackview.Direction;
import britenex.ydniu.view.cardstackview.RewindAnimationSetting;
import britenex.ydniu.view.cardstackview.StackFrom;
import britenex.ydniu.view.cardstackview.SwipeAnimationSetting;
import britenex.ydniu.view.cardstackview.SwipeableMethod;

import java.util.List;

/**
 * 卡片容器设置
 */
public class CardStackSetting {
    public StackFrom stackFrom = StackFrom.None; // 卡片堆叠方式
    public int visibleCount = 3; // 可见卡片数量
    public float translationInterval = 8.0f; // 卡片平移时，两卡片间隔
    public float scaleRatio = 0.95f; // 卡片缩放比例
    /**
     * Fraction of the card's width or height it must be dragged past to count as a swipe; with the
     * default 0.3, a 1000px-wide card needs more than 300px of horizontal travel unless the fling
     * is fast.
     */
    public float swipeThreshold = 0.3f; // 触发swiped的临界值
    public float maxDegree = 20.0f; // 卡片滑动时的最大旋转角度
    public List<Direction> swipeDirections = Direction.DEFAULT_SWIPE_DIRECTIONS;
    public boolean horizontalSwipeEnabled = true; // 横向滑动是否开启
    public boolean verticalSwipeEnabled = true; // 竖向滑动是否开启
    public SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual; // 滑动方式
    public SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build(); // 划走卡片动画
    public RewindAnimationSetting rewindAnimationSetting = new RewindAnimationSetting.Builder().build(); // 回退卡片动画
    public Interpolator interpolator = new LinearInterpolator(); // 插值器

    public CardStackSetting() {
    }

}
