/*
 * Lists MySuggestBean entries, each row hosting a nested RecyclerView driven by its own
 * MySuggestItemAdapter. onCreateViewHolder and onBindViewHolder delegate to createItemHolder and
 * bindViewHolder, which calls the holder's onPositionBound, and the holder reads the outer items
 * field directly. setItems stores the list without refreshing.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.bean.MySuggestBean;
import britenex.ydniu.bean.MySuggestDetailsBean;
import britenex.ydniu.common.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MySuggestAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MySuggestBean> items;

    public MySuggestAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<MySuggestBean> items) {
        this.items = items;
    }

    public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.my_suggest_item_layout, null);
        return new ViewHolder(view);
    }

    public void bindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.onPositionBound(position);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder builds every holder this adapter returns.
        bindViewHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    class ViewHolder extends BaseRecyclerViewHolder {

        private final RecyclerView itemRecyclerView;
        private final MySuggestItemAdapter itemAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view is inflated without a parent, so its size and a 10dp top margin between
            // rows are set here in code.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ScreenUtils.dpToPx(context, 10);
            itemView.setLayoutParams(lp);

            itemRecyclerView = itemView.findViewById(R.id.suggest_item_recycle_view);
            // Each holder builds its inner adapter once and keeps it when recycled; binding only
            // swaps the inner data.
            itemRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            itemAdapter = new MySuggestItemAdapter(context);
            itemRecyclerView.setAdapter(itemAdapter);
        }

        @Override
        public void onPositionBound(int position) {
            MySuggestBean item = items.get(position);
            MySuggestDetailsBean bean = item.getData();
            // On a missing or empty detail list the inner adapter gets an empty list, so a
            // recycled row shows no leftover entries.
            List<MySuggestDetailsBean.DataDTO> data = bean != null ? bean.getData() : null;
            if (data == null) data = new ArrayList<>();
            itemAdapter.setItems(data);
            itemAdapter.notifyDataSetChanged();
        }

    }


}
