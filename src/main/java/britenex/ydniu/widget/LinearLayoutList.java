package britenex.ydniu.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout filled from a BaseAdapter, one child per item, for short lists inside
 * a scrolling row (no recycling, no scrolling of its own). It is rebuilt when the adapter
 * reports a change.
 */
public class LinearLayoutList extends LinearLayout {
    private BaseAdapter adapter;
    /**
     * Both change and invalidation rebuild every child.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public LinearLayoutList(Context context) {
        this(context, null);
    }

    public LinearLayoutList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        // Passing null clears all children.
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    private void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so every rebuild creates fresh child views.
            View child = adapter.getView(i, null, this);
            addView(child);
        }
    }
}
