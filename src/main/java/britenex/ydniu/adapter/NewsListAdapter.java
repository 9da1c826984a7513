/*
 * Binds news entries to rows that show a title, a relative update time and a picture, and opens
 * the detail screen when a row is tapped. The constructor copies the given entries into its own
 * list, so later changes to the caller's list are not seen. getView reads from that copy both when
 * it binds a row and inside the click listener. Rows are recycled through a holder stored as the
 * view tag.
 */
package britenex.ydniu.adapter;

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

import com.britenex.common.utils.FormatterUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {
    private List<NewsInfo> items = new ArrayList<NewsInfo>();
    private Context context;
    /**
     * Fallback pictures for entries without an image URL. getView indexes this array with id % 7,
     * so only indices 0 to 6 are reached.
     */
    int[] defaultImages = new int[]{R.mipmap.mori1, R.mipmap.mori2, R.mipmap.mori3, R.mipmap.mori3, R.mipmap.mori4, R.mipmap.mori5, R.mipmap.mori6, R.mipmap.mori7};

    class ViewHolder {
        TextView titleView;
        TextView timeView;
        LinearLayout container;
        ImageView imageView;
    }

    public NewsListAdapter(Context context, List<NewsInfo> infoList) {
        items.clear();
        items.addAll(infoList);
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NewsInfo info = items.get(position);
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_help_notice_zx, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.help_notice_txt_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.help_notice_txt_time);
            holder.container = (LinearLayout) convertView.findViewById(R.id.goto_news_detail);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(info.getTitle());
        holder.timeView.setText(FormatterUtils.getRelativeTime(info.getUpdateTime()));
        // The try wraps the image choice, so a failure in indexing or loading is printed and the
        // row is still returned with its text set.
        try {
            String url = info.getImageUrl();
            long id = info.getId();
            if (TextUtils.isEmpty(url)) {
                // The same id always gets the same picture. For example, id 15 gives 15 % 7 = 1,
                // so the second drawable is shown.
                holder.imageView.setImageResource(defaultImages[(int) (id % 7)]);
            } else {
                ImageLoadUtils.loadImage(parent.getContext(), holder.imageView, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new listener is set on every bind, so a recycled row opens the entry for its current
        // position and not the one it was first built for.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsInfo newsInfo = items.get(position);
                Intent intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("ID", newsInfo.getId());
                intent.putExtra("TypeId", newsInfo.getLotId());
                // The index sent is one less than the row position, so row 3 sends 2.
                intent.putExtra("Index", position - 1);
                intent.putExtra("LotCode",newsInfo.getLotCode());
                intent.putExtra("TypeCode", newsInfo.getTypeCode());
                intent.putExtra("LotName", newsInfo.getLotName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
