/*
 * Shows a list of room cards, each bound from a RoomDetails in a list that setRooms replaces. A
 * card takes one of two forms. With no image URL it shows the text layout: lottery ids 72 and 73
 * decode the options JSON into a LiveMatchOption for the match and team names, and other ids show
 * the lottery or type name with the titles. With an image URL it shows the image layout with the
 * background image, a shadow and an animated GIF loaded through Glide. Exceptions while binding
 * are caught and printed, and the click listener is attached afterwards in either case.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.LiveMatchOption;
import britenex.ydniu.entity.RoomDetails;
import britenex.ydniu.view.RoundAngleImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class RoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private and only replaced in bulk by setRooms, which clears and copies so the
     * caller's list object is not kept.
     */
    List<RoomDetails> rooms = new ArrayList<>();
    Context context;

    public RoomListAdapter(Context context) {
        this.context = context;
    }

    public void setRooms(List<RoomDetails> rooms) {
        this.rooms.clear();
        this.rooms.addAll(rooms);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card uses the item_home_hemai layout, so there is a single view type.
        return new ViewHolder(View.inflate(context, R.layout.item_home_hemai, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RoomDetails roomDetails = rooms.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // The status is turned into text by concatenation and written to both status views.
            String state = roomDetails.getVideo_status() + "";
            viewHolder.videoStateText.setText(state);
            viewHolder.liveStateText.setText(state);
            // The viewer count is a random whole number from 1 to 10000, drawn again on every
            // bind; for example Math.random() returning 0.42 gives 4201 (0.42 × 10000 + 1, cast to
            // int).
            String liveStr = (int) (Math.random() * 10000 + 1) + "人在看";
            viewHolder.liveCountText.setText(liveStr);
            // The choice between the text layout and the image layout rests only on whether the
            // image URL is empty.
            if (TextUtils.isEmptyOrNull((CharSequence) roomDetails.getImage_url())) {
                viewHolder.textLayout.setVisibility(View.VISIBLE);
                viewHolder.imgLayout.setVisibility(View.GONE);

                // Lottery ids are compared as strings with the literal on the left, so a null id
                // falls through to the else branch.
                if ("72".equals(roomDetails.getLottery_id()) || "73".equals(roomDetails.getLottery_id())) {
                    viewHolder.tvText.setText(Html.fromHtml(roomDetails.getType_name()));
                    // Any exception from parsing or from a null result is caught below, and the
                    // remaining steps of this branch are skipped.
                    LiveMatchOption liveMatchOption = JSON.parseObject(roomDetails.getOptions(), LiveMatchOption.class);
                    // Without a guest name the header keeps the type name set just above.
                    if (liveMatchOption.getGuestName() != null) {
                        viewHolder.tvText.setText(Html.fromHtml(liveMatchOption.getGameName() + liveMatchOption.getWeekDay() + liveMatchOption.getMatchNumber()));
                        viewHolder.contentText1.setText(liveMatchOption.getHostName());
                        viewHolder.contentText2.setText(liveMatchOption.getGuestName());
                    }
                    // Size and colour are set in both branches because a recycled holder may have
                    // been styled by the other kind of card.
                    viewHolder.contentText2.setTextSize(14);
                    viewHolder.contentText2.setTextColor(context.getResources().getColor(R.color.color_33));
                    // Ids 72 and 73 show dashes in both state views.
                    viewHolder.leftTopStateText.setText("-");
                    viewHolder.leftBottomStateText.setText("-");
                } else {
                    // Fully qualified because the imported britenex TextUtils has the same simple
                    // name.
                    if (android.text.TextUtils.isEmpty(roomDetails.getLottery_name())) {
                        viewHolder.tvText.setText(Html.fromHtml(roomDetails.getType_name()));
                    } else {
                        viewHolder.tvText.setText(Html.fromHtml(roomDetails.getLottery_name()));
                    }
                    viewHolder.contentText1.setText(roomDetails.getTitle());
                    viewHolder.contentText2.setText(roomDetails.getShort_title());
                    viewHolder.contentText2.setTextColor(context.getResources().getColor(R.color.color_99));
                    viewHolder.contentText2.setTextSize(12);
                }
            } else {
                viewHolder.textLayout.setVisibility(View.GONE);
                viewHolder.imgLayout.setVisibility(View.VISIBLE);
                // An empty title leaves the title view's text unchanged.
                if (!TextUtils.isEmptyOrNull((CharSequence) roomDetails.getTitle())) {
                    viewHolder.titleText.setText(roomDetails.getTitle());
                }
                Glide.with(context).load(R.mipmap.icon_top_shadow2).into(viewHolder.bgShadowImage);
                ImageLoadUtils.loadBitmapIntoViewRatio(context, roomDetails.getImage_url(), viewHolder.bgImage);
                // RESOURCE caching keeps the decoded GIF on disk, so later binds need not decode
                // it again.
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(context).asGif().load(R.drawable.icon_zb_g).apply(requestOptions).into(viewHolder.videoStateImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try so the listener is attached even when binding above threw.
        viewHolder.liveLayout.setOnClickListener(view -> onRoomClick(view));
    }

    @Override
    public int getItemCount() {
        return this.rooms.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Looks up each child view once per holder, so binds only write values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvText;
        TextView videoStateText;
        LinearLayout liveLayout;
        TextView contentText1;
        TextView contentText2;
        TextView leftTopStateText;
        TextView leftBottomStateText;
        LinearLayout imgLayout;
        LinearLayout textLayout;
        TextView titleText;
        ImageView videoStateImage;
        RoundAngleImageView bgImage;
        RoundAngleImageView bgShadowImage;
        TextView liveStateText;
        TextView liveCountText;

        public ViewHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tv_text);
            videoStateText = (TextView) itemView.findViewById(R.id.text_video_state);
            liveLayout = (LinearLayout) itemView.findViewById(R.id.layout_live_item);
            contentText1 = (TextView) itemView.findViewById(R.id.item_text_video_content1);
            contentText2 = (TextView) itemView.findViewById(R.id.item_text_video_content2);
            leftTopStateText = (TextView) itemView.findViewById(R.id.item_text_video_left_top_state);
            leftBottomStateText = (TextView) itemView.findViewById(R.id.item_text_video_left_bottom_state);
            imgLayout = (LinearLayout) itemView.findViewById(R.id.layout_room_img);
            textLayout = (LinearLayout) itemView.findViewById(R.id.layout_room_text);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            videoStateImage = (ImageView) itemView.findViewById(R.id.video_state);
            bgImage = (RoundAngleImageView) itemView.findViewById(R.id.img_bg_url);
            bgShadowImage = (RoundAngleImageView) itemView.findViewById(R.id.img_bg_shadow);
            liveStateText = (TextView) itemView.findViewById(R.id.live_text_state);
            liveCountText = (TextView) itemView.findViewById(R.id.textView_room_live_count);
        }
    }

    private static void onRoomClick(View view) {
    }
}
