/*
 * Shows a list of UnscrambleInfo entries in a RecyclerView, one item_famous_list row per entry,
 * and opens the Famous screen for a tapped row. setData replaces the whole backing list and
 * refreshes every row. onBindViewHolder fills a row's views from the entry at its position, hiding
 * the tag and history views when their values are absent. The tap handler copies the entry's
 * author fields and expert id into intent extras for Famous.
 */
package britenex.ydniu.famousRecommend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.OpenResult;
import britenex.ydniu.entity.UnscrambleInfo;
import britenex.ydniu.famousRecommend.Famous;
import britenex.ydniu.widget.RoundImage;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class FamousListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list owned by the adapter; setData copies the caller's elements into it, so later
     * changes to the caller's list do not show until setData is called again.
     */
    private List<UnscrambleInfo> items = new ArrayList<>();
    private Context context;

    public FamousListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the root of the row layout are not
        // applied at inflation.
        return new ViewHolder(View.inflate(context, R.layout.item_famous_list, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;

        UnscrambleInfo info = items.get(position);
        viewHolder.authorDescription.setText(info.getAuthor_description());
        ImageLoadUtils.loadImage(context, viewHolder.famousImg, info.getAuthor_headImgUrl());
        // A null or empty tag hides the tag view. Otherwise the view is made visible again,
        // because a recycled row may have been hidden by an earlier entry.
        if (info.getAuthor_tag() == null || info.getAuthor_tag().length() == 0) {
            viewHolder.authorTag.setVisibility(View.GONE);
        } else {
            viewHolder.authorTag.setVisibility(View.VISIBLE);
            viewHolder.authorTag.setText(info.getAuthor_tag());
        }
        // The text is set on every bind. Visibility depends only on whether the record is null, so
        // an empty but non-null record leaves the view visible.
        viewHolder.author_history.setText(HtmlStr.fromHtml(OpenResult.formatHitStats(info.getAuthor_record())));
        if (info.getAuthor_record() != null) {
            viewHolder.author_history.setVisibility(View.VISIBLE);
        } else {
            viewHolder.author_history.setVisibility(View.GONE);
        }
        viewHolder.authorTextName.setText(info.getAuthor_name());
        // Read count label is a fixed prefix followed by getSumCount(); a count of 12 gives the
        // prefix then 12.
        String readCount = "解读" + info.getSumCount();
        viewHolder.authorReadCount.setText(readCount);
        // The listener captures the position at bind time, and openFamousDetail uses it to read
        // the entry from items again when tapped.
        viewHolder.layoutItem.setOnClickListener(view -> openFamousDetail(position, view));
    }

    /**
     * Copies six author fields and the expert id of the entry at position into extras under fixed
     * string keys, then starts Famous from the adapter's context.
     */
    private void openFamousDetail(int position, View view) {
        Intent intent = new Intent(context, Famous.class);
        intent.putExtra("Author_headImgUrl", items.get(position).getAuthor_headImgUrl());
        intent.putExtra("Author_name", items.get(position).getAuthor_name());
        intent.putExtra("Author_tag", items.get(position).getAuthor_tag());
        intent.putExtra("Author_description", items.get(position).getAuthor_description());
        intent.putExtra("Author_advantage", items.get(position).getAuthor_advantage());
        intent.putExtra("Author_record", items.get(position).getAuthor_record());
        intent.putExtra("ExpertId", items.get(position).getExpertId());
        context.startActivity(intent);
    }

    /**
     * Clears and then adds, so an empty list empties the view and a null list makes addAll throw
     * after the old items are gone. notifyDataSetChanged rebinds all rows because no per-item
     * change is tracked.
     */
    public void setData(List<UnscrambleInfo> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each field is filled from the row view when the constructor calls ButterKnife.bind.
         */
        @BindView(R.id.famousImg)
        RoundImage famousImg;
        @BindView(R.id.author_text_name)
        TextView authorTextName;
        @BindView(R.id.author_tag)
        TextView authorTag;
        @BindView(R.id.author_read_count)
        TextView authorReadCount;
        @BindView(R.id.author_description)
        TextView authorDescription;
        @BindView(R.id.famous_layout)
        RelativeLayout layoutItem;
        @BindView(R.id.author_history)
        TextView author_history;

        public ViewHolder(View view) {
            super(view);
            // Runs this holder's binding class, filling every @BindView field from view or
            // throwing if a required id is absent.
            ButterKnife.bind(this, view);
        }
    }

}
