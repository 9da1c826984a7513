/*
 * Shows up to three picked photos in a RecyclerView, loading each URI string with Glide, plus a
 * trailing add cell while there is room. getItemCount and getItemViewType together decide the
 * layout: the count is photos plus one, capped at three, and the add type goes to the slot just
 * past the last photo. Both cell types share PhotoViewHolder. Binding sends photo, delete and add
 * taps to the single OnItemListener with the codes 0, 1 and 3. The adapter reads the caller's
 * photo list directly, so the caller must notify it after changing that list.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.interf.OnItemListener;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<String> photos;
    private LayoutInflater inflater;
    /**
     * Cap on total cells with the add cell included: two photos leave room for the add cell, three
     * photos fill every slot.
     */
    private static final int MAX_PHOTOS = 3;
    public static final int VIEW_TYPE_ADD = 1;
    private static final int VIEW_TYPE_PHOTO = 2;
    private OnItemListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        bindPhotoViewHolder(viewHolder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    public PhotoAdapter(Context context, ArrayList<String> photos, OnItemListener onItemListener) {
        this.photos = photos;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = onItemListener;
    }

    public PhotoAdapter.PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case VIEW_TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_add, parent, false);
                break;
            case VIEW_TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.__picker_item_photo, parent, false);
                break;
        }

        return new PhotoViewHolder(itemView);
    }

    public void bindPhotoViewHolder(PhotoViewHolder holder, final int position) {
        // Add cells never enter this branch, so the add layout only needs its root itemView.
        if (getItemViewType(position) == VIEW_TYPE_PHOTO) {
            Uri uri = Uri.parse(photos.get(position));
            // Each entry is parsed as a URI; thumbnail(0.1f) shows a tenth-size preview while the
            // full image loads.
            Glide.with(context)
                    .load(uri)
                    .thumbnail(0.1f)
                    .into(holder.photoView);
            // The position is captured at bind time, so the listener receives the index from this
            // holder's most recent bind.
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoClick(position, v);
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDeleteClick(position, v);
                }
            });
        } else {
            // The whole add cell is the tap target.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAddClick(position, v);
                }
            });
        }
    }

    private void onPhotoClick(int position, View view) {
        listener.onClick(position,0);
    }
    private void onDeleteClick(int position, View view) {
        listener.onClick(position,1);
    }

    private void onAddClick(int position, View view) {
        listener.onClick(position,3);
    }


    @Override
    public int getItemCount() {
        // Example: 0 photos gives 1 (only the add cell), 2 photos give 3 (two photos and the add
        // cell), and 3 or more give 3 with no add cell.
        int count = photos.size() + 1;
        if (count > MAX_PHOTOS) {
            count = MAX_PHOTOS;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits at index photos.size(); with one photo, position 1 is the add cell.
        // With three photos that index equals the count and is never requested, so every shown
        // cell is a photo.
        return (position == photos.size() && position != MAX_PHOTOS) ? VIEW_TYPE_ADD : VIEW_TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private View selectedView;
        private ImageView deleteView;

        private PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_del);
            // The layout may lack this view, hence the check; when it is present it is hidden.
            if (selectedView != null) {
                selectedView.setVisibility(View.GONE);
            }
        }
    }
}
