/*
 * Shows NewsInfo items through a BaseAdapter, for list views that pass recycled views back into
 * getView. A ViewHolder is created once per inflated view and stored as that view's tag. Later
 * calls read the holder back from the tag instead of looking the views up again. Each row shows
 * the title, a relative-day time, and either a remote image through ImageLoadUtils or a
 * placeholder drawable picked from the id. A tap opens NewsDetailActivity.
 */
package britenex.ydniu.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.entity.NewsInfo;
import britenex.ydniu.news.NewsDetailActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenex.common.utils.FormatterUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsPagerAdapter2 extends BaseAdapter {
    /**
     * The adapter owns this list. setNewsList refills it and getView reads it by position, so
     * getCount and getView always agree.
     */
    private List<NewsInfo> newsList = new ArrayList<>();
    private Context context;

    public NewsPagerAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Copies the items and calls notifyDataSetChanged, so the attached list view asks again for
     * its count and rows.
     */
    public void setNewsList(List<NewsInfo> newsList) {
        this.newsList.clear();
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    /**
     * Returns null for every position, and getItemId returns 0 for every position. getView reads
     * newsList directly instead.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Indexed by id % 7 in getView. For example, id 9 selects index 2.
     */
    int[] placeholderImages = {
            R.mipmap.mori1,
            R.mipmap.mori2,
            R.mipmap.mori3,
            R.mipmap.mori3,
            R.mipmap.mori4,
            R.mipmap.mori5,
            R.mipmap.mori6,
            R.mipmap.mori7

    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when the list view has none to reuse. The holder's
        // constructor stores the holder as the tag, so the getTag below finds it either way.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_help_notice_zx1, null);
            // the holder stores itself as the view's tag
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final NewsInfo newsInfo = newsList.get(position);
        holder.title.setText(newsInfo.getTitle() + "\n\n");
        long id = newsInfo.getId();
        String imageUrl = newsInfo.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            // Unlike the remote branch, the placeholder is set directly, with no loading helper
            // and no transformation.
            holder.iView.setImageResource(placeholderImages[(int) (id % 7)]);
        } else {
            ImageLoadUtils.loadImage(context,holder.iView,imageUrl);
        }
        holder.Time.setText(FormatterUtils.formatRelativeDay(newsInfo.getUpdateTime()));
        // The listener is reset on each getView, so a reused row opens its current item. "Index"
        // is position minus one, so position 0 sends -1.
        holder.ll_news_detail.setOnClickListener(v -> {
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("ID", newsInfo.getId());
            intent.putExtra("TypeId", newsInfo.getLotId());
            intent.putExtra("Index", position - 1);
            intent.putExtra("LotCode", newsInfo.getLotCode());
            intent.putExtra("TypeCode", newsInfo.getTypeCode());
            intent.putExtra("LotName", newsInfo.getLotName());
            context.startActivity(intent);
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.help_notice_txt_title)
        TextView title;
        @BindView(R.id.help_notice_txt_time)
        TextView Time;
        @BindView(R.id.image_iv)
        ImageView iView;
        @BindView(R.id.goto_news_detail)
        LinearLayout ll_news_detail;

        /**
         * Binding comes first and tagging second. getView relies on this tag to reach the holder
         * for any view it inflated.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
