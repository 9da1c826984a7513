/*
 * Draws one trend chart in which each row is one issue, showing its issue number, its three open
 * digits colored by pattern, and ten cells indexed 0 to 9. playType chooses which chart array of
 * Fc3dChartInfo is read and which ball drawable is used; the page adapter creates three instances,
 * with playType 0, 1 and 2. Row height is fixed at construction from the screen width and applied
 * in ViewHolder. The last three positions are drawn plainly, with the full issue text.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.Fc3dChartInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class Fc3DZhiXAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Fc3dChartInfo> chartInfos;
    private int playType;
    private Context context;
    /**
     * A tenth of the screen width after subtracting 70dp, reused as every row's height in
     * ViewHolder.
     */
    private int itemHeight;

    public Fc3DZhiXAdapter(Context context, List<Fc3dChartInfo> chartInfos, int playType) {
        this.context = context;
        this.chartInfos = chartInfos;
        this.playType = playType;
        int screenWidth = ScreenUtils.getRealScreenSize(context).x;
        int padding = ScreenUtils.dpToPx(context, 70);
        screenWidth -= padding;
        // Integer division: a 1080px screen with 70dp converting to 210px gives (1080 - 210) / 10
        // = 87.
        itemHeight = screenWidth / 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = View.inflate(context, R.layout.item_3dzhix, null);
        return new ViewHolder(view);
    }

    public void setChartInfos(List<Fc3dChartInfo> chartInfos) {
        // Keeps the caller's list reference rather than copying it, then redraws all rows.
        this.chartInfos = chartInfos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Even positions are white and odd ones color_fb, set on every bind so recycled rows never
        // keep the wrong stripe.
        if (position % 2 == 0) {
            viewHolder.listBg.setBackgroundColor(Color.WHITE);
        } else {
            int gray = ContextCompat.getColor(context,R.color.color_fb);
            viewHolder.listBg.setBackgroundColor(gray);
        }
        //期号
        String issueNo = chartInfos.get(position).getIssue();
        // The last three positions keep the whole issue at text size 9; other rows drop its first
        // four characters and use size 12.
        if (position + 3 >= chartInfos.size()) {
            viewHolder.txt_issue.setText(issueNo);
            viewHolder.txt_issue.setTextSize(9);
        } else {
            viewHolder.txt_issue.setTextSize(12);
            viewHolder.txt_issue.setText(issueNo.substring(4, issueNo.length()));
        }
        //中奖号码
        String[] openNumList = chartInfos.get(position).getOpenNum().split(",");
        // Rows whose open number splits into fewer than three parts skip all the coloring and
        // chart binding below.
        if (openNumList.length >= 3) {
            viewHolder.txt_winNo.setText(openNumList[0] + openNumList[1] + openNumList[2]);
            //判断开奖号码形态-豹子
            if (openNumList[0].equals(openNumList[1]) && openNumList[1].equals(openNumList[2])) {
                viewHolder.txt_winNo.setTextColor(Color.rgb(0x99, 0x33, 0xcc));//紫色
            }
            //对子 openNumList[0]和openNumList[1] || openNumList[2]相同
            else if (openNumList[0].equals(openNumList[1]) && !openNumList[0].equals(openNumList[2])
                    || openNumList[1].equals(openNumList[2]) && !openNumList[0].equals(openNumList[1])
                    || openNumList[0].equals(openNumList[2]) && !openNumList[0].equals(openNumList[1])
                    ) {
                viewHolder.txt_winNo.setTextColor(Color.rgb(0xff, 0x00, 0x65)); //桃红
            }
            //非豹子  三个数各不相同
            else {
                viewHolder.txt_winNo.setTextColor(Color.rgb(0x31, 0x66, 0xcc));
            }
            //走势图数据
            String[] chartData;
            // playType 0 reads Q1 and 1 reads Q2 with the blue ball; any other value reads Q3 and
            // shares circle_ball_zs with playType 0.
            int backgroundResource = 0;
            if (playType == 0) {
                chartData = chartInfos.get(position).getQ1Chart();
                backgroundResource = R.drawable.circle_ball_zs;
            } else if (playType == 1) {
                chartData = chartInfos.get(position).getQ2Chart();
                backgroundResource = R.drawable.circle_ball_blue;
            } else {
                chartData = chartInfos.get(position).getQ3Chart();
                backgroundResource = R.drawable.circle_ball_zs;
            }
            boolean isTop = false;
            // Same last-three rule as the issue: these rows show their raw chart values without
            // balls.
            if (position + 3 >= chartInfos.size()) {
                isTop = true;
            }
            // chartData must hold at least ten entries, one per digit cell.
            if (chartData != null) {
                bindNumberView(viewHolder.txt_no0, backgroundResource, 0, chartData, isTop);
                bindNumberView(viewHolder.txt_no1, backgroundResource, 1, chartData, isTop);
                bindNumberView(viewHolder.txt_no2, backgroundResource, 2, chartData, isTop);
                bindNumberView(viewHolder.txt_no3, backgroundResource, 3, chartData, isTop);
                bindNumberView(viewHolder.txt_no4, backgroundResource, 4, chartData, isTop);
                bindNumberView(viewHolder.txt_no5, backgroundResource, 5, chartData, isTop);
                bindNumberView(viewHolder.txt_no6, backgroundResource, 6, chartData, isTop);
                bindNumberView(viewHolder.txt_no7, backgroundResource, 7, chartData, isTop);
                bindNumberView(viewHolder.txt_no8, backgroundResource, 8, chartData, isTop);
                bindNumberView(viewHolder.txt_no9, backgroundResource, 9, chartData, isTop);
            }
        }
    }
    /**
     * In a normal row, a "0" entry marks a hit: the cell shows its own digit index in white on the
     * ball. Otherwise it shows the stored value in gray with no background. For example,
     * data[3]="0" shows ball 3, and data[3]="5" shows a gray 5.
     */
    public void bindNumberView(TextView textView, int backgroundResource, int index, String[] data, boolean isTop) {
        if ("0".equals(data[index]) && !isTop) {
            textView.setText("" + index);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(backgroundResource);
        } else {
            textView.setText("" + data[index]);
            textView.setBackgroundDrawable(null);
            textView.setTextColor(Color.GRAY);
        }

    }

    @Override
    public int getItemCount() {
        return chartInfos == null ? 0 : chartInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_3d_zhiX_txt_issue)
        TextView txt_issue;
        @BindView(R.id.item_3d_zhiX_txt_winNum)
        TextView txt_winNo;
        @BindView(R.id.item_3d_zhiX0)
        TextView txt_no0;
        @BindView(R.id.item_3d_zhiX1)
        TextView txt_no1;
        @BindView(R.id.item_3d_zhiX2)
        TextView txt_no2;
        @BindView(R.id.item_3d_zhiX3)
        TextView txt_no3;
        @BindView(R.id.item_3d_zhiX4)
        TextView txt_no4;
        @BindView(R.id.item_3d_zhiX5)
        TextView txt_no5;
        @BindView(R.id.item_3d_zhiX6)
        TextView txt_no6;
        @BindView(R.id.item_3d_zhiX7)
        TextView txt_no7;
        @BindView(R.id.item_3d_zhiX8)
        TextView txt_no8;
        @BindView(R.id.item_3d_zhiX9)
        TextView txt_no9;
        @BindView(R.id.item_3dzx_bg)
        LinearLayout listBg; // 每条数据的背景

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Forces each row to itemHeight; the inflate call passes no parent, so the row has no
            // layout params of its own.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }
}
