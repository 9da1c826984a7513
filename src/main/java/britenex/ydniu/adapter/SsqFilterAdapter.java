/*
 * Grid adapter for a set of SsqFilterBean options whose selection state lives on the beans, so
 * clicks change the passed-in list directly. A three-item list acts as single choice. Otherwise,
 * if the first item is labelled "不限", that item excludes the rest; any other list toggles items
 * freely. Every click ends with notifyDataSetChanged, and only the paths for lists of other sizes
 * report the clicked bean and position to the registered OnItemClick.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.entity.SsqFilterBean;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class SsqFilterAdapter extends BaseAdapter {

    public  OnItemClick itemClickListener;
    List<SsqFilterBean> filters = new ArrayList<>();
    private Context context;

    public SsqFilterAdapter(Context context, List<SsqFilterBean> filters) {
        this.filters = filters;
        this.context = context;

    }

    @Override
    public int getCount() {
        return filters == null ? 0 : filters.size();
    }

    /**
     * Rows are read straight from filters, so no item object or stable id is exposed.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final SsqFilterBean bean = filters.get(position);
        HolderView holder;
        // Rows are recycled: a new view stores its HolderView as its tag, and a reused view reads
        // it back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.grid_item_ssq_filter, null);
            holder = new HolderView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.ll_bg.setSelected(bean.isSelected());
        holder.text_filter.setText(bean.getName());
        holder.ll_bg.setTag(holder);
        // A new listener is set on every bind so the captured bean and position always match the
        // row's current data.
        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              int size =  filters.size();
              // Three-item lists select only the clicked item, then return before the listener is
              // told.
              if(size==3){
                  clearUnlimited();
                  filters.get(position).setIsSelected(true);
                  notifyDataSetChanged();
                  return;

              }
                if ("不限".equals(filters.get(0).getName())) {
                    // Tapping item 0 while it is selected changes nothing; tapping it while
                    // unselected makes it the only selection.
                    if (position == 0) {
                        if (!bean.isSelected) {
                            resetToUnlimited();
                        }
                    } else {
                        // With [不限, A, B, C] and only item 0 selected, tapping A selects A and
                        // clears item 0. Tapping A again leaves none of A to C selected, so item 0
                        // returns. Selecting A, B and C together also collapses back to item 0.
                        toggleFilter(bean);
                        if (isAllSelected()) {
                            resetToUnlimited();
                        } else {
                            filters.get(0).setIsSelected(false);
                            if (noneSelectedFrom(1)) {
                                resetToUnlimited();
                            }
                        }
                    }
                } else {
                    toggleFilter(bean);
                }
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean, position);
                }
            }
        });
        return convertView;

    }
    public void toggleFilter(SsqFilterBean bean) {
        bean.setIsSelected(!bean.isSelected);
    }

    /**
     * Needs a non-empty list, since it selects index 0 after clearing all items.
     */
    public void resetToUnlimited() {
        for (SsqFilterBean f : filters) f.setIsSelected(false);
        filters.get(0).setIsSelected(true);
    }

    /**
     * Leaves every item unselected, including index 0.
     */
    public void clearUnlimited() {
        resetToUnlimited();
        filters.get(0).setIsSelected(false);

    }

    /**
     * Index 0 is skipped; a list of one item counts as all selected.
     */
    public boolean isAllSelected() {
        for (int i = 1; i < filters.size(); i++) {
            if (!filters.get(i).isSelected) return false;
        }
        return true;
    }

    /**
     * Returns true when start is at or past the end of the list.
     */
    public boolean noneSelectedFrom(int start) {
        for (int i = start; i < filters.size(); i++) {
            if (filters.get(i).isSelected) return false;
        }
        return true;
    }
    public void setOnItemClickListener(OnItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface OnItemClick {
        void onItemClick(SsqFilterBean item, int postion);
    }

    class HolderView {
        @BindView(R.id.grid_item_game)
        TextView text_filter;
        @BindView(R.id.ll_bg)
        View ll_bg;

        public HolderView(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
