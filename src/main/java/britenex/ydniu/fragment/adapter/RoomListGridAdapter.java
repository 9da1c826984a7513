/*
 * Shows at most two live rooms in a RecyclerView grid, each as a text card or an image card.
 * setRooms copies the given rooms and redraws. onBindViewHolder picks the text card when a room
 * has no image URL, and the image card otherwise. Text cards for lottery ids "72" and "73" read
 * match details from the room's options JSON, while other lotteries use the lottery or type name.
 * Taps on a room are taken but do nothing.
 */
package britenex.ydniu.fragment.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.LiveMatchOption;
import britenex.ydniu.entity.RoomDetails;
import britenex.ydniu.view.RoundAngleImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class RoomListGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<RoomDetails> rooms = new ArrayList<>();
    Context context;

    public RoomListGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * The adapter keeps its own copy of the list, though getItemCount shows only the first two
     * entries.
     */
    public void setRooms(List<RoomDetails> rooms) {
        this.rooms.clear();
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout params declared on the row root in the
        // XML are not applied.
        return new ViewHolder(View.inflate(context, R.layout.item_home_grid_room, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        RoomDetails details = rooms.get(position);
        ViewHolder holder = (ViewHolder) holder1;
        // Concatenation turns the status value into text, and both state views show the same
        // string.
        String status = details.getVideo_status() + "";
        holder.stateText.setText(status);
        holder.stateTextAlt.setText(status);

        if (TextUtils.isEmpty(details.getImage_url())) {
            // Any exception while filling the text card is printed, and binding goes on to the
            // click listener; views set before the failure keep their new values.
            try {
                holder.roomTextLayout.setVisibility(View.VISIBLE);
                holder.roomImageLayout.setVisibility(View.GONE);
                // Lottery ids are compared as strings, so only an exact "72" or "73" takes the
                // match branch.
                if (!"72".equals(details.getLottery_id()) && !"73".equals(details.getLottery_id())) {
                    // The heading uses the lottery name, or the type name when that is empty, both
                    // rendered as HTML.
                    if (TextUtils.isEmpty(details.getLottery_name())) {
                        holder.contentText.setText(Html.fromHtml(details.getType_name()));
                    } else {
                        holder.contentText.setText(Html.fromHtml(details.getLottery_name()));
                    }

                    holder.contentText1.setText(details.getTitle());
                    holder.contentText2.setText(details.getShort_title());
                    // Size and color of the second line are set in both branches because holders
                    // are reused across room kinds: 12sp gray here, 14sp dark for match rooms.
                    holder.contentText2.setTextColor(context.getResources().getColor(R.color.color_99));
                    holder.contentText2.setTextSize(12);
                } else {
                    holder.contentText.setText(Html.fromHtml(details.getType_name()));
                    // Match rooms parse options into LiveMatchOption. When there is no guest name,
                    // the type name set just above stays. Otherwise the heading becomes the game
                    // name, week day and match number joined, with host and guest on the two
                    // lines.
                    LiveMatchOption matchOption = JSON.parseObject(details.getOptions(), LiveMatchOption.class);
                    if (matchOption.getGuestName() != null) {
                        holder.contentText.setText(Html.fromHtml(matchOption.getGameName() + matchOption.getWeekDay() + matchOption.getMatchNumber()));
                        holder.contentText1.setText(matchOption.getHostName());
                        holder.contentText2.setText(matchOption.getGuestName());
                    }
                    holder.contentText2.setTextSize(14);
                    holder.contentText2.setTextColor(context.getResources().getColor(R.color.color_33));
                    // Match rooms show a dash in both corner state views.
                    holder.leftTopState.setText("-");
                    holder.leftBottomState.setText("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.roomTextLayout.setVisibility(View.GONE);
            holder.roomImageLayout.setVisibility(View.VISIBLE);
            try {
                // The title is set only when present, so an empty or null title leaves titleText
                // unchanged.
                if (!britenex.ydniu.common.TextUtils.isEmptyOrNull((CharSequence) details.getTitle())) {
                    holder.titleText.setText(details.getTitle());
                }
                // 图片圆角
                holder.bgImage.setRadius(8, 8, 0, 0);
                Glide.with(context)
                        .load(details.getImage_url())
                        .into(holder.bgImage);

                holder.shadowImage.setRadius(8, 8, 0, 0);
                Glide.with(context)
                        .load(R.mipmap.icon_top_shadow1)
                        .into(holder.shadowImage);
                // The live indicator GIF is cached on disk as its decoded resource.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(context)
                        .asGif()
                        .load(R.drawable.icon_zb_g)
                        .apply(options)
                        .into((holder.videoStateIcon));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener makes the row clickable and does nothing with the tap.
        holder.liveItemLayout.setOnClickListener(v -> {
            ignoreClick(v);
        });
    }

    private static void ignoreClick(View v) {
        //无实现，忽略点击
    }

    @Override
    public int getItemCount() {
        // The grid is capped at two rooms: five rooms show the first two, and zero rooms show
        // none.
        return Math.min(2, rooms.size());
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0L;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        TextView stateText;
        TextView stateTextAlt;

        LinearLayout liveItemLayout;
        TextView contentText1;
        TextView contentText2;
        TextView leftTopState;
        TextView leftBottomState;
        RoundAngleImageView bgImage;
        LinearLayout roomTextLayout;
        LinearLayout roomImageLayout;
        TextView titleText;
        ImageView videoStateIcon;
        RoundAngleImageView shadowImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_text);
            stateText = itemView.findViewById(R.id.text_video_state);
            stateTextAlt = itemView.findViewById(R.id.text_video_state1);
            liveItemLayout = itemView.findViewById(R.id.layout_live_item);
            contentText1 = itemView.findViewById(R.id.item_text_video_content1);
            contentText2 = itemView.findViewById(R.id.item_text_video_content2);
            leftTopState = itemView.findViewById(R.id.item_text_video_left_top_state);
            leftBottomState = itemView.findViewById(R.id.item_text_video_left_bottom_state);
            bgImage = itemView.findViewById(R.id.img_bg_url);
            roomTextLayout = itemView.findViewById(R.id.layout_room_text);
            roomImageLayout = itemView.findViewById(R.id.layout_room_img);
            titleText = itemView.findViewById(R.id.text_title);
            videoStateIcon = itemView.findViewById(R.id.video_state);
            shadowImage = itemView.findViewById(R.id.img_bg_shadow);
        }
    }
}
