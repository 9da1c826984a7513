// Stand-in for WheelView (com.wx.wheelview): the adapter base of a wheel. Besides the data rows it
// gives wheelSize/2 blank rows above and below, so that the first and last rows can sit in the
// middle of the wheel.
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<>();
    protected int mWheelSize = 1;

    public final BaseWheelAdapter<T> setData(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
        return this;
    }

    public final BaseWheelAdapter<T> setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        notifyDataSetChanged();
        return this;
    }

    private int padding() {
        return mWheelSize / 2;
    }

    /** Number of data rows (without the blank rows). */
    public int getDataCount() {
        return mList.size();
    }

    @Override
    public final int getCount() {
        return mList.size() + padding() * 2;
    }

    /** The data item at this adapter row, or null for a blank row. */
    @Override
    public final T getItem(int position) {
        int index = position - padding();
        return index >= 0 && index < mList.size() ? mList.get(index) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int index = position - padding();
        if (index < 0 || index >= mList.size()) {
            View blank = convertView != null ? convertView : bindView(-1, null, parent);
            blank.setVisibility(View.INVISIBLE);
            return blank;
        }
        View view = bindView(index, convertView, parent);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    /** Builds or fills the view of data row position (-1 asks for a blank row of the same kind). */
    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}
