// Stand-in for WheelView (com.wx.wheelview): a list that shows wheelSize rows and keeps one row in
// the middle as the selection; after a scroll it settles on the nearest row, styles the middle row
// as selected and tells the listener which item is selected.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin {
        Common, Holo, None
    }

    /** Colours and sizes of the wheel (-1 keeps the default). */
    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private static final int DEFAULT_TEXT_COLOR = 0xff999999;
    private static final int DEFAULT_SELECTED_TEXT_COLOR = 0xff000000;
    private static final int DEFAULT_TEXT_SIZE = 16;

    private BaseWheelAdapter<T> mWheelAdapter;
    private List<T> mList;
    private int mWheelSize = 3;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> mListener;
    private int mCurrentPosition = -1;
    private int mPendingSelection = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setDividerHeight(0);
        setSelector(android.R.color.transparent);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                styleRows();
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        mWheelAdapter.setWheelSize(mWheelSize);
        if (mList != null) {
            mWheelAdapter.setData(mList);
        }
        setAdapter(adapter);
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setWheelData(List<T> list) {
        mList = list;
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(list);
        }
    }

    /**
     * An even or non-positive size throws IllegalArgumentException here; the library throws its
     * own WheelViewException instead.
     */
    public void setWheelSize(int wheelSize) {
        if (wheelSize < 1 || wheelSize % 2 == 0) {
            throw new IllegalArgumentException("wheel size must be an odd number");
        }
        mWheelSize = wheelSize;
        if (mWheelAdapter != null) {
            mWheelAdapter.setWheelSize(wheelSize);
        }
        requestLayout();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        if (style.backgroundColor != -1) {
            setBackgroundColor(style.backgroundColor);
        }
        styleRows();
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    /** Puts data row selection in the middle of the wheel (once the wheel is laid out). */
    @Override
    public void setSelection(int selection) {
        mPendingSelection = Math.max(0, selection);
        requestLayout();
    }

    private int rowHeight() {
        View first = getChildAt(0);
        if (first != null && first.getHeight() > 0) {
            return first.getHeight();
        }
        return (int) (45 * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = rowHeight() * mWheelSize + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (mPendingSelection >= 0 && getChildCount() > 0) {
            int selection = mPendingSelection;
            mPendingSelection = -1;
            super.setSelection(selection);
            post(this::settle);
        }
        styleRows();
    }

    /** Scrolls to the row nearest the middle and reports it when it changed. */
    private void settle() {
        View first = getChildAt(0);
        if (first == null || mWheelAdapter == null) {
            return;
        }
        int row = getFirstVisiblePosition();
        if (first.getTop() < 0 && -first.getTop() > first.getHeight() / 2) {
            row++;
        }
        if (first.getTop() != 0) {
            super.setSelection(row);
        }
        int count = mWheelAdapter.getDataCount();
        int position = Math.max(0, Math.min(row, count - 1));
        styleRows();
        if (count > 0 && position != mCurrentPosition) {
            mCurrentPosition = position;
            if (mListener != null) {
                mListener.onItemSelected(position, mList.get(position));
            }
        }
    }

    /** Styles the middle row as selected and the others as normal. */
    private void styleRows() {
        int middle = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView text = (TextView) child;
            boolean selected = child.getTop() <= middle && child.getBottom() > middle;
            int color = selected ? pick(mStyle.selectedTextColor, DEFAULT_SELECTED_TEXT_COLOR) : pick(mStyle.textColor, DEFAULT_TEXT_COLOR);
            int size = selected ? pick(mStyle.selectedTextSize, pick(mStyle.textSize, DEFAULT_TEXT_SIZE)) : pick(mStyle.textSize, DEFAULT_TEXT_SIZE);
            text.setTextColor(color);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    private static int pick(int value, int fallback) {
        return value != -1 ? value : fallback;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mSkin != Skin.None) {
            int row = rowHeight();
            int top = getHeight() / 2 - row / 2;
            if (mSkin == Skin.Common) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(pick(mStyle.holoBorderColor, 0xffe5e5e5));
                canvas.drawRect(0, top, getWidth(), top + row, mPaint);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(pick(mStyle.holoBorderColor, 0xff83cde6));
                canvas.drawRect(0, top, getWidth(), top + 3, mPaint);
                canvas.drawRect(0, top + row - 3, getWidth(), top + row, mPaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
