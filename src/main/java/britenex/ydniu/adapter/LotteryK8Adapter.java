/*
 * Shows a grid of number balls for a pick-numbers game, each with its number, an optional miss
 * count and a background whose selected or activated state reflects the ball's state and play. All
 * binding happens in the payloads overload of `onBindViewHolder`. An empty payload list redraws
 * the whole cell, while a non-empty one refreshes only the background and the ball text. Taps are
 * passed to the listener with the cell's position. `setBalls` replaces the data and keeps the
 * current display mode; `setBallsWithMode` also changes it.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.entity.K8Ball;
import britenex.ydniu.interf.OnItemViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 快乐8列表
 */

public class LotteryK8Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final OnItemViewListener itemListener;


    /**
     * Owned copy of the balls; both setters clear and refill it, then redraw every cell.
     */
    private final List<K8Ball> balls = new ArrayList<>();
    //遗漏显示状态：0-不显示遗漏（默认），其他值-显示遗漏
    private int displayMode = 0;

    /**
     * `itemListener` is called with no null check when a ball is tapped, so it must not be null.
     */
    public LotteryK8Adapter(Context context, OnItemViewListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
    }

    public void setBalls(List<K8Ball> balls) {
        this.balls.clear();
        this.balls.addAll(balls);
        notifyDataSetChanged();
    }

    public void setBallsWithMode(List<K8Ball> balls, int displayMode) {
        this.balls.clear();
        this.balls.addAll(balls);
        this.displayMode = displayMode;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kl8, null);
        return new ViewHolderBall(view);
    }

    /**
     * Left empty on purpose: the three-argument overload below does all binding, and its `super`
     * call ends up here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        // The base implementation forwards to the empty two-argument method above, so this call
        // adds nothing.
        super.onBindViewHolder(holder, position, payloads);
        ViewHolderBall ball = (ViewHolderBall) holder;
        K8Ball k8Ball = balls.get(position);
        // No payloads means a full bind, e.g. after `notifyDataSetChanged` or a plain
        // `notifyItemChanged`; payloads come from `notifyItemChanged(position, payload)` and take
        // the lighter refresh below.
        if (payloads.isEmpty()) {
            ball.ballText.setText(k8Ball.getBall());
            ball.missText.setText(k8Ball.getMiss());//设置遗漏值
            if (displayMode == 0) {
                ball.missText.setVisibility(View.GONE);
            } else {
                ball.missText.setVisibility(View.VISIBLE);
                ball.missText.setText(k8Ball.getMiss());
            }
            // The divider shows at positions 10–19, 30–39 and 50–59, i.e. the second, fourth and
            // sixth run of ten; position 15 shows it, position 25 hides it.
            if ((position > 9 && position < 20) || (position > 29 && position < 40) || (position > 49 && position < 60)) {
                ball.lineView.setVisibility(View.VISIBLE);
            } else {
                ball.lineView.setVisibility(View.GONE);
            }
            // State 1 is selected when play is 0 and activated otherwise; state 2 replaces the
            // number with "胆" and is selected; any other state clears both flags and keeps the
            // number set above.
            if (k8Ball.getBallState() == 1) {
                if (k8Ball.getPlay() == 0) {
                    ball.bgLayout.setSelected(true);
                    ball.bgLayout.setActivated(false);
                } else {
                    ball.bgLayout.setSelected(false);
                    ball.bgLayout.setActivated(true);
                }
                ball.ballText.setText(k8Ball.getBall());
            } else if (k8Ball.getBallState() == 2) {
                ball.ballText.setText("胆");
                ball.bgLayout.setSelected(true);
                ball.bgLayout.setActivated(false);
            } else {
                ball.bgLayout.setSelected(false);
                ball.bgLayout.setActivated(false);
            }
            // The listener captures the position at bind time; each full bind replaces it, but a
            // payload-only bind does not.
            ball.bgLayout.setOnClickListener(view -> onBallClicked(position, view));
        } else {
            // As in a full bind, state 2 shows "胆" with the selected background.
            if (k8Ball.getPlay() == 0) {
                ball.bgLayout.setActivated(false);
                // With play 0, states 1 and 2 both show as selected and neither is activated.
                ball.bgLayout.setSelected(k8Ball.getBallState() == 1 || k8Ball.getBallState() == 2);
            } else {
                if (k8Ball.getBallState() == 1) {
                    ball.bgLayout.setActivated(true);
                    ball.bgLayout.setSelected(false);
                } else if (k8Ball.getBallState() == 2) {
                    ball.bgLayout.setActivated(false);
                    ball.bgLayout.setSelected(true);
                } else {
                    //未选中时恢复默认背景
                    ball.bgLayout.setActivated(false);
                    ball.bgLayout.setSelected(false);
                }

            }
            ball.ballText.setText(k8Ball.getBallState() == 2 ? "胆" : k8Ball.getBall());
        }

    }

    private void onBallClicked(int position, View view) {
        itemListener.onClick(view, position);
    }

    @Override
    public int getItemCount() {
        return balls.size();
    }

    static class ViewHolderBall extends RecyclerView.ViewHolder {

        TextView ballText;
        TextView missText;
        FrameLayout bgLayout;
        View lineView;

        public ViewHolderBall(View view) {
            super(view);
            ballText = (TextView) view.findViewById(R.id.textView_k8_ball);
            missText = (TextView) view.findViewById(R.id.textView_k8_miss);
            bgLayout = (FrameLayout) view.findViewById(R.id.frameLayout_k8_bg);
            lineView = view.findViewById(R.id.view_k8_line);
        }
    }

}
