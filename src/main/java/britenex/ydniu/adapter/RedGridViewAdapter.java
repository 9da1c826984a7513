/*
 * Renders a grid of numbered balls whose look depends on each Ball's state. State 1 shows a red
 * ball with its number, state 2 a red ball labelled 胆 instead of the number, and any other state a
 * default ball whose text colour comes from setColor or falls back to grey. Under each ball a miss
 * count is shown unless its missState is 0. Taps on the ball text are passed with the position and
 * row view to the listener from setListener, which is read at tap time, so it may be set after the
 * grid is drawn.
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

/**
 * @description : 自定义适配器
 */
public class RedGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<Ball> balls = new ArrayList<>();
    /**
     * Colour for balls in the default state; when not empty it must be a string Color.parseColor
     * accepts, and it also switches those balls to a fixed size.
     */
    private String color;
    private OnGridItemClickListener listener;

    public RedGridViewAdapter(Context context) {
        this.context = context;
    }

    public void setBalls(List<Ball> balls) {
        this.balls.clear();
        this.balls.addAll(balls);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return balls.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the Ball, so callers must look balls up by
        // position themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Ball ball = balls.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ball, null);
            viewHolder = new ViewHolder();
            viewHolder.ballText = (TextView) convertView.findViewById(R.id.Init_ball);
            viewHolder.missText = (TextView) convertView.findViewById(R.id.ball_grid_item_yl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The number is always written first; state 2 then replaces it with 胆.
        viewHolder.ballText.setText(ball.getNumber());
        if (ball.getState() == 1) {
            viewHolder.ballText.setBackgroundResource(R.mipmap.icon_ball_red);
            // The view tag mirrors the state as 1, 2 or 0, so code holding only the ball view can
            // tell how it is drawn.
            viewHolder.ballText.setTag(1);
            viewHolder.ballText.setTextColor(Color.rgb(255, 255, 255));
        } else if (ball.getState() == 2) {
            viewHolder.ballText.setBackgroundResource(R.mipmap.icon_ball_red);
            viewHolder.ballText.setTag(2);
            viewHolder.ballText.setText("胆");
            viewHolder.ballText.setTextColor(Color.rgb(255, 255, 255));
        } else {
            viewHolder.ballText.setBackgroundResource(R.mipmap.icon_ball_default);
            viewHolder.ballText.setTag(0);
            // With no custom colour, default balls use grey text (136, 136, 136) and keep their
            // layout size.
            if (TextUtils.isEmpty(color)) {
                viewHolder.ballText.setTextColor(Color.rgb(136, 136, 136));
            } else {
                // With a custom colour, default balls are set to 30 dp wide and 35 dp tall,
                // converted to whole pixels by ScreenUtils.
                ViewGroup.LayoutParams layoutParams = viewHolder.ballText.getLayoutParams();
                layoutParams.width = ScreenUtils.dpToPxRounded(context, 30.0F);
                layoutParams.height = ScreenUtils.dpToPxRounded(context, 35.0F);
                viewHolder.ballText.setTextColor(Color.parseColor(color));
            }
        }
        // Adding an empty string converts the miss value to text, since setText with an int would
        // be read as a resource id.
        viewHolder.missText.setText(ball.getMiss() + "");
        if (ball.getMissState() == 0) {
            viewHolder.missText.setVisibility(View.GONE);
        } else {
            viewHolder.missText.setVisibility(View.VISIBLE);
        }

        // convertView is reassigned above and so cannot be captured by the anonymous listener;
        // this final copy can.
        final View convertView2 = convertView;
        // A new listener is attached on each bind, replacing the old one, so a recycled view
        // reports its current position.
        viewHolder.ballText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, convertView2);
                }
            }
        });
        return convertView;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setListener(OnGridItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        TextView ballText;
        TextView missText;
        TextView spareView;
    }
}
