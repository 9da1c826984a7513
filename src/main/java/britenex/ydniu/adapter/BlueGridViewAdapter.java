/*
 * Fills a grid with number balls, each showing its number and a miss value beneath it. setBalls
 * copies the list in and refreshes the grid, and getView styles each cell by the ball's state,
 * using the optional colour from setSelectedColor for unselected balls. A cell click goes to the
 * listener registered with setItemClickListener, together with the cell's position.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

public class BlueGridViewAdapter extends BaseAdapter {
    private List<Ball> balls = new ArrayList<>();
    private Context context;

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen until
     * the next call.
     */
    public void setBalls(List<Ball> balls) {
        this.balls.clear();
        this.balls.addAll(balls);
        notifyDataSetChanged();
    }

    public BlueGridViewAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return balls.size();
    }

    /**
     * Optional text colour for unselected balls; when set, it also resizes those balls to 30 by 35
     * dp.
     */
    private String selectedColor;

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
    private OnGridItemClickListener itemClickListener;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Ball ball = balls.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_ball, null);
            vh.ball = (TextView) convertView.findViewById(R.id.Init_ball);
            vh.yl = (TextView) convertView.findViewById(R.id.ball_grid_item_yl);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.ball.setText(ball.getNumber());
        // States 1 and 3 both draw the blue selected style; the view tag records 3 for selected
        // and 0 for unselected.
        if (ball.getState() == 1 || ball.getState() == 3) {
            vh.ball.setBackgroundResource(R.mipmap.icon_ball_blue);
            vh.ball.setTag(3);
            vh.ball.setTextColor(Color.rgb(255, 255, 255));
        } else {
            vh.ball.setBackgroundResource(R.mipmap.icon_ball_default);
            vh.ball.setTag(0);
            if (TextUtils.isEmpty(selectedColor)) {
                vh.ball.setTextColor(Color.rgb(136, 136, 136));
            } else {
                ViewGroup.LayoutParams layoutParams = vh.ball.getLayoutParams();
                layoutParams.height = ScreenUtils.dpToPx(context,35);
                layoutParams.width = ScreenUtils.dpToPx(context,30);
                vh.ball.setLayoutParams(layoutParams);
                // Color.parseColor throws IllegalArgumentException if the stored colour string
                // cannot be parsed.
                vh.ball.setTextColor(Color.parseColor(selectedColor));
            }
        }
        String yl = ball.getMiss() + "";
        vh.yl.setText(yl);
        // The miss value is always set but is shown only when the miss state is non-zero.
        if (ball.getMissState() == 0) {
            vh.yl.setVisibility(View.GONE);
        } else {
            vh.yl.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until a listener is registered.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, v);
                }
            }
        });
        return convertView;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }

    class ViewHolder {
        TextView ball;
        TextView yl;
    }

    public void setItemClickListener(OnGridItemClickListener listener) {
        itemClickListener = listener;
    }
}
