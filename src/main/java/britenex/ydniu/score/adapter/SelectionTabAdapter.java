/*
 * Outer list of match-group sections. titles fixes the order of the sections, and tabItems maps
 * each title to its beans. Each row shows a title and builds its own three-column grid backed by a
 * SelectionTabItemAdapter. The shared click listener is passed down to every grid at bind time.
 * setData replaces both collections and rebinds everything.
 */
package britenex.ydniu.score.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.score.bean.SelectionTabBean;

import com.britenex.common.interf.ItemClickListener;

import java.util.List;
import java.util.Map;

/**
 * 赛事筛选分组列表的适配器。
 */
public class SelectionTabAdapter extends RecyclerView.Adapter {
    public static final String logTag = SelectionTabAdapter.class.getSimpleName();

    /**
     * The map is looked up by the same strings found in titles.
     */
    public void setData(List<String> titles, Map<String, List<SelectionTabBean>> tabItemBeans) {
        this.titles = titles;
        tabItems = tabItemBeans;
        notifyDataSetChanged();
    }

    public List<String> titles;
    public Map<String, List<SelectionTabBean>> tabItems;
    /**
     * Passed to each inner adapter when its row binds, so a change only reaches rows bound later.
     */
    private ItemClickListener<SelectionTabBean> itemClickListener;

    public void setOnItemClickListener(ItemClickListener<SelectionTabBean> listener) {
        itemClickListener = listener;
    }

    class ViewHolder extends BaseRecyclerViewHolder<String> {
        private final TextView titleTv;
        private final ImageView tabIv;
        private final RecyclerView itemRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Replaces the inflated params so every section spans the full width and wraps its
            // height.
            itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            titleTv = itemView.findViewById(R.id.tab_title);
            // Draws the title in a bold style.
            titleTv.getPaint().setFakeBoldText(true);
            tabIv = itemView.findViewById(R.id.tab_iv);
            itemRecyclerView = itemView.findViewById(R.id.tab_item_recycler_view);
        }

        @Override
        public void bindData(String item, int position) {
            super.bindData(item, position);
            // The "#" key marks the hot-matches section. It shows the icon and a fixed title, but
            // its beans are still looked up under "#".
            if ("#".equals(item)) {
                tabIv.setVisibility(View.VISIBLE);
                titleTv.setText("热门赛事");
            } else {
                tabIv.setVisibility(View.GONE);
                titleTv.setText(item);
            }
            // 设置三列布局。
            itemRecyclerView.setLayoutManager(new GridLayoutManager(itemRecyclerView.getContext(), 3));
            SelectionTabItemAdapter adapter = new SelectionTabItemAdapter(tabItems.get(item));
            adapter.setOnItemClickListener(itemClickListener);
            itemRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((BaseRecyclerViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public BaseRecyclerViewHolder<String> createHolder(ViewGroup viewGroup, int i) {
        // Inflated with the parent for sizing but not attached, as RecyclerView requires.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selection_tab_item_layout, viewGroup, false);
        return new ViewHolder(itemView);
    }

    public void bindHolder(BaseRecyclerViewHolder<String> viewHolder, int position) {
        viewHolder.bindData(titles.get(position), position);
    }

    @Override
    public int getItemCount() {
        return titles != null ? titles.size() : 0;
    }

}
