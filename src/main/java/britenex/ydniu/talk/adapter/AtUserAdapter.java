/*
 * Shows a selectable list of users in a RecyclerView, where each row binds a checked state, a name
 * and an avatar from one attention_class entry. Taps are reported by position to a listener.
 * setUsers replaces the whole backing list and triggers a full redraw. Each row holder gets its
 * annotated views through ButterKnife when it is built.
 */
package britenex.ydniu.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.entity.attention_class;
import britenex.ydniu.widget.RoundImage;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class AtUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list, and it is never null here, because setUsers clears and refills
     * it instead of reassigning it.
     */
    private List<attention_class> attentions = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    Context context ;

    public AtUserAdapter(Context context) {
        this.context = context;
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view is inflated without a parent, so the item root's layout params are not resolved
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_at_user, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final ViewHolder holder = (ViewHolder) holder1;
        // Both branches set the check state, so a recycled row never keeps the previous entry's
        // selection.
        if (attentions.get(position).isSelect()) {
            holder.text_select.setChecked(true);
        } else {
            holder.text_select.setChecked(false);
        }
        holder.attention_name.setText(attentions.get(position).getName());
        // A null image code falls back to the bundled placeholder; otherwise the code is appended
        // to a fixed base address and loaded.
        if (attentions.get(position).getFaceImageCode() != null) {
            ImageLoadUtils.loadImage(context, holder.face_img, "https://img2.images.example/talk/" + attentions.get(position).getFaceImageCode());
        } else {
            holder.face_img.setImageResource(R.mipmap.user_un_login);
        }

        // The listener captures the position as of this bind; rows get new positions again after
        // notifyDataSetChanged rebinds them.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before any listener is set are ignored.
                if(itemClickListener != null)
                    itemClickListener.onItemClick(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return attentions == null? 0 :attentions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.atuser_img)
        RoundImage face_img;
        @BindView(R.id.at_user_name)
        TextView attention_name;
        @BindView(R.id.at_user_checktext)
        CheckedTextView text_select;
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Binding here fills the annotated fields through the generated binding class.
            ButterKnife.bind(this,rootView);
        }

    }

    public void setUsers(List<attention_class> attentions){
        this.attentions.clear();
        // A null or empty argument leaves the list empty, so zero rows are shown.
        if( attentions != null && attentions.size() > 0){
            this.attentions.addAll(attentions);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

   public interface OnItemClickListener{
       void onItemClick(int position);
   }
}
