/*
 * An AppCompatTextView that carries an RBaseHelper bound to itself; callers style its background
 * and corners through getHelper().
 */
package britenex.ydniu.widget.widget_helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import britenex.ydniu.widget.widget_helper.helper.RBaseHelper;

/**
 * TextView whose background colour and corners are set through its helper.
 */
public class RTextView extends AppCompatTextView {
    /**
     * This is set only after the AppCompatTextView constructor returns, so it is still null for
     * any call that constructor makes.
     */
    private final RBaseHelper<RTextView> helper = new RBaseHelper<>(this);

    public RTextView(Context context) {
        super(context);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RBaseHelper<RTextView> getHelper() {
        return helper;
    }
}
