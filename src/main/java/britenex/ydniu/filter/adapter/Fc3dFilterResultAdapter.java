/*
 * Shows a list of number strings in a RecyclerView, one row per string, and reports taps on a
 * row's delete label by position. Each row inflates the result layout, and its holder binds the
 * delete label and the ball container through ButterKnife. onBindViewHolder passes the row's
 * string to BallUtils.showSplitBalls to draw the balls, then wires the delete label to the
 * listener given to setOnItemDeleteListener.
 */
package britenex.ydniu.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.BallUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class Fc3dFilterResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> items;
    private OnItemDelete deleteListener;

    public Fc3dFilterResultAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with no parent, so the layout_ attributes on its root are not
        // applied.
        View view = View.inflate(context, R.layout.item_ssq_filter_result, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        //设置属性
        BallUtils.showSplitBalls(context, viewHolder.llBallContainer, items.get(position));
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // This reports the position captured when the row was bound; with no listener
                    // set, the tap does nothing.
                    deleteListener.onItemDelete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items == null ? 0 : items.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.ll_ball_container)
        LinearLayout llBallContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A new listener replaces any earlier one; passing null turns delete taps off.
     */
    public void setOnItemDeleteListener(OnItemDelete listener) {
        this.deleteListener = listener;

    }

    public interface OnItemDelete {
        void onItemDelete(int position);
    }
}
