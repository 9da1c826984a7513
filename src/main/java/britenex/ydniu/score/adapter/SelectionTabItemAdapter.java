/*
 * Grid of selectable match groups inside one section. Tapping a cell flips the bean's isSelect in
 * place and rebinds the cell from that flag. It then passes the position and bean to the optional
 * listener. The bean itself is changed, so anything else holding the same list sees the new flag.
 */
package britenex.ydniu.score.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.score.bean.SelectionTabBean;

import com.britenex.common.interf.ItemClickListener;

import java.util.List;

/**
 * 赛事筛选分组内条目的适配器。
 */
public class SelectionTabItemAdapter extends RecyclerView.Adapter {
    public static final String logTag = SelectionTabItemAdapter.class.getSimpleName();
    private ItemClickListener<SelectionTabBean> itemClickListener;

    public void setOnItemClickListener(ItemClickListener<SelectionTabBean> listener) {
        itemClickListener = listener;
    }

    class ViewHolder extends BaseRecyclerViewHolder<SelectionTabBean> implements View.OnClickListener {
        private final View itemLl;
        private final TextView countTv;
        private final TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // 宽度填满父布局，高度自适应。
            itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            itemLl = itemView.findViewById(R.id.item_ll);
            countTv = itemView.findViewById(R.id.count_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
            itemLl.setOnClickListener(this::onClick);
        }

        @Override
        public void bindData(SelectionTabBean item, int position) {
            super.bindData(item, position);
            // The row's selected state and the texts' enabled state all follow isSelect.
            itemLl.setSelected(item.isSelect);
            countTv.setEnabled(item.isSelect);
            nameTv.setEnabled(item.isSelect);
            // 数量大于0时，显示数量。
            int count = item.count;
            // A count of zero or below hides the number, and the text is still set in every case.
            countTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            countTv.setText(count + "");
            nameTv.setText(item.name);
        }

        @Override
        public void onClick(View view) {
            // 设置选中或者取消选择。
            boolean select = !itemLl.isSelected();
            itemLl.setSelected(select);
            // 更新数据，修改选择或者取消选择状态。
            int position = getAdapterPosition();
            // Reads from the list given to the constructor, which the adapter does not copy.
            SelectionTabBean item = items.get(position);
            item.isSelect = !item.isSelect;
            notifyItemChanged(position);
            if (null != itemClickListener) {
                itemClickListener.onItemClick(position, item);
            }
        }
    }

    private List<SelectionTabBean> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((BaseRecyclerViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public SelectionTabItemAdapter(List<SelectionTabBean> items) {
        this.items = items;
    }

    public BaseRecyclerViewHolder<SelectionTabBean> createHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.selection_tab_child_item_layout, viewGroup, false);
        return new ViewHolder(itemView);
    }

    public void bindHolder(BaseRecyclerViewHolder<SelectionTabBean> viewHolder, int position) {
        viewHolder.bindData(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return items != null ? items.size() : 0;
    }

}
