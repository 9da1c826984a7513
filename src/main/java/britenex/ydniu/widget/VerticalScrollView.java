/*
 * A ScrollView with the same axis test as VerticalListView: it refuses to intercept a gesture once
 * summed horizontal movement exceeds summed vertical movement, and otherwise leaves the decision
 * to ScrollView. It also forwards every scroll-position change to an optional listener as a bare
 * callback.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView{
    private float verticalDistance, horizontalDistance;
    private float lastX;
    private float lastY;
    private GestureDetector gestureDetector;


    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context,new YScrollDetector());
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context,new YScrollDetector());
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Start fresh totals on each press; the positions are recorded so each MOVE adds
                // only the step since the previous event.
                horizontalDistance = verticalDistance = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                horizontalDistance += Math.abs(curX - lastX);
                verticalDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;

                // Ties and vertically dominated drags fall through to ScrollView, so totals of 6
                // and 6 still go to super.
                if (horizontalDistance > verticalDistance) {
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Null until set; with no listener, scroll changes are handled by ScrollView alone.
     */
    public ScrollViewListener scrollViewListener;


    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Super runs first, so ScrollView's own handling is done before the listener is told. The
        // listener gets no coordinates and must read them from the view if it needs them.
        super.onScrollChanged(x, y, oldx, oldy);

        if (scrollViewListener != null) {
            scrollViewListener.onScrolled();
        }
    }



    public interface ScrollViewListener {
        void onScrolled();
    }


    class YScrollDetector extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Returns true when the step is more vertical than horizontal.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }


}
