/*
 * Builds a four-column grid of equally sized text items that report clicks through one callback
 * and, when dragging is allowed, can be reordered by a long-press drag. Items are created by
 * addItem or setItemData and get their click and long-click handlers at creation time, so
 * setAllowDraw(true) must run before items are added for them to be draggable. A drag records
 * every child's rectangle when it starts, then moves the dragged child into whichever slot the
 * pointer is over, and a layout transition animates the shift.
 */
package britenex.ydniu.news.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GradSortGridlayout extends GridLayout{
    private int margin ;//间隔
    private onItemClickListener itemClickListener;

    /**
     * Shared by every instance and read only in setup, so changing it affects grids built
     * afterwards, both their column count and their item width.
     */
    public static int columnCount = 4;

    /**
     * Screen width divided by columnCount, taken once at construction; a 1080-pixel-wide screen
     * gives 270.
     */
    private int columnWidth;//每个item宽度
    /**
     * Read by setListener as each item is created; items added while this is false never get a
     * long-press drag handler.
     */
    private boolean allowDraw ;//是否需要拖动效果

    int dragMode = 1;// 拖拽状态
    /**
     * Null until the first ACTION_DRAG_STARTED and rebuilt at each drag start; indexAt reads it,
     * so calling indexAt before any drag has started throws NullPointerException.
     */
    private List<Rect> childBounds; // 当前 gridlayout 每个 item 的矩形位置信息（left, top, right, bottom）
    /**
     * Set by an item's long press and cleared on ACTION_DRAG_ENDED; location events are ignored
     * while it is null.
     */
    View draggedView; // 当前拖动的view

    public GradSortGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        columnWidth =  dm.widthPixels/columnCount;
        margin = 5;
        setColumnCount(columnCount);
        // The 500 ms transition animates the other children sliding when the drag listener removes
        // and re-adds a view.
        LayoutTransition transition=new LayoutTransition();
        transition.setDuration(500);
        setLayoutTransition(transition);
    }

    /**
     * True makes the grid itself the drag target, so event coordinates are relative to this grid;
     * false installs nothing and does not clear a drag listener set earlier.
     */
    public void setAllowDraw(boolean allowDraw){
        this.allowDraw = allowDraw;
        if(allowDraw) {
            setOnDragListener(dragListener);
        }
    }

    private void addItemFirst(String itemName) {
        TextView textView = createItemView(itemName);
        setListener(textView);
        // Index 0 places the new item before every existing item.
        addView(textView, 0);
    }

    /**
     * addLast true appends; false inserts at the front, so adding A and then B with false shows B,
     * A.
     */
    public void addItem(String itemName,boolean addLast ) {
        if(addLast){
            TextView textView = createItemView(itemName);
            setListener(textView);
            addView(textView);
        }else{
            addItemFirst(itemName);
        }
    }

    /**
     * Appends in list order; a null or empty list adds nothing and keeps existing items.
     */
    public void setItemData(List<String> lotterys){
        if(lotterys!=null&&lotterys.size()!=0){
            for (String lottery : lotterys) {
                addItem(lottery,true);
            }
        }
    }

    private void setListener(final TextView tv){
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((TextView) v, ((TextView) v).getText().toString());
                }
            }
        });
        // Checked once per item, so the long-press handler exists only if dragging was allowed
        // when this item was created.
        if(allowDraw) {
            tv.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Stored before startDrag so the ACTION_DRAG_STARTED case can disable this
                    // view; the drag carries no clip data or local state, so this field is the
                    // only link to the dragged item.
                    draggedView = v;
                    v.startDrag(null, new View.DragShadowBuilder(v), null, 0);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
    }

    private TextView createItemView(String itemName){
        TextView tv = new TextView(getContext());
        tv.setText(itemName);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        // Width leaves room for a margin on each side, so an item plus its margins fills one
        // column: 270 - 2*5 = 260 pixels plus 5 and 5.
        layoutParams.width = columnWidth - 2*margin;
        layoutParams.height = ScreenUtils.dpToPx(getContext(), 35.0F);
        layoutParams.setMargins(margin,margin,margin,margin);
        tv.setLayoutParams(layoutParams);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.dglt_text_view_normal_bg_selector);
        return tv;
    }


    /**
     * 记录当前每个子view的矩形位置
     */
    private void recordChildBounds() {
        int childCount = getChildCount();
        childBounds = new ArrayList<Rect>();
        for (int i=0; i<childCount; i++) {
            View child = getChildAt(i);
            // getLeft and the other edges are relative to this grid, the same frame as the
            // coordinates of drag events delivered to the grid's own listener.
            Rect rect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            childBounds.add(rect);
        }
    }
    /**
     * 通过坐标获取每个view的位置 矩形 中是否包含 x,y坐标
     * @return 包含该坐标的view位置，没有则返回 -1
     */
    public int indexAt(int x, int y) {
        // Returns the first rectangle containing the point; a point in the gaps between items hits
        // none and gives -1.
        for (int i=0; i<childBounds.size(); i++) {
            if (childBounds.get(i).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    private OnDragListener dragListener = new OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    if(draggedView != null){
                        // A disabled view does not respond to clicks during the drag.
                        draggedView.setEnabled(false);
                    }
                    // Captured once per drag and not refreshed when items move; every item has the
                    // same size, so slot rectangles keep matching the current layout.
                    recordChildBounds();
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    if(draggedView != null) {
                        int x = (int)event.getX();
                        int y = (int)event.getY();
                        int newPos = indexAt(x, y);
                        // Dragging the item at index 0 over slot 2 removes it, which shifts the
                        // others left, and then inserts it at 2. The identity check stops repeated
                        // moves while the pointer stays over the slot the item already holds.
                        if (newPos != -1 && draggedView != getChildAt(newPos)) {
                            removeView(draggedView);
                            addView(draggedView, newPos);
                        }
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    if(draggedView != null){
                        draggedView.setEnabled(true);
                    }
                    // Later location events do nothing until another long press sets a view.
                    draggedView = null;
                    break;
            }

            // Returning true, including for ACTION_DRAG_STARTED, keeps the grid receiving the rest
            // of this drag's events.
            return true;
        }
    };

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the clicked TextView together with its current text.
     */
    public interface onItemClickListener {
        void onItemClick(TextView view, String lotteryName);
    }

    /**
     * Maps drag action codes to short names; getActionName returns null for any action not in this
     * map.
     */
    static SparseArray<String> actionNames;
    static {
        actionNames = new SparseArray<>();
        actionNames.put(DragEvent.ACTION_DRAG_STARTED, "STARTED");
        actionNames.put(DragEvent.ACTION_DRAG_ENDED, "ENDED");
        actionNames.put(DragEvent.ACTION_DRAG_ENTERED, "ENTERED");
        actionNames.put(DragEvent.ACTION_DRAG_EXITED, "EXITED");
        actionNames.put(DragEvent.ACTION_DRAG_LOCATION, "LOCATION");
        actionNames.put(DragEvent.ACTION_DROP, "DROP");
    }
    public static String getActionName(DragEvent event) {
        return actionNames.get(event.getAction());
    }

}
