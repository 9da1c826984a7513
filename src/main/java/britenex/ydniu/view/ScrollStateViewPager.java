/*
 * ViewPager whose swiping can be switched off. When scrollEnabled is false, both touch hooks
 * return false, so the pager neither pages on swipes nor intercepts touches, which still reach its
 * child views.
 */
package britenex.ydniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ScrollStateViewPager extends ViewPager {
    protected static String TAG = "myViewPager";

    private boolean scrollEnabled = true;

    public ScrollStateViewPager(Context context) {
        super(context);
    }

    public ScrollStateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    /**
     * Checked on each touch event, so the change applies from the next one; the default is true.
     */
    public void setScrollState(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

}
