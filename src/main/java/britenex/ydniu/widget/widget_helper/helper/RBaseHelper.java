/*
 * Keeps one GradientDrawable per view. Whenever either chainable setter runs, it rebuilds that
 * drawable from the stored colour and radius and installs it as the view's background.
 */
package britenex.ydniu.widget.widget_helper.helper;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 控件背景的助手：普通状态的背景色与圆角，组合成一个 GradientDrawable 作为控件背景。
 */
public class RBaseHelper<T extends View> {
    protected final T view;
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColorNormal;
    private float cornerRadius;

    public RBaseHelper(T view) {
        this.view = view;
    }

    public RBaseHelper<T> setBackgroundColorNormal(int color) {
        backgroundColorNormal = color;
        updateBackground();
        return this;
    }

    public RBaseHelper<T> setCornerRadius(float radius) {
        cornerRadius = radius;
        updateBackground();
        return this;
    }

    /**
     * Both values are applied on every call, so setting only the radius still paints with the last
     * colour stored. The same drawable object is installed again each time.
     */
    private void updateBackground() {
        background.setColor(backgroundColorNormal);
        background.setCornerRadius(cornerRadius);
        view.setBackground(background);
    }
}
