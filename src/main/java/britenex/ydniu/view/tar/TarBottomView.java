/*
 * Builds a horizontal bar of equal-width tabs, one inflated layout per TarBean, and keeps one of
 * them selected. Callers add beans with addTar, may call setDefault, then call buildTarViews; tars
 * and tarViews share indexes, and each view carries its bean as its tag. A click always reports to
 * the click listener, and only when the index changes does it also report to the change listener
 * and restyle the tabs through updateSelection.
 */
package britenex.ydniu.view.tar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import britenex.ydniu.R;
import britenex.ydniu.common.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TarBottomView extends LinearLayout {
    private List<TarBean> tars;
    private List<View> tarViews;
    /**
     * Index selected when views are built; setDefault must come before buildTarViews to take
     * effect.
     */
    private int defaultIndex = 0;
    /**
     * Passed to the click listener before it is updated, so that listener sees the previous
     * selection.
     */
    private int selectedIndex = 0;
    private OnClickTarListener clickListener;
    private OnChangeSelectListener changeSelectListener;

    public interface OnChangeSelectListener {
        void onSelectChanged(View view, TarBean tarBean);
    }

    public interface OnClickTarListener {
        void onClick(View view, int lastSelectIndex, int index, TarBean tarBean, TextView textView, ImageView imageView);
    }

    public TarBottomView(Context context) {
        super(context, null);
        tars = new ArrayList<>();
        tarViews = new ArrayList<>();
    }

    public TarBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tars = new ArrayList<>();
        tarViews = new ArrayList<>();
    }

    public void addTar(TarBean bean) {
        tars.add(bean);
    }

    /**
     * Resets both indexes to 0, so the next build selects the first tab unless setDefault is
     * called again.
     */
    public void clearTars() {
        tars.clear();
        tarViews.clear();
        removeAllViews();
        defaultIndex = 0;
        selectedIndex = 0;
    }

    public List<TarBean> getTars() {
        return tars;
    }

    public void setDefault(int index) {
        defaultIndex = index;
    }

    /**
     * Appends to tarViews and to this layout, so calling it again without clearTars adds a second
     * set of tabs.
     */
    public void buildTarViews() {
        for (int i = 0; i < tars.size(); i++) {
            final TarBean tar = tars.get(i);
            ConstraintLayout tarLayout = (ConstraintLayout) inflate(getContext(), R.layout.tar_bottom_layout, null);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            tarLayout.setLayoutParams(params);
            final TextView titleView = tarLayout.findViewById(R.id.tar_bottom_tv);
            // Every tab, the default one included, starts with its unselected text; selected text
            // is applied only by updateSelection after a change.
            titleView.setText(tar.getUnselectedText());
            final ImageView iconView = tarLayout.findViewById(R.id.tar_bottom_iv);
            iconView.setImageResource(tar.getImageResource());
            tarLayout.setTag(tar);
            tarViews.add(tarLayout);
            // If defaultIndex is outside the list, no tab is marked selected and selectedIndex
            // keeps its previous value.
            if (i == defaultIndex) {
                selectedIndex = defaultIndex;
                tarLayout.setSelected(true);
            } else {
                tarLayout.setSelected(false);
            }
            final int position = i;
            tarLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClick(tarLayout, selectedIndex, position, tar, titleView, iconView);
                    }
                    // Clicking the tab that is already selected notifies only the click listener.
                    if (selectedIndex != position) {
                        if (changeSelectListener != null) {
                            changeSelectListener.onSelectChanged(view, tar);
                        }
                        updateSelection(position);
                    }
                }
            });
            addView(tarLayout);
        }
    }

    public void selectTar(int index) {
        // Indexes past the end are ignored; performClick runs the same listener path as a user
        // tap.
        if (tarViews.size() <= index) return;
        View view = tarViews.get(index);
        if (view != null) {
            view.performClick();
        }
    }

    public void setMegCount(int index, int count) {
        if (tarViews.size() <= index) return;
        View view = tarViews.get(index);
        TextView textView = view.findViewById(R.id.msg_count_tv);
        // Only the badge's visibility depends on count: shown for a positive count, hidden for
        // zero or less.
        if (count > 0) {
            textView.setVisibility(VISIBLE);
        } else {
            textView.setVisibility(GONE);
        }
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tarViews.size(); i++) {
            View view = tarViews.get(i);
            TarBean tar = (TarBean) view.getTag();
            if (position == i) {
                view.setSelected(true);
                selectedIndex = position;
                // The chosen tab switches to its selected text only when that text is non-empty;
                // every other tab is reset to its unselected text.
                if (!TextUtils.isEmpty((CharSequence) tar.getSelectedText())) {
                    TextView textView = view.findViewById(R.id.tar_bottom_tv);
                    textView.setText(tar.getSelectedText());
                }
            } else {
                view.setSelected(false);
                TextView textView = view.findViewById(R.id.tar_bottom_tv);
                textView.setText(tar.getUnselectedText());
            }
        }
    }

    public void setListener(OnClickTarListener listener) {
        clickListener = listener;
    }

    public void setOnChangeSelectListener(OnChangeSelectListener listener) {
        changeSelectListener = listener;
    }
}
