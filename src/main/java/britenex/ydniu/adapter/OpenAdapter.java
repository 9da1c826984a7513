/*
 * Shows lottery draw results in a RecyclerView and picks one of three row layouts from each
 * OpenLottery's view type: 1 is an update prompt, 2 is a match-result row, and any other value is
 * a standard draw row. setLotteries replaces the backing list and redraws it. getItemViewType and
 * onBindViewHolder both read getViewType, so the cast in binding matches the holder created for
 * that type. Standard rows choose how to show the numbers by lottery id, and some rows embed a
 * LotteryGridAdapter whose highlighted cell comes from a stored preference. Taps start the update
 * flow, open an H5 page, or open JCOpenList with the lottery id.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.AutoUpdate;
import britenex.ydniu.common.BallUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.entity.OpenLottery;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.opened.JCOpenList;
import britenex.ydniu.widget.NoScrollGridView;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OpenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating rows, reading resources and preferences, and starting activities from
     * click handlers.
     */
    Context context;
    /**
     * The adapter's own list of rows; it changes only through setLotteries.
     */
    List<OpenLottery> lotteries = new ArrayList<>();

    public OpenAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 1 gets ViewHolder2 and type 2 gets ViewHolder3; any other value, for example 0,
        // falls through to the standard ViewHolder. Inflating with a null parent means the layout
        // root's layout_ attributes are not resolved against the RecyclerView.
        if (viewType == 1) {
            view = View.inflate(context, R.layout.update_tips, null);
            return new ViewHolder2(view);
        } else if (viewType == 2) {
            view = View.inflate(context, R.layout.item_opened_jc, null);
            return new ViewHolder3(view);
        } else {
            view = View.inflate(context, R.layout.item_opened, null);
            return new ViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the branches in onBindViewHolder, which re-read getViewType to decide
        // which holder class to cast to.
        return lotteries.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OpenLottery lottery = lotteries.get(position);

        if (lottery.getViewType() == 1) {//显示升级提示
            ViewHolder2 holder2 = (ViewHolder2) holder;
            // Only the download text gets a click handler; contentText keeps whatever the layout
            // gives it.
            holder2.downText.setOnClickListener(this::checkForUpdate);
        } else if (lottery.getViewType() == 2) {
            //竞彩
            ViewHolder3 holder3 = (ViewHolder3) holder;
            holder3.title.setText(lottery.getName());
            BallUtils.showMatchResult(context,holder3.ballLayout,lottery.getOpenNumber());
            // The match count is the first comma-separated field of the open number, so "12,..."
            // gives "共12场比赛" (12 matches in total).
            String count = "共" + lottery.getOpenNumber().split(",")[0] + "场比赛";

            holder3.totalCount.setText(count);
            holder3.openTime.setText(lottery.getEndTime());
            holder3.rootView.setOnClickListener(view -> openH5Result(lottery, view));
        } else {
            ViewHolder holder1 = (ViewHolder) holder;
            holder1.openTime.setText(lottery.getEndTime());
            holder1.title.setText(lottery.getLotteryName());
            // This overwrites the end time set just above, so the row shows the open frequency.
            holder1.openTime.setText(lottery.getOpenFrequency());
            // Reset to GONE on every bind because holders are recycled; it is shown again only
            // when the state is 1 and the id is 1003, 10012 or 1005.
            holder1.expandLayout.setVisibility(View.GONE);
            if (lottery.getState() == 1 && (lottery.getLotteryId() == 1003 || lottery.getLotteryId() == 10012 || lottery.getLotteryId() == 1005)) {
                holder1.expandLayout.setVisibility(View.VISIBLE);
            }

            holder1.gridLayout.setOnClickListener(view -> openLotteryDetail(lottery, view));
            // Made visible again before the id checks because the text-rect branch below hides it
            // on a holder that may be reused.
            holder1.openTime.setVisibility(View.VISIBLE);
            // These seven ids are drawn as balls by BallUtils, and the issue name gets the "期"
            // (issue) suffix.
            if (lottery.getLotteryId() == 5 || lottery.getLotteryId() == 6 || lottery.getLotteryId() == 39 || lottery.getLotteryId() == 13 ||
                    lottery.getLotteryId() == 3 || lottery.getLotteryId() == 63 || lottery.getLotteryId() == 64) {
                BallUtils.showLotteryBalls(context, holder1.ballLayout, lottery.getOpenNumber(), lottery.getLotteryId());
                holder1.openTime.setVisibility(View.VISIBLE);
                String issue = lottery.getName() + "期";
                holder1.issue.setText(issue);
            } else if (lottery.getLotteryId() == 2 || lottery.getLotteryId() == 15 || lottery.getLotteryId() == 74 || lottery.getLotteryId() == 75) {
                BallUtils.showTextRects(context, holder1.ballLayout, lottery.getOpenNumber());
                holder1.openTime.setVisibility(View.GONE);
                String issue = lottery.getName() + "期";
                holder1.issue.setText(issue);
            } else if (lottery.getLotteryId() == 8) {
                String issue = lottery.getName() + "期";
                holder1.issue.setText(issue);
                TextView ball = new TextView(context);
                ball.setTextColor(context.getResources().getColor(R.color.color_ed6331));
                String[] numArr = lottery.getOpenNumber().split(",");
                StringBuilder numBuilder = new StringBuilder();
                // Numbers are joined with two spaces. The 10th number (index 9) is followed by a
                // line break and the last by one space; for 12 numbers the result is n0 to n9 on
                // the first line, then "n10  n11 ".
                for (int i = 0; i < numArr.length; i++) {
                    numBuilder.append(numArr[i]);
                    if (i == 9) {
                        numBuilder.append("\n");
                    } else if (i == (numArr.length - 1)) {
                        numBuilder.append(" ");
                    } else {
                        numBuilder.append("  ");
                    }

                }
                ball.setText(numBuilder.toString());
                ball.setTextSize(18);
                // Old children are removed before adding, so a recycled row does not pile up
                // number views.
                holder1.ballLayout.removeAllViews();
                holder1.ballLayout.addView(ball);
            } else {
                // For other ids the issue shows the raw name without a suffix. The numbers go in
                // as plain text, and a new 3-column LotteryGridAdapter is built on each bind.
                holder1.issue.setText(lottery.getName());
                TextView ball = new TextView(context);
                ball.setText(lottery.getOpenNumber());
                ball.setTextSize(15);
                holder1.ballLayout.removeAllViews();
                holder1.ballLayout.addView(ball);
                holder1.gridView.setNumColumns(3);
                LotteryGridAdapter adapter = new LotteryGridAdapter(lottery.getLotteryId());
                holder1.gridView.setAdapter(adapter);
            }
        }
    }

    private void checkForUpdate(View view) {
        // A new AutoUpdate is created on every tap.
        AutoUpdate update = new AutoUpdate(context);
        update.startUpdate("");
    }

    private void openH5Result(OpenLottery lottery, View view) {
        // Only id 72 opens a page, built as the server base URL plus "jczq/open.html"; for any
        // other id the tap does nothing.
        if (lottery.getLotteryId() == 72) {
            Intent intent = new Intent(context, H5NoTitleHtml.class);
            String url = ServerUrl.getBaseUrl();
            intent.putExtra(AppStr.KEY_URL, url + "jczq/open.html");
            context.startActivity(intent);
        }
    }

    private void openLotteryDetail(OpenLottery lottery, View view) {
        // Records an analytics event and a log line with the lottery id, then opens JCOpenList
        // with the id under the "LotteryID" extra.
        MobclickAgent.onEvent(context, "opened", "item_LotteryId " + lottery.getLotteryId());
        LogUtils.log("opened", "" + lottery.getLotteryId());
        Intent intent = new Intent(context, JCOpenList.class);
        Bundle bundle = new Bundle();
        bundle.putInt("LotteryID", lottery.getLotteryId());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return lotteries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView issue;
        TextView openTime;
        LinearLayout ballLayout;
        NoScrollGridView gridView;
        LinearLayout expandLayout;
        LinearLayout gridLayout;

        public ViewHolder(View convertView) {
            super(convertView);
            title = convertView.findViewById(R.id.item_lottery_title);
            issue = convertView.findViewById(R.id.item_lottery_issue);
            openTime = convertView.findViewById(R.id.item_openTime);
            ballLayout = convertView.findViewById(R.id.item_open_ball);
            gridView = convertView.findViewById(R.id.item_open_gridView);
            expandLayout = convertView.findViewById(R.id.item_open_layout);
            gridLayout = convertView.findViewById(R.id.item_gird_ll);

        }
    }

   /**
    * Keeps the root view so the whole match-result row can take the click.
    */
   static class ViewHolder3 extends RecyclerView.ViewHolder {
        TextView title;
        TextView openTime;
        LinearLayout ballLayout;
        TextView totalCount;
        View rootView;

        public ViewHolder3(View convertView) {
            super(convertView);
            title = convertView.findViewById(R.id.item_lottery_title);
            openTime = convertView.findViewById(R.id.item_openTime);
            ballLayout = convertView.findViewById(R.id.item_detail);
            totalCount = convertView.findViewById(R.id.item_total_count);
            this.rootView = convertView;
        }
    }

    static class ViewHolder2 extends RecyclerView.ViewHolder {

        TextView contentText;
        TextView downText;

        public ViewHolder2(View convertView) {
            super(convertView);
            contentText = convertView.findViewById(R.id.update_text_content);
            downText = convertView.findViewById(R.id.update_text_down);

        }
    }

    public void setLotteries(List<OpenLottery> lotteries) {
        // Clears and then copies, so later changes to the caller's list do not reach the adapter
        // until it is set again.
        this.lotteries.clear();
        this.lotteries.addAll(lotteries);
        super.notifyDataSetChanged();
    }

    /**
     * An inner class rather than a static one, so it can reach OpenAdapter.this.context. Id 1003
     * uses the k3 province names with preference "KS", 1005 uses the eleven5 names with "SYX5",
     * and any other id uses kl12Names with "SEX5". A stored non-empty value is parsed as the index
     * to highlight.
     */
    class LotteryGridAdapter extends BaseAdapter {

        String[] names;
        /**
         * -1 matches no position, so nothing is highlighted when the preference is empty.
         */
        int highlightIndex = -1;
        int lotteryId;

        public LotteryGridAdapter(int lotteryId) {
            this.lotteryId = lotteryId;
            if (lotteryId == 1003) {
                names = LotStr.k3ProvinceNames;
                if (!"".equals(PreferencesUtil.getString(OpenAdapter.this.context, "KS"))) {
                    highlightIndex = Integer.parseInt(PreferencesUtil.getString(OpenAdapter.this.context, "KS"));
                }

            } else if (lotteryId == 1005) {
                names = LotStr.eleven5ProvinceNames;
                if (!"".equals(PreferencesUtil.getString(OpenAdapter.this.context, "SYX5"))) {
                    highlightIndex = Integer.parseInt(PreferencesUtil.getString(OpenAdapter.this.context, "SYX5"));
                }

            } else {
                names = LotStr.kl12Names;
                if(!"".equals(PreferencesUtil.getString(OpenAdapter.this.context,"SEX5"))) {
                    highlightIndex = Integer.parseInt(PreferencesUtil.getString(OpenAdapter.this.context, "SEX5"));
                }
            }
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(OpenAdapter.this.context, R.layout.item_lottery_grid, null);
            }
            TextView name = convertView.findViewById(R.id.grid_item_lot_name);

            // Only the cell at highlightIndex is given red text.
            if (position == highlightIndex) {
                name.setTextColor(Color.RED);
            }
            name.setText(names[position]);

            convertView.setOnClickListener(view -> {
                onGridItemClick(view);
            });

            return convertView;
        }

        private void onGridItemClick(View view) {

        }
    }

}
