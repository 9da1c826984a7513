/*
 * Renders one fixed-height RecyclerView row per Fc3dChartInfo, with the issue, the drawn digits as
 * a colored number, and ten cells for digits 0 to 9 filled from getQ1Chart. A cell whose value is
 * "0" shows its digit on a ball drawable, and other cells show the value in gray. The type field
 * chooses the ball: type 1 always uses the blue ball, and type 0 picks by how often the digit
 * appears in the draw. Row height is computed once in the constructor and applied by each new
 * ViewHolder.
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

public class Fc3DZuXSpanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * May be null after setData(null); getItemCount then reports 0.
     */
    private List<Fc3dChartInfo> items;
    private Context context;
    // type = 1 时命中号码一律用蓝球；
    // type = 0 时按号码在开奖号中出现的次数选择球的颜色；
    private int type;
    private int itemHeight; //根据屏幕宽度计算出item 的高度；
    
    public Fc3DZuXSpanAdapter(Context context, List<Fc3dChartInfo> data, int type) {
        this.context = context;
        items = data;
        this.type = type;
        //计算item 的高度； 宽度均分为十份，高度和宽度一样；
        int margin = ScreenUtils.dpToPx(context, 70.0F);
        // Screen width minus a 70 dp margin, split into ten; for example with a width of 1080 and
        // a margin of 210 px the height is 87 px, with integer division dropping any remainder.
        itemHeight = (ScreenUtils.getRealScreenSize(context).x - margin) / 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, which is why ViewHolder sets its own layout params.
        View view = View.inflate(context, R.layout.item_3dzhix, null);
        return new ViewHolder(view);
    }
    
    public void setData(List<Fc3dChartInfo> data) {
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        ViewHolder holder = (ViewHolder) h;
        //斑马线
        if (position % 2 == 0) {
            holder.listBg.setBackgroundColor(Color.WHITE);
        } else {
            int color = ContextCompat.getColor(context, R.color.color_fb);
            holder.listBg.setBackgroundColor(color);
        }
    
        String issue = items.get(position).getIssue();
        // Drops the first four characters, so 1234567 becomes 567; issues shorter than four
        // characters throw.
        holder.txt_issue.setText(issue.substring(4, issue.length()));
        String[] openNuber = items.get(position).getOpenNum().split(",");
        // Cells are blanked before the length check, so a row with fewer than three digits shows
        // empty cells instead of values left from a recycled row.
        clearBallText(holder);
    
        // Only the first three digits form the number and its color: all equal, exactly two equal
        // such as 3,3,7, or all different each give their own color.
        if (openNuber.length >= 3) {
            //当期号码
            holder.txt_winNo.setText(openNuber[0] + openNuber[1] + openNuber[2]);
            //号码颜色
            if (openNuber[0].equals(openNuber[1]) && openNuber[1].equals(openNuber[2])) {
                holder.txt_winNo.setTextColor(Color.rgb(153, 51, 204));
            } else if ((openNuber[0].equals(openNuber[1]) && !openNuber[0].equals(openNuber[2])) ||
                    (openNuber[1].equals(openNuber[2]) && !openNuber[0].equals(openNuber[1])) ||
                    (openNuber[0].equals(openNuber[2]) && !openNuber[0].equals(openNuber[1]))) {
                holder.txt_winNo.setTextColor(Color.rgb(255, 0, 101));
            } else {
                holder.txt_winNo.setTextColor(Color.rgb(49, 102, 204));
            }
            //遗漏值
            String[] data = items.get(position).getQ1Chart();
            // Without chart data the cells stay blank from clearBallText.
            if (data != null) {
                // Cell i always shows digit i, so data must hold at least ten entries.
                setBallText(holder.txt_no0, 0, data, openNuber);
                setBallText(holder.txt_no1, 1, data, openNuber);
                setBallText(holder.txt_no2, 2, data, openNuber);
                setBallText(holder.txt_no3, 3, data, openNuber);
                setBallText(holder.txt_no4, 4, data, openNuber);
                setBallText(holder.txt_no5, 5, data, openNuber);
                setBallText(holder.txt_no6, 6, data, openNuber);
                setBallText(holder.txt_no7, 7, data, openNuber);
                setBallText(holder.txt_no8, 8, data, openNuber);
                setBallText(holder.txt_no9, 9, data, openNuber);
            }
        }
    
    
    }
    
    /**
     * A "0" entry draws the digit itself in white on a ball, and any other entry shows the value
     * in gray with no background; both branches set the text color, so a recycled cell never keeps
     * an old one.
     */
    public void setBallText(TextView txtNo, int position, String[] data, String[] openNumber) {
        if (!"0".equals(data[position])) {
            txtNo.setText(data[position]);
            txtNo.setBackgroundResource(0);
            txtNo.setTextColor(Color.GRAY);
        } else {
            txtNo.setText(position + "");
            txtNo.setTextColor(Color.WHITE);
            // Adding "" turns the digit into text so it can be compared with the comma-split draw
            // values, e.g. 7 becomes "7".
            txtNo.setBackgroundResource(getBallDrawable(position + "", openNumber));
        }
    }
    
    private void clearBallText(ViewHolder holder) {
        // The same ten cells in digit order as the binding ids.
        TextView[] cells = {holder.txt_no0, holder.txt_no1, holder.txt_no2, holder.txt_no3, holder.txt_no4,
                holder.txt_no5, holder.txt_no6, holder.txt_no7, holder.txt_no8, holder.txt_no9};
        for (TextView cell : cells) {
            cell.setText("");
            cell.setBackgroundResource(0);
        }
    }
    
    private int getBallDrawable(String position, String[] openNumber) {
        // Type 1, used for the second chart page, skips the count entirely.
        if (type == 1) {
            return R.drawable.circle_ball_blue;
        }
        //统计该号码在开奖号码中出现的次数
        int openSize = 0;
        // Counts over every part of the draw, not just the first three.
        for (int i = 0; i < openNumber.length; i++) {
            if (position.equals(openNumber[i])) {
                openSize += 1;
            }
        }
        // One occurrence gives blue, two yellow_ball and three circle_ball_zs, while zero or more
        // than three fall back to blue; for 3,3,7 digit 3 counts 2 and gets yellow_ball, and digit
        // 7 counts 1 and gets blue.
        if (openSize == 1) {
            return R.drawable.circle_ball_blue;
        } else if (openSize == 2) {
            return R.drawable.yellow_ball;
        } else if (openSize == 3) {
            return R.drawable.circle_ball_zs;
        } else {
            return R.drawable.circle_ball_blue;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_3dzx_bg)
        LinearLayout listBg;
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
    
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        
            // Width matches the parent and height is itemHeight, since the inflated view has no
            // params; reading itemHeight works because the outer constructor sets it before any
            // holder exists.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }
    
    
}
