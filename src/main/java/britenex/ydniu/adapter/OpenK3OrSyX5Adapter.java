/*
 * Lists draw records (Open_childObj) in a RecyclerView, with one item_open_expand_child row each.
 * A row shows the issue, a date cut from the issue string, and the numbers as yellow balls.
 * setItems loads the data, and the ViewHolder fields are filled through Butter Knife binding.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.BallUtils;
import britenex.ydniu.entity.Open_childObj;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class OpenK3OrSyX5Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Open_childObj> items = new ArrayList();
    private Context context;

    public OpenK3OrSyX5Adapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =View.inflate(context, R.layout.item_open_expand_child,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding ends the try early, leaving the rest of the row as the
        // recycled holder last had it.
        ViewHolder holder1 = (ViewHolder)holder;
        Open_childObj obj = items.get(position);
            try {
                String shuz = obj.getIssue();
                // The issue is framed by the R.string.di and R.string.qi strings.
                holder1.mtv_issue.setText(context.getString(R.string.di)
                        + obj.getIssue() + context.getString(R.string.qi));
                // A date is shown only when the issue is longer than 8 characters: "123456789"
                // gives "1234/56/78". Otherwise mtv_date keeps its previous text.
                if (shuz.length() > 8) {
                    holder1.mtv_date.setText(shuz.subSequence(0, 4)+ "/" + shuz.subSequence(4, 6)
                            + "/" + shuz.subSequence(6, 8));
                }
                bindBallRow(holder1,position);
            } catch (Exception e) {

            }
        }

    /**
     * Public entry point for drawing the ball row; it delegates to showBalls.
     */
    public void bindBallRow(ViewHolder holder, int position){
        showBalls(holder, position);
    }

    private void showBalls(ViewHolder holder, int position){
        // The lot number is converted with toString before BallUtils renders it.
        BallUtils.showYellowBalls(context,holder.mLayout,items.get(position).getLotNum().toString());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.listItem_child_txt_issue)
        TextView mtv_issue;
        @BindView(R.id.listItem_child_txt_time)
        TextView mtv_date;
        @BindView(R.id.listItem_child_layout_ball)
        LinearLayout mLayout;

        public ViewHolder(View view){
            super(view);
            // Fills the three @BindView fields through the generated ViewBinding class.
            ButterKnife.bind(this,view);
        }
    }

    public void setItems(List<Open_childObj> list){
        // A null or empty list keeps the current items, yet the view is still notified, so an
        // empty list cannot clear the adapter.
        if(list!=null && list.size()>0){
            items.clear();
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items==null? 0 : items.size();
    }
}
