// Stand-in for SuperRecyclerView (com.superrecycleview.superlibrary): the load-more footer shown as the list's last row.
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private TextView mText;

    public LoadingMoreFooter(Context context) {
        super(context);
        initView();
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /** Builds the footer's views; called from the constructors. */
    public void initView() {
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(0, padding, 0, padding);
        mText = new TextView(getContext());
        mText.setText("正在加载...");
        addView(mText);
        setVisibility(GONE);
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                mText.setText("正在加载...");
                setVisibility(VISIBLE);
                break;
            case STATE_COMPLETE:
                mText.setText("正在加载...");
                setVisibility(GONE);
                break;
            case STATE_NOMORE:
                mText.setText("没有更多了");
                setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
