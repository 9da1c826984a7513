// Stand-in for WheelView (com.wx.wheelview): shows each item's toString() as a row of text.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {
    private final Context mContext;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        if (convertView == null) {
            int height = (int) (45 * mContext.getResources().getDisplayMetrics().density + 0.5f);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setGravity(Gravity.CENTER);
            view.setSingleLine();
        }
        view.setText(position >= 0 ? String.valueOf(mList.get(position)) : "");
        return view;
    }
}
