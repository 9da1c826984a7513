/*
 * Generic RecyclerView holder that caches child views by id and offers chained setters for text,
 * images, colors, visibility, tags and listeners. Each setter goes through findView, which
 * searches itemView for an id once and keeps the result in a SparseArray for later calls. Most
 * setters skip a missing view and return this so calls can be chained. bindItem, onPositionBound
 * and bindData are empty hooks for subclasses, and itemPosition is a stored value that only
 * setItemPosition changes.
 */
package britenex.ydniu;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Independent of the adapter's own position; it changes only through setItemPosition.
     */
    private int itemPosition = 0;

    protected Context context;

    private final SparseArray<View> views;


    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
        context = itemView.getContext();
    }

    /**
     * Binds the item at position; holders that bind by position override it.
     */
    public void bindItem(int position) {
    }

    /**
     * 设置位置
     */
    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * 返回位置
     */
    public int getItemPosition() {
        return this.itemPosition;
    }

    /**
     * 通过view的id获取对应的控件, 如果没有则加入views
     */
    public <TView extends View> TView findView(int viewId) {
        // SparseArray.get returns null both for an unknown id and for a cached null, so an id
        // missing from the item is searched again on every call rather than remembered.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result, for example when an ImageView is requested for a TextView id.
        return (TView) view;
    }

    public BaseRecyclerViewHolder setText2(int viewId, CharSequence value) {
        TextView view = findView(viewId);
        if (view != null) {
            view.setText(value);
        }
        return this;
    }

    public BaseRecyclerViewHolder setImageUri(int viewId, Uri uri) {
        ImageView view = findView(viewId);
        if (view != null) {
            view.setImageURI(uri);
        }
        return this;
    }

    public BaseRecyclerViewHolder setTextColor(int viewId, int textColor) {
        TextView view = findView(viewId);
        if (view != null) {
            view.setTextColor(textColor);
        }
        return this;
    }

    public BaseRecyclerViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = findView(viewId);
        if (view != null) {
            // Resolves the color resource on each call through the item view's context.
            view.setTextColor(context.getResources().getColor(textColorRes));
        }
        return this;
    }

    public BaseRecyclerViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        if (view != null) {
            view.setImageResource(imageResId);
        }
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    public BaseRecyclerViewHolder setBackgroundResource(int viewId, int backgroundRes) {
        View view = findView(viewId);
        if (view != null) {
            view.setBackgroundResource(backgroundRes);
        }
        return this;
    }

    public BaseRecyclerViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        if (view != null) {
            // false means GONE, not INVISIBLE, so the view also gives up its space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public BaseRecyclerViewHolder setTypeface(Typeface tf, int... viewIds) {
        // Unlike the single-view setters, this uses each found view directly, so every id must
        // exist in the item; SUBPIXEL_TEXT_FLAG is OR'd in so that existing paint flags are kept.
        for (int viewId : viewIds) {
            TextView view = findView(viewId);
            view.setTypeface(tf);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public BaseRecyclerViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public BaseRecyclerViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnTouchListener(listener);
        }
        return this;
    }

    public BaseRecyclerViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
        return this;
    }

    public BaseRecyclerViewHolder setOnItemChildClickListener(int viewId, SuperBaseAdapter.OnItemChildClickListener listener) {
        View view = findView(viewId);
        if (view != null) {
            // The holder is stored on the listener before it is attached, so the listener can
            // reach this row when the view is clicked.
            listener.mViewHolder = this;
            view.setOnClickListener(listener);
        }
        return this;
    }

    public BaseRecyclerViewHolder setOnItemChildLongClickListener(int viewId, SuperBaseAdapter.OnItemChildLongClickListener listener) {
        View view = findView(viewId);
        // Stores the holder as the click variant does but has no null check, so viewId must be
        // present in the item.
        listener.mViewHolder = this;
        view.setOnLongClickListener(listener);
        return this;
    }

    public BaseRecyclerViewHolder setTag2(int viewId, Object tag) {
        View view = findView(viewId);
        // The same precondition applies here: viewId must resolve within itemView.
        view.setTag(tag);
        return this;
    }

    /**
     * Empty hooks; a subclass overrides whichever one its adapter calls.
     */
    public void onPositionBound(int position) {

    }

    public void bindData(T data, int position) {

    }
}
