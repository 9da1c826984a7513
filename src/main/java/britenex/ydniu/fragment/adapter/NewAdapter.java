/*
 * Feeds a RecyclerView with news rows mixed with up to two TalkInfo entries, and opens a news web
 * page on tap. setNews, setHeadTalk and setTailTalk each store their input and call rebuildItems,
 * which recomputes displayItems and redraws. getItemCount and binding read only displayItems.
 * Every position reports TYPE_BEST, so onCreateViewHolder always builds a ViewHolder_Best_Goods,
 * and its onPositionBound fills the row from the entry at that position.
 */
package britenex.ydniu.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.db.dao.UseTalkInfoDao;
import britenex.ydniu.entity.NewsInfo;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.html.H5NoTitleHtml;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The list holds news items, plus an optional head talk and tail talk. Every row uses the news
 * row layout; a talk entry is collapsed.
 */
public class NewAdapter extends RecyclerView.Adapter {
    public static final String TAG = "NewAdapter";
    private Context context;
    private static final int TYPE_BEST = 1;
    private static final int TYPE_SECOND = 2;

    /**
     * The news source list is kept apart from displayItems so the talks can be placed again on
     * each rebuild; adapter positions refer to displayItems.
     */
    List<NewsInfo> news = new ArrayList<>();
    private List<Object> displayItems = new ArrayList<>();
    private TalkInfo tailTalk;
    private TalkInfo headTalk;
    UseTalkInfoDao talkInfoDao;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBestGoodsHolder(parent, viewType);
    }

    public NewAdapter(Context context) {
        this.context = context;
    }


    public void setTailTalk(TalkInfo talkInfo){
        this.tailTalk = talkInfo;
        rebuildItems();
    }

    public void setHeadTalk(TalkInfo headTalk) {
        this.headTalk = headTalk;
        rebuildItems();
    }

    /**
     * Only TYPE_BEST builds a holder; other view types return null, but getItemViewType never
     * returns them. The explicit match-parent width and wrap-content height stand in for params
     * that are lost by inflating without a parent.
     */
    public BaseRecyclerViewHolder createBestGoodsHolder(ViewGroup parent, int viewType) {
        BaseRecyclerViewHolder holder = null;

        switch (viewType) {
            case TYPE_BEST:
                View view1 = View.inflate(context, R.layout.item_home_best_goods, null);
                view1.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                ));
                holder = new ViewHolder_Best_Goods(view1);
                break;

        }
        return holder;
    }

    /**
     * Binding is handed to the holder, which reads displayItems itself.
     */
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        holder.onPositionBound(position);
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    public void setNews(List<NewsInfo> news) {
        this.news.clear();
        this.news.addAll(news);
        rebuildItems();
    }

    /**
     * Order matters: news first, then the head talk at index 0, then the tail talk at index 3,
     * counted after the head insert. For example, 5 news plus both talks gives head, news1, news2,
     * tail, news3, news4, news5. With 2 news and no head, the size is 2, so the tail is appended
     * at index 2. The contains checks use equals, so a talk equal to an entry already present is
     * not added again.
     */
    private void rebuildItems(){
        displayItems.clear();
        displayItems.addAll(news);
        //此时若有圈子，置顶展示
        if (headTalk != null && !displayItems.contains(headTalk)) {
            displayItems.add(0, headTalk);
        }

        if (tailTalk != null && !displayItems.contains(tailTalk)) {
            if (displayItems.size() >= 3) {
                displayItems.add(3, tailTalk);
            } else {
                displayItems.add(tailTalk);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type keeps every row on one holder class; talk rows are told apart in
        // onPositionBound with instanceof.
        return TYPE_BEST;
    }

    class ViewHolder_Best_Goods extends BaseRecyclerViewHolder {
        TextView titleView;
        TextView contentView;
        TextView readCountView;
        TextView timeView;
        ImageView logo;

        ConstraintLayout container;

        private ViewHolder_Best_Goods(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.best_goods_logo);
            titleView = itemView.findViewById(R.id.best_goods_title_tv);
            contentView = itemView.findViewById(R.id.best_goods_content_tv);
            readCountView = itemView.findViewById(R.id.best_goods_liulan_count_tv);
            timeView = itemView.findViewById(R.id.best_goods_liulan_time_tv);
            container = itemView.findViewById(R.id.best_good_cell);
        }

        @Override
        public void onPositionBound(int position) {

            // A TalkInfo placed by rebuildItems has no news row, so it is collapsed here.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (!(displayItems.get(position) instanceof NewsInfo)) {
                lp.height = 0;
                itemView.setLayoutParams(lp);
                container.setOnClickListener(null);
                return;
            }
            // A reused holder may keep the zero height from a talk row, so the height goes back to
            // wrap content before news is bound.
            if (lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemView.setLayoutParams(lp);
            }
            NewsInfo news = (NewsInfo) displayItems.get(position);
            String imgUrl = news.getImageUrl();
            // Rounded corners of radius 5 with no margin on all corners; the default news image is
            // the placeholder while loading.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(5, 0,
                    RoundedCornersTransformation.CornerType.ALL));
            options.placeholder(R.mipmap.cp_news_default);

            // An empty image URL loads the default image directly, through the same rounded
            // options.
            if (TextUtils.isEmpty(imgUrl)) {
                Glide.with(context)
                        .load(R.mipmap.cp_news_default)
                        .apply(options)
                        .into(logo);
            } else {
                Glide.with(context)
                        .load(imgUrl)
                        .apply(options)
                        .into(logo);
            }


            titleView.setText(news.getShortTitle());
            contentView.setText(news.getTitle());
            timeView.setText(news.getTimeFromNow());
            // The read count is followed by the Chinese word for views.
            readCountView.setText(news.getReadCount() + "查看");
            // The listener is replaced on every bind so a reused row opens its current item; talk
            // rows clear it above.
            container.setOnClickListener(v -> {
                openNewsDetail(news, v);
            });
        }

        /**
         * 打开新闻详情
         */
        private void openNewsDetail(NewsInfo news, View v) {
            String host = ServerUrl.getNativeApiHost();
            // The URL takes the form host + "info/" + lot code + "/" + type code + "/" + id +
            // ".html"; for example, lot code a, type code b and id 12 give host +
            // "info/a/b/12.html".
            String url = host + "info/" + news.getLotCode()
                    + "/" + news.getTypeCode()
                    + "/" + news.getId() + ".html";
            Intent intent = new Intent(context, H5NoTitleHtml.class);
            intent.putExtra(AppStr.pathKey, url);
            intent.putExtra(AppStr.nativeHeadColorKey, 1);
            context.startActivity(intent);
            // The event is logged after the activity starts and is tagged with the news title.
            MobclickAgent.onEvent(context, "item_news_list_click", news.getTitle());

        }
    }


}
