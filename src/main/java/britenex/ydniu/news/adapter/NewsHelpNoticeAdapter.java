/*
 * Shows activity news in a RecyclerView. setNewsList copies the items into the adapter's own list
 * and refreshes the whole list. Each bound row shows the title, a status label chosen from a time
 * difference, and a banner image with rounded top corners. Tapping a row opens NewsH5 with the
 * item's id, title and target url. Each ViewHolder finds its views through ButterKnife when it is
 * built.
 */
package britenex.ydniu.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.ActivityNews;
import britenex.ydniu.html.NewsH5;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenex.common.AppStr;
import com.britenex.common.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 活动adapter
 */
public class NewsHelpNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list belongs to the adapter and is created at construction. setNewsList only changes
     * its contents, never the reference, so bind and count always read this same list.
     */
    private List<ActivityNews> newsList = new ArrayList<>();
    private Context context;

    public NewsHelpNoticeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the root's layout_ attributes in the item layout are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_news_help_notice, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        ViewHolder holder = (ViewHolder) h;
        ActivityNews news = newsList.get(i);
        holder.tv_title.setText(news.getTitle());
        // Only a result above zero counts as running. For example, 5000 shows 进行中 on the eb4532
        // background, while 0 or -5000 shows 已结束 on the 4e8c8c background.
        long timeLong = TimeUtils.diffDateTimeMillis(news.getEndDateTime(), news.getSystemDate());
        if (timeLong > 0) {
            holder.tv_time.setText("进行中");
            holder.tv_time.setBackgroundResource(R.drawable.left_radius_eb4532);
        } else {
            holder.tv_time.setText("已结束");
            holder.tv_time.setBackgroundResource(R.drawable.left_radius_4e8c8c);
        }
//        滤镜
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(10,
                0
                , RoundedCornersTransformation.CornerType.TOP);
        // The transformation rounds only the top corners, with radius 10 and margin 0. Glide loads
        // the url asynchronously into the row's image view.
        Glide.with(context).load(news.getImageUrl()).apply(RequestOptions.bitmapTransform(transformation)).into(holder.activity_img);
        // The listener is replaced on every bind and captures this position's news, so a recycled
        // row opens the item it currently shows.
        holder.linearLayout.setOnClickListener(view -> openNewsDetail(news, view));
    }

    /**
     * Packs the news id under "Id", and the title and target url under the keys held in AppStr,
     * then starts NewsH5 from the adapter's context.
     */
    private void openNewsDetail(ActivityNews news, View view) {
        Intent it = new Intent(context, NewsH5.class);
        it.putExtra("Id", news.getId());
        it.putExtra(AppStr.titleKey, news.getTitle());
        it.putExtra(AppStr.pathKey, news.getTargetUrl());
        context.startActivity(it);
    }

    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }

    /**
     * The elements are copied, so later edits to the caller's list do not reach the adapter. A
     * null argument makes addAll throw after the old items have already been cleared.
     */
    public void setNewsList(List<ActivityNews> newsList) {
        this.newsList.clear();
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }

    /**
     * The fields are package-visible so that the binding class can assign them and later null
     * them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.help_notice_txt_title)
        TextView tv_title;
        @BindView(R.id.help_notice_txt_time)
        TextView tv_time;
        @BindView(R.id.ll_container)
        LinearLayout linearLayout;
        @BindView(R.id.activity_img)
        ImageView activity_img;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
