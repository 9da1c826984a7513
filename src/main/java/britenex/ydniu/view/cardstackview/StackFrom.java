/*
 * Lists the edge or corner from which the cards behind the top card show.
 */
package britenex.ydniu.view.cardstackview;

/**
 * 后面的卡片从哪一边露出
 */
public enum StackFrom {
    None, Top, TopAndLeft, TopAndRight, Bottom, BottomAndLeft, BottomAndRight, Left, Right
}
