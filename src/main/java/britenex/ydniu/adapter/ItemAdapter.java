/*
 * Shows a grid of member actions, each with an icon, a name and an optional description. The
 * holder's fields are filled by ButterKnife.bind in its constructor. bindHolder then copies the
 * action's drawable, name and description into them, applies the configured text size and, when
 * layoutType is 2, adds a 5dp icon padding. Clicks report the action's id to the
 * OnPositionListener set with setPositionListener and are ignored while none is set.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.MemberAction;
import britenex.ydniu.interf.OnPositionListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {
    Context context;
    private List<MemberAction> actions;
    /**
     * TextView.setTextSize(float) reads this as scaled pixels; since it is applied on each bind,
     * setTextSize affects only rows bound afterwards.
     */
    private float textSize = 14;//默认字体大小
    private int layoutType = 0;//为2时图标加内边距
    OnPositionListener positionListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public ItemAdapter(Context context, List<MemberAction> memberAction, int layoutType) {
        this.context = context;
        this.actions = memberAction;
        this.layoutType = layoutType;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.item_member_gridview, null));
    }

    public void bindHolder(@NonNull ViewHolder holder, int i) {
        try {
            // Binding runs inside try, so a failure for one row is printed and leaves that row
            // partly filled.
            MemberAction memberAction = actions.get(i);
            holder.icon.setImageResource(memberAction.getDrawableId());
            // With layoutType 2 the padding is 5dp on each side, converted to pixels for the
            // screen density.
            if (layoutType == 2) {
                int pixel = ScreenUtils.dpToPx(context, 5);
                holder.icon.setPadding(pixel, pixel, pixel, pixel);
            }
            holder.textName.setText(memberAction.getName());
            holder.textName.setTextSize(textSize);
            holder.rootView.setOnClickListener(v -> onActionClick(memberAction, v));
            // An empty or null description leaves the text unchanged, so a recycled row can keep
            // the previous description.
            if (!TextUtils.isEmpty(memberAction.getDesc())) {
                holder.text_desc.setText(memberAction.getDesc());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onActionClick(MemberAction memberAction, View v) {//点击事件
        if (positionListener != null) {
            positionListener.onPositionListener(memberAction.getId());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter works before any data is set.
        return actions == null ? 0 : actions.size();
    }

    /**
     * Keeps the caller's list by reference and redraws all rows.
     */
    public void setActions(List<MemberAction> actions) {
        this.actions = actions;
        notifyDataSetChanged();
    }

    public void setPositionListener(OnPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_member_text)
        TextView textName;
        @BindView(R.id.item_member_icon)
        ImageView icon;
        @BindView(R.id.item_member_version_text)
        TextView text_desc;
        /**
         * Kept so the whole cell, not only the icon or the text, takes the click.
         */
        View rootView;//点击事件的监听用

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

}
