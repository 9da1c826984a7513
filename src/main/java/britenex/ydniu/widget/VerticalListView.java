/*
 * A ListView that declines to take over a touch gesture when the finger has so far moved more
 * sideways than up or down. Horizontally scrolling children keep such drags, while vertical drags
 * still scroll the list. Movement is summed across the gesture in fields that are reset on each
 * press.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class VerticalListView extends ListView {
    /**
     * Totals of absolute movement along each axis since the last ACTION_DOWN.
     */
    private float verticalDistance, horizontalDistance;

    private float lastX;
    private float lastY;
    private GestureDetector gestureDetector;


    public VerticalListView(Context context) {
        super(context);
    }

    public VerticalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context,new YScrollDetector());
    }

    public VerticalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context,new YScrollDetector());
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset the totals so each gesture is judged on its own.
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

                // Example: moves of (10,2) then (8,3) give 18 horizontal versus 5 vertical, so the
                // list returns false and does not intercept.
                if (horizontalDistance > verticalDistance) {
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }


    class YScrollDetector extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // True when this scroll step's vertical distance exceeds its horizontal one.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }


}
