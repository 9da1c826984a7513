/*
 * A LinearLayout that carries an RBaseHelper bound to itself; callers style the layout's
 * background and corners through getHelper().
 */
package britenex.ydniu.widget.widget_helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import britenex.ydniu.widget.widget_helper.helper.RBaseHelper;

/**
 * LinearLayout whose background colour and corners are set through its helper.
 */
public class RLinearLayout extends LinearLayout {
    /**
     * This is set only after the LinearLayout constructor returns, so it is still null for any
     * call that constructor makes.
     */
    private final RBaseHelper<RLinearLayout> helper = new RBaseHelper<>(this);

    public RLinearLayout(Context context) {
        super(context);
    }

    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RBaseHelper<RLinearLayout> getHelper() {
        return helper;
    }
}
