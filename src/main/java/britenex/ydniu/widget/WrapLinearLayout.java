/*
 * A LinearLayout subclass whose three constructors pass straight to LinearLayout and which
 * overrides nothing. It therefore measures and lays out its children exactly as LinearLayout does.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class WrapLinearLayout extends LinearLayout {
    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;

    public WrapLinearLayout(Context context) {
        super(context);
    }

    public WrapLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
