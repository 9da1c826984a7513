/*
 * Drives a two-row grid of toggleable filter cells taken from an existing layout. The constructor
 * first collects the cells of the layout's first two child rows into itemViews, in order, and then
 * binds item i onto cell i. A tap flips the bean's isSelected flag, mirrors it on the cell
 * background, and reports the bean and an index to the listener.
 */
package britenex.ydniu.filter.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.SsqFilterAdapter;
import britenex.ydniu.entity.SsqFilterBean;

import java.util.ArrayList;
import java.util.List;

public class FilterLinearLayout {
    List<LinearLayout> itemViews = new ArrayList<>();
    private final List<SsqFilterBean> items;
    private SsqFilterAdapter.OnItemClick itemClickListener;
    /**
     * When this is nonzero, the last cell of the second row is hidden, and taps on the last item
     * report an index one higher.
     */
    int lastItemMode;

    public FilterLinearLayout(LinearLayout layout, List<SsqFilterBean> items,int lastItemMode) {
        this.items = items;
        this.lastItemMode = lastItemMode;
        collectItemViews(layout);
        bindItems(items);
    }


    public void collectItemViews(LinearLayout vg) {
        // The first two children of vg, and all of their children, must be LinearLayouts, or the
        // casts fail.
        final LinearLayout firstLinearLayout = (LinearLayout) vg.getChildAt(0);
        final LinearLayout secondLinearLayout = (LinearLayout) vg.getChildAt(1);
        itemViews.clear();
        for (int i = 0; i < firstLinearLayout.getChildCount(); i++) {
            View child = firstLinearLayout.getChildAt(i);
            itemViews.add((LinearLayout) child);
        }

        for (int i = 0; i < secondLinearLayout.getChildCount(); i++) {
            View child = secondLinearLayout.getChildAt(i);
            itemViews.add((LinearLayout) child);
            // INVISIBLE keeps the cell's space in the row.
            if (lastItemMode!=0&&i == secondLinearLayout.getChildCount() - 1) {
                secondLinearLayout.getChildAt(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void bindItems(final List<SsqFilterBean> items) {
        for (int i = 0; i < items.size(); i++) {
            final SsqFilterBean filter = items.get(i);
            // items must not outnumber the collected cells, or get throws.
            LinearLayout view = itemViews.get(i);

           final TextView textView = view.findViewById(R.id.grid_item_game);
           final View bg = view.findViewById(R.id.ll_bg);
            textView.setText(filter.getName());
            bg.setSelected(filter.isSelected);
            bg.setTag(i);
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filter.setIsSelected(!filter.isSelected);
                    bg.setSelected(filter.isSelected);

                    if (itemClickListener != null) {
                        // For example, with 5 items and lastItemMode nonzero, tapping item 4
                        // reports 5, while every other tap reports its own index.
                        if(lastItemMode!=0&& (int) (bg.getTag())==items.size()-1){
                            itemClickListener.onItemClick(filter, (int) (bg.getTag())+1);
                        }else{
                            itemClickListener.onItemClick(filter, (int) (bg.getTag()));
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true when no item from start onward is selected; a start at or past the list size
     * also returns true.
     */
    public boolean isRemainingUnselected(int start) {
        for (int i = start; i < items.size(); i++) {
            SsqFilterBean filter = items.get(i);
            if (filter.isSelected) {
                return false;
            }
        }
        return true;
    }

    public void setOnItemClickListener(SsqFilterAdapter.OnItemClick listener) {
        this.itemClickListener = listener;
    }

    public void refresh(int start) {
        // Rebinds every stored item, reapplying its text, its selection and its click handler.
        bindItems(this.items);
    }
}
