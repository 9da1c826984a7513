/*
 * Base RecyclerView adapter that keeps a list of items and one layout resource, inflates every row
 * from that layout through ViewHolder.obtain, and hands each bound row to the subclass's convert
 * with its item and position. Click and long-click listeners are attached once, when a holder is
 * created. At click time each one reads the holder's current position to fetch the item from the
 * shared items list. setData replaces the list contents and refreshes the whole view, and a
 * separate list of ImageViews can be stored and read back.
 */
package britenex.ydniu.adapter.commonadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter {

    protected Context context;

    protected List<T> items = new ArrayList<>();

    protected int layoutId;

    protected LayoutInflater inflater;

    private   OnItemClickListener itemClickListener;

    private    List<ImageView> imageViews=new ArrayList<>();

    /**
     * Called with the view type, not a position, from setClickListeners. Returning false leaves
     * rows of that type without click or long-click listeners, and the default makes every type
     * clickable.
     */
    protected boolean isItemClickable(int pos) {
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because every holder is built by createItemViewHolder as a ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * When datas is null the field keeps its own empty list, so getItemCount returns 0. A non-null
     * list is kept by reference, so later changes the caller makes to it show up here.
     */
    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        if (datas != null)
            this.items = datas;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    public ViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        // A null convert view makes obtain inflate a new row every time, and -1 is the holder's
        // position until bindItem sets the real one.
        final ViewHolder holder = ViewHolder.obtain(context, null, parent, layoutId, -1);
        setClickListeners(parent, holder, viewType);
        return holder;
    }

    /**
     * The position is read at click time rather than captured at creation, so the listener fetches
     * whichever item the holder shows now.
     */
    protected int getHolderPosition(RecyclerView.ViewHolder holder) {
        return holder.getPosition();
    }

    protected void setClickListeners(final ViewGroup parent, final ViewHolder holder, int viewType) {
        if (!isItemClickable(viewType))
            return;

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    int position = getHolderPosition(holder);
                    itemClickListener.onItemClick(parent, v, items.get(position), position);
                }
            }
        });

        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-click result comes from the listener. With no listener, false is
                // returned so the long click is not consumed.
                if (itemClickListener != null) {
                    int position = getHolderPosition(holder);
                    return itemClickListener.onItemLongClick(parent, v, items.get(position), position);
                }
                return false;
            }
        });
    }

    public void bindItem(ViewHolder holder, int position) {
        // Records the bound position on the holder, then passes the item at that index to the
        // subclass.
        holder.setPosition(position);
        convert(holder, items.get(position),position);
    }

    @Override
    public int getItemCount() {
        // items is null only if a subclass sets it so, because the constructor never leaves it
        // null.
        return items == null ? 0 : items.size();
    }

    public void setData(List<T> newData) {
        // The copy is made before clear, so passing the adapter's own items list still works: it
        // is emptied and then refilled from the copy. A null newData throws from the ArrayList
        // constructor.
        List<T> data = new ArrayList<>(newData);
        if (items != null)
            items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public abstract void convert(ViewHolder holder, final T item, int position);


    public void setImageViews(ImageView ...imageViews1) {
        // Replaces the stored ImageViews with the ones passed. Called with no arguments, it leaves
        // the list empty.
        imageViews.clear();
        for (ImageView imageView:imageViews1){
            imageViews.add(imageView);
        }
    }

    public List<ImageView> getImageViews() {
        return imageViews;
    }
}
