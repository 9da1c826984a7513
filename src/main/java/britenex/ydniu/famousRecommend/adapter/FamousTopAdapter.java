/*
 * Shows a list of expert entries in a RecyclerView, one row per UnscrambleInfo, with a head image,
 * a name and a formatted record line. The caller supplies the rows through setData.
 * onBindViewHolder fills each row and attaches a click handler. openFamousDetail turns a tap into
 * an activity launch, carrying the row's fields as intent extras.
 */
package britenex.ydniu.famousRecommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.OpenResult;
import britenex.ydniu.entity.UnscrambleInfo;
import britenex.ydniu.famousRecommend.Famous;
import britenex.ydniu.famousRecommend.FamousList;
import britenex.ydniu.widget.RoundImage;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class FamousTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter. setData copies entries into this list, so later changes to the
     * caller's list do not reach the rows.
     */
    private List<UnscrambleInfo> items = new ArrayList<>();

    public FamousTopAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the old rows before copying the new ones, then redraws every row at once; passing an
     * empty list empties the view.
     */
    public void setData(List<UnscrambleInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row's layout params come from the item layout alone and
        // not from the RecyclerView.
        View itemView = View.inflate(context, R.layout.item_top_famous, null);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Any failure while filling a row is only printed. The row then keeps whatever its
        // recycled views last showed.
        try {
            UnscrambleInfo item = items.get(position);
            ImageLoadUtils.loadImage(context, viewHolder.authorImg, item.getAuthor_headImgUrl());
            viewHolder.authorName.setText(item.getAuthor_name());
            viewHolder.author_history.setText(HtmlStr.fromHtml(OpenResult.formatHitStats(item.getAuthor_record())));
            // The lambda captures the bound position. The click therefore opens the row as it was
            // when bound, not as it is when tapped.
            viewHolder.famousLayout.setOnClickListener(view -> openFamousDetail(position, view));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openFamousDetail(int position, View view) {
        // The row at position 9, the tenth, opens FamousList instead of a detail page. Every other
        // position opens Famous with that row's data.
        if (position == 9) {
            Intent intent = new Intent(this.context, FamousList.class);
            context.startActivity(intent);
            return;
        }

        Intent intent = new Intent(this.context, Famous.class);
        intent.putExtra("Author_headImgUrl", items.get(position).getAuthor_headImgUrl());
        intent.putExtra("Author_name", items.get(position).getAuthor_name());
        intent.putExtra("Author_tag", items.get(position).getAuthor_tag());
        intent.putExtra("Author_description", items.get(position).getAuthor_description());
        intent.putExtra("Author_advantage", items.get(position).getAuthor_advantage());
        intent.putExtra("ExpertId", items.get(position).getExpertId());
        intent.putExtra("Author_record", items.get(position).getAuthor_record());
        intent.putExtra("winRatio", items.get(position).getLast7DanReturn());
        intent.putExtra("maxLzCount", items.get(position).getLzCount());
        // The advantage text goes in under both "Author_advantage" and "author_advantage", so the
        // receiving activity can read it under either key.
        intent.putExtra("author_advantage",items.get(position).getAuthor_advantage());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.author_Image)
        RoundImage authorImg;
        @BindView(R.id.author_name)
        TextView authorName;
        @BindView(R.id.famousLayout)
        LinearLayout famousLayout;
        @BindView(R.id.author_history)
        TextView author_history;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
