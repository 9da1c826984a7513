/*
 * Lists NewsInfo items in a RecyclerView. setNewsList replaces the adapter's copy of the items and
 * refreshes the list. Binding a row sets the title and a relative-day time, and loads the item's
 * image with rounded corners. When the image url is empty, it uses a placeholder drawable picked
 * from the item id. Tapping the row's container opens NewsDetailActivity with the item's id, lot
 * and type values as extras.
 */
package britenex.ydniu.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.NewsInfo;
import britenex.ydniu.news.NewsDetailActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenex.common.utils.FormatterUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewsPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NewsInfo> newsList = new ArrayList<>();
    private Context context;
    /**
     * onBindViewHolder indexes this array with id % 7. For example, id 10 gives index 3 and id 14
     * gives index 0.
     */
    private int[] placeholderImages = {
            R.mipmap.mori1,
            R.mipmap.mori2,
            R.mipmap.mori3,
            R.mipmap.mori3,
            R.mipmap.mori4,
            R.mipmap.mori5,
            R.mipmap.mori6,
            R.mipmap.mori7
    };

    public NewsPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills the owned list rather than keeping the caller's reference. A null
     * argument throws from addAll after the clear has already run.
     */
    public void setNewsList(List<NewsInfo> newsList) {
        this.newsList.clear();
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root's layout_ attributes are not applied against the
        // RecyclerView.
        View view = View.inflate(context, R.layout.item_help_notice_zx, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {

        ViewHolder holder = (ViewHolder) h;
        NewsInfo newsInfo = newsList.get(i);
        holder.title.setText(newsInfo.getTitle());
        long id = newsInfo.getId();
        String imageUrl = newsInfo.getImageUrl();
        // Radius 5 with no margin, applied to all four corners, for both placeholder and remote
        // images.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(5, 0, RoundedCornersTransformation.CornerType.ALL);
        if (TextUtils.isEmpty(imageUrl)) {
            // The drawable is shown at once. Glide then loads the same resource again, this time
            // with the rounded-corner transformation applied.
            holder.iView.setImageResource(placeholderImages[(int) (id % 7)]);
            Glide.with(context).load(placeholderImages[(int) (id % 7)]).apply(RequestOptions.bitmapTransform(transformation)).into(holder.iView);
        } else {
            Glide.with(context).load(imageUrl).apply(RequestOptions.bitmapTransform(transformation)).into(holder.iView);
        }

        // The update time is turned into a relative day label by FormatterUtils.
        holder.Time.setText(FormatterUtils.formatRelativeDay(newsInfo.getUpdateTime()));
        // The listener is set on every bind, so a reused row carries the current item. "Index"
        // receives the adapter position minus one, so row 0 sends -1 and row 3 sends 2.
        holder.ll_news_detail.setOnClickListener(v -> {
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("ID", newsInfo.getId());
            intent.putExtra("TypeId", newsInfo.getLotId());
            intent.putExtra("Index", i - 1);
            intent.putExtra("LotCode", newsInfo.getLotCode());
            intent.putExtra("TypeCode", newsInfo.getTypeCode());
            intent.putExtra("LotName", newsInfo.getLotName());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return newsList == null ? 0 : newsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.help_notice_txt_title)
        TextView title;
        @BindView(R.id.help_notice_txt_time)
        TextView Time;
        @BindView(R.id.image_iv)
        ImageView iView;
        @BindView(R.id.goto_news_detail)
        LinearLayout ll_news_detail;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
