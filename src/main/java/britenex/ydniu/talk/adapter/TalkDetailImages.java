/*
 * Shows a post's images in a RecyclerView. An entry containing "content" is loaded as given, while
 * any other entry is treated as an image id: a small thumbnail URL on the image host is displayed
 * and the full-size URL is preloaded. Tapping an image opens the image pager at that position over
 * the whole list.
 */
package britenex.ydniu.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.UtilInstance;
import britenex.ydniu.widget.OvalImageView;

import com.britenex.common.utils.LogUtils;

import java.util.ArrayList;

public class TalkDetailImages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "TalkDetailImages";
    private ArrayList<String> imageUrls;
    private Context context;

    public TalkDetailImages(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = View.inflate(context, R.layout.shuoshuodetail_image, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        try {
            // For example an entry "abc" displays the host path "abc.jpg/small" and preloads
            // "abc.jpg".
            if (imageUrls.get(i).contains("content")) {
                ImageLoadUtils.loadImageWithDefault(context, imageUrls.get(i), holder.imageView);
            } else {
                ImageLoadUtils.loadImageWithDefault(context, "https://images.example/talk/" + imageUrls.get(i) + ".jpg/small", holder.imageView);
                ImageLoadUtils.preloadImage(context, "https://images.example/talk/" + imageUrls.get(i) + ".jpg");
            }
            // The listener captures the bound position i as the pager's starting index.
            holder.imageView.setOnClickListener(v -> openImage(i, v));
        } catch (Exception e) {
            LogUtils.logMessage(TAG, e.getMessage());
        }
    }

    private void openImage(int i, View view) {
        UtilInstance.getInstance().openImagePagerNoLoading(context, i, imageUrls, 0, view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero images, so nothing is bound.
        return imageUrls == null ? 0 : imageUrls.size();
    }


    public void setImages(ArrayList<String> imageUrls) {
        // Replaces the list reference and redraws every item.
        this.imageUrls = imageUrls;
        this.notifyDataSetChanged();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        OvalImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (OvalImageView) itemView.findViewById(R.id.talk_Detail_iv);

        }
    }
}
