/*
 * RecyclerView holder that tags its item view with itself and caches child views by id, so a row
 * looks up each found id only once. obtain either inflates a fresh row from a layout resource or
 * recovers the holder stored in the tag of an existing view. Each setter looks a child up through
 * getView, casts it to the widget type it needs, applies one property and returns the holder, so
 * calls can be chained.
 */
package britenex.ydniu.adapter.commonadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder{

    /**
     * Maps view id to child view and is filled lazily by getView. A lookup that finds nothing is
     * stored as null and searched again on the next call.
     */
    private SparseArray<View> views;

    private Context context;

    private View itemView;

    /**
     * The position the holder was created or re-obtained for, updated by setPosition. It is
     * separate from RecyclerView's own adapter position.
     */
    private int position;

    /**
     * Set only by obtain when it inflates. A holder built directly with the constructor keeps 0.
     */
    private int layoutId;

    /**
     * The parent argument is not stored. setTag(this) is what lets obtain find this holder again
     * from its view.
     */
    public ViewHolder(Context context, final View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        this.views = new SparseArray<>();
        this.itemView.setTag(this);
    }

    /**
     * With a null convertView, the layout is inflated into parent without being attached, because
     * RecyclerView attaches rows itself, and the layout id is recorded. Otherwise the
     * convertView's tag must be a ViewHolder set by the constructor. Only its position is updated,
     * and layoutId is ignored.
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            ViewHolder holder = new ViewHolder(context, itemView, parent, position);
            holder.layoutId = layoutId;
            return holder;
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }

    /**
     * The generic return is an unchecked cast, so asking for the wrong widget type fails with
     * ClassCastException at the caller's assignment rather than here. A missing id yields null,
     * and the setter using it then throws NullPointerException.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public ViewHolder setText3(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolder setImageResource2(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
    public ViewHolder setImageBitmap2(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageDrawable2(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundColor2(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundResource2(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setTextColor2(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // colorRes must be a color resource id, which getColor resolves to an ARGB value.
        // setTextColor2 takes the ARGB value itself.
        view.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public ViewHolder setAlpha2(int viewId, float value) {
        // On API 11 and later the alpha is set directly. Below that, a zero-length AlphaAnimation
        // from value to value with fill-after holds the view at that alpha.
        if (Build.VERSION.SDK_INT >= 11) {
            getView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // Hidden views use GONE rather than INVISIBLE, so they take no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder addLinks(int viewId) {
        TextView view = getView(viewId);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // view's current text into links, so call this after the text is set.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    /**
     * Applies one typeface to each listed TextView and ORs subpixel text positioning into its
     * existing paint flags, keeping the other flags.
     */
    public ViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewHolder setProgress2(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setProgressWithMax(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max. In
        // the other order, progress 150 against an old max of 100 would stay at 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setMax2(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    public ViewHolder setRating2(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setRatingWithMax(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // Sets the max before the rating, in the same order as setProgressWithMax.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setTag3(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = getView(viewId);
        // The key must be a resource id, because View.setTag(int, Object) rejects other keys with
        // IllegalArgumentException. This slot is separate from the plain tag set by setTag3.
        view.setTag(key, tag);
        return this;
    }

    public ViewHolder setChecked2(int viewId, boolean checked) {
        // Works on any view that implements Checkable, such as CheckBox; other views fail with
        // ClassCastException.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setOnClickListener3(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener2(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Called by CommonAdapter.bindItem on every bind.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
