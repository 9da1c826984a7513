/*
 * Shows a list of strings as small round-cornered tags: an entry equal to "1" gets a reddish
 * background and the label 红, and any other value gets a gray background and the label 黑. The
 * RecyclerView callbacks pass straight through to createItemViewHolder and bindItemView, and
 * updateData swaps in a new list and redraws every row.
 */
package britenex.ydniu.famousRecommend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class ExpertDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> items = new ArrayList<>();

    private Context context;

    public ExpertDetailAdapter(Context context) {
      this.context=context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       // The cast holds because createItemViewHolder is the only place holders are made, and it
       // always returns a MyViewHolder.
       bindItemView((MyViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createItemViewHolder(parent,viewType);
    }

    /**
     * Copies the entries into the adapter's own list, so later edits to the caller's list show
     * only after another updateData call; a null argument throws at addAll.
     */
    public void updateData(List<String> data){
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent,int type){
        View view=View.inflate(context, R.layout.item_image,null);
        return new MyViewHolder(view);
    }

    public void bindItemView(MyViewHolder holder, int position) {
        // Comparing from the literal keeps a null entry from throwing; a null falls to the gray 黑
        // branch.
        if ("1".equals(items.get(position))) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The radius is in pixels, so the rounding looks different on screens of different
            // density.
            gradientDrawable.setCornerRadius(60);
            gradientDrawable.setColor(Color.parseColor("#CC6C68"));
            holder.tagView.setBackground(gradientDrawable);
            holder.tagView.setText("红");
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(60);
            gradientDrawable.setColor(Color.parseColor("#B5B5B5"));
            holder.tagView.setBackground(gradientDrawable);
            holder.tagView.setText("黑");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class  MyViewHolder extends RecyclerView.ViewHolder{

        TextView tagView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tagView=(TextView) itemView.findViewById(R.id.image);
        }
    }
}
