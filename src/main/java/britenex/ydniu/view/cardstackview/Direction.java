/*
 * Lists the directions a card can leave in; by default only Left and Right can swipe.
 */
package britenex.ydniu.view.cardstackview;

import java.util.Arrays;
import java.util.List;

/**
 * 卡片滑动方向
 */
public enum Direction {
    Left, Right, Top, Bottom;

    public static final List<Direction> HORIZONTAL = Arrays.asList(Left, Right);
    /** 默认可划走的方向: 左右 */
    public static final List<Direction> DEFAULT_SWIPE_DIRECTIONS = HORIZONTAL;
}
