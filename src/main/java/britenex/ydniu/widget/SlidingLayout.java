/*
 * Vertical container whose first child is shown or hidden as a collapsible panel, while the rest
 * stay visible. The open, collapse and toggle methods change one flag, then reapply it.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 选号页顶部的开奖走势抽屉: 第一个子视图是可展开的面板, 其余子视图始终显示。
 * open / collapse / toggle 切换面板的显示。
 */
public class SlidingLayout extends LinearLayout {

    /**
     * Starts false, so the panel is hidden once inflation finishes.
     */
    private boolean opened;

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyState();
    }

    public void open() {
        opened = true;
        applyState();
    }

    public void collapse() {
        opened = false;
        applyState();
    }

    public void toggle() {
        opened = !opened;
        applyState();
    }

    private void applyState() {
        // Needs at least two children, so a layout with a single child never hides it.
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(opened ? View.VISIBLE : View.GONE);
        }
    }
}
