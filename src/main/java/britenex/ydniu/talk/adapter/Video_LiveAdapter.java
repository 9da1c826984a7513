/*
 * Shows a list of videos in a RecyclerView and opens the player screen for a tapped one. setVideos
 * copies the data in and refreshes the list. onCreateViewHolder inflates each item and binds its
 * views through HolderView. onBindViewHolder fills in the lottery name, title and picture, and
 * sets a click that starts live_video with the video's category and URL.
 */
package britenex.ydniu.talk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import britenex.ydniu.R;
import britenex.ydniu.entity.Videos;
import britenex.ydniu.talk.live_video;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class Video_LiveAdapter extends Adapter<ViewHolder> {

    /**
     * An owned copy: setVideos clears and refills it, and a null argument throws from addAll.
     */
    private List<Videos> videos  = new ArrayList<Videos>();
    private Context      context;

    public Video_LiveAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params declared on the item's root in XML are not
        // applied.
        View                  view    = View.inflate(context, R.layout.item_vidio, null);
        HolderView												holder = new HolderView(view);
		return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HolderView view  = (HolderView) holder;
        final Videos      video = videos.get(position);
        view.txt_descrip.setText(video.getLotteryName());
        view.txt_explain.setText(video.getName());

        // Lottery id 5 always gets video_ssq. Otherwise, positions 0 and 1 get video_teacher with
        // the play icon hidden, and later positions get a plain color_20 background with the icon
        // shown; for example, position 3 with lottery 2 shows color_20 and the icon.
        if (video.getLotteryId() == 5) {
            view.imgae.setBackgroundResource(R.mipmap.video_ssq);
        } else {
            if (position < 2) {
                view.imgae.setBackgroundResource(R.mipmap.video_teacher);
                view.imgae_play.setVisibility(View.GONE);
            } else {
                view.imgae.setBackgroundColor(context.getResources().getColor(R.color.color_20));
                view.imgae_play.setVisibility(View.VISIBLE);
            }
        }

        view.itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, live_video.class);
                in.putExtra("Type", video.getCategory());
                in.putExtra("URL", video.getUrl());
                context.startActivity(in);
            }
        });

    }

    @Override
    public int getItemCount() {
         return videos == null ? 0 : videos.size();
    }

    class HolderView extends ViewHolder {
        @BindView(R.id.list_video_img)
        ImageView imgae;
        @BindView(R.id.list_video_des)
        TextView txt_descrip;
        @BindView(R.id.list_video_explain)
        TextView txt_explain;
        @BindView(R.id.video_play)
        ImageView imgae_play;
        /**
         * Set in the constructor to the same view that RecyclerView.ViewHolder receives through
         * super.
         */
        View itemView;
        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.itemView = itemView;

        }
    }
        public void setVideos(List<Videos> videos) {
        this.videos.clear();
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
