/*
 * Builds a horizontal row of equal-width text tabs from a list of titles and tracks which one is
 * current. Taps go through onTabClick, which tells the listener about a reselect or asks it first
 * before changing tabs. updateTabs restyles every tab from currentTab after any change.
 */
package britenex.ydniu.view.TabLayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.view.TabLayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/** A row of segment tabs, one text per tab; the current tab is selected and bold. */
public class SegmentTabLayout extends LinearLayout {
    private final List<TextView> tabViews = new ArrayList<>();
    private int currentTab = 0;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rebuilds all tabs from scratch; a current index that no longer fits the new list falls back
     * to 0, so three tabs with index 4 become tab 0.
     */
    public void setTabData(List<String> titles) {
        removeAllViews();
        tabViews.clear();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(v -> onTabClick(position));
            // A width of 0 with weight 1 gives every tab the same share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tab);
        }
        if (currentTab >= tabViews.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
            return;
        }
        // A listener that answers true has already shown the tab from its cache, so only the
        // highlight moves; null counts as false and onTabSelect still fires.
        Boolean shownFromCache = listener == null ? Boolean.FALSE : listener.onBeforeTabSelect(position);
        setCurrentTab(position);
        if (listener != null && !Boolean.TRUE.equals(shownFromCache)) {
            listener.onTabSelect(position);
        }
    }

    public void setCurrentTab(int position) {
        // With no tabs yet, any non-negative index is stored, and the next setTabData resets it to
        // 0 if it is out of range.
        if (position < 0 || (position >= tabViews.size() && !tabViews.isEmpty())) {
            return;
        }
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabViews.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tab = tabViews.get(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.parseColor("#E2231A") : Color.parseColor("#666666"));
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
