/*
 * Fills a grid of numbered balls from a list of Ball entries, reusing each cell's views through a
 * tag holder. A ball's state picks its background, its text colour and an integer tag of 1 or 0 on
 * the number view. Its miss state decides whether the miss count is shown. setLargeSize enlarges
 * the number views, and setOnGridItemClickListener passes cell taps on with the cell's position.
 * Both must be called before the grid next draws its cells, since getView reads them only at that
 * point.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.Ball;
import britenex.ydniu.interf.OnGridItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BallAdapter extends BaseAdapter {

    /**
     * Owned list, filled by copying in setBalls, which then asks the grid to redraw.
     */
    private List<Ball> balls = new ArrayList<>();
    private LayoutInflater inflater;
    private boolean largeSize;

    private OnGridItemClickListener itemClickListener;

    public BallAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return balls.size();
    }

    public void setBalls(List<Ball> balls) {
        this.balls.clear();
        this.balls.addAll(balls);

        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Ball; callers that need the entry must look it up
        // by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Ball ball = balls.get(position);

        ViewHolder holder;
        if (convertView == null) {//新建一个布局
            convertView = inflater.inflate(R.layout.item_ball, parent, false);
            //新建一个视图对象
            holder = new ViewHolder();
            holder.numberView = (TextView) convertView.findViewById(R.id.Init_ball);
            holder.missView = (TextView) convertView.findViewById(R.id.ball_grid_item_yl);
            //给布局绑定Tag
            convertView.setTag(holder);
        } else {
            //获取视图更新视图
            holder = (ViewHolder) convertView.getTag();
        }
        // State 1 draws a red ball with white text. Every other state draws the default ball with
        // grey text.
        if (ball.getState() == 1) {
            holder.numberView.setText(ball.getNumber());
            holder.numberView.setBackgroundResource(R.mipmap.icon_ball_red);
            // The integer tag lets code holding only the view tell a selected ball (1) from an
            // unselected one (0).
            holder.numberView.setTag(1);
            holder.numberView.setTextColor(Color.rgb(255, 255, 255));
        } else {
            holder.numberView.setText(ball.getNumber());
            holder.numberView.setBackgroundResource(R.mipmap.icon_ball_default);
            holder.numberView.setTag(0);
            holder.numberView.setTextColor(Color.rgb(168, 168, 168));
        }
        // The miss count is written even when it will be hidden, so the text is ready when the
        // miss state changes.
        holder.missView.setText(ball.getMiss() + "");

        //控制有无遗漏显示
        if (ball.getMissState() == 0)
            holder.missView.setVisibility(View.GONE);
        else {
            holder.missView.setVisibility(View.VISIBLE);
        }

        // Large mode sets the number view to 30 by 32 dp with text size 14, converting dp for the
        // parent's screen density.
        if (largeSize) {
            ViewGroup.LayoutParams layoutParams = holder.numberView.getLayoutParams();
            layoutParams.height = ScreenUtils.dpToPx(parent.getContext(), 32.0F);
            layoutParams.width = ScreenUtils.dpToPx(parent.getContext(), 30.0F);
            holder.numberView.setTextSize(14);
            holder.numberView.setLayoutParams(layoutParams);

        }

        // A listener is attached only if one was set before this cell was drawn. The position is
        // captured per cell, so each tap reports the position of the ball it shows.
        if (itemClickListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(position, v);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView numberView;
        TextView missView;
    }

    public void setLargeSize(boolean largeSize) {
        this.largeSize = largeSize;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        itemClickListener = listener;
    }
}
