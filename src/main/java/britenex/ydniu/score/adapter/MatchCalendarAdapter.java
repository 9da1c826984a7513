/*
 * Five-day date strip for a match calendar. The constructor builds the Calendar list and
 * preselects today. Binding styles the row at selectedPosition as chosen. A click moves
 * selectedPosition, rebinds the old and new rows, and passes the clicked date to the optional
 * listener.
 */
package britenex.ydniu.score.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.widget.widget_helper.RLinearLayout;

import com.britenex.common.interf.ItemClickListener;
import com.britenex.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 赛事日历适配器。
 */
public class MatchCalendarAdapter extends RecyclerView.Adapter {
    private ItemClickListener<Calendar> itemClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Both the new row and the old row are rebound, so the old highlight is removed.
     */
    public void setSelectedPosition(int position) {
        int lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(lastSelectedPosition);
    }

    class ViewHolder extends BaseRecyclerViewHolder<Calendar> {
        private final TextView dateTv;
        private final TextView infoTv;
        private final RLinearLayout itemLl;

        public ViewHolder(View itemView) {
            super(itemView);
            dateTv = itemView.findViewById(R.id.item_date_tv);
            infoTv = itemView.findViewById(R.id.item_info_tv);
            itemLl = itemView.findViewById(R.id.item_ll);
            itemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the holder's current adapter position, so the click handler itself is
                    // set up once per holder.
                    int position = getAdapterPosition();
                    setSelectedPosition(position);
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(position, dates.get(position));
                    }
                }
            });
        }

        @Override
        public void bindData(Calendar item, int position) {
            super.bindData(item, position);
            // Calendar.MONTH starts at 0, so 1 is added. For example, the fifth day of the third
            // month shows as "3/5".
            dateTv.setText((item.get(Calendar.MONTH) + 1) + "/" + item.get(Calendar.DAY_OF_MONTH));
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives an index from 0 to 6
            // into the weekday names.
            String weekName = TimeUtils.weekdayNamesCn[item.get(Calendar.DAY_OF_WEEK) - 1];
            // 如果是今天，显示“今天”。
            if (item.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                weekName = "今天";
            }
            infoTv.setText(weekName);
            // Sets a 4dp corner radius on every bind.
            itemLl.getHelper().setCornerRadius(ScreenUtils.dpToPx(itemLl.getContext(), 4.0F));
            // 设置选中样式。
            if (selectedPosition == position) {
                itemLl.getHelper().setBackgroundColorNormal(Color.parseColor("#B3DA2323"));
                itemLl.setSelected(true);
                infoTv.setEnabled(true);
                dateTv.setEnabled(true);
            } else {
                itemLl.getHelper().setBackgroundColorNormal(Color.TRANSPARENT);
                itemLl.setSelected(false);
                infoTv.setEnabled(false);
                dateTv.setEnabled(false);
            }
        }
    }

    /**
     * Holds -1 only until the constructor picks a row.
     */
    private int selectedPosition = -1;
    private List<Calendar> dates = new ArrayList<>();

    /**
     * 赛事日历适配器。
     *
     * @param type 为2时显示今天及之前四天，否则显示今天及之后四天。
     */
    public MatchCalendarAdapter(int type) {
        // Type 2 fills today minus 4 through today and selects index 4. Any other type fills today
        // through today plus 4 and selects index 0. Either way, today starts selected.
        if (type == 2) {
            for (int i = 4; i >= 0; i--) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, -i);
                dates.add(calendar);
            }
            // 默认选择最后一天。
            selectedPosition = dates.size() - 1;
        } else {
            for (int i = 0; i < 5; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, i);
                dates.add(calendar);
            }
            // 默认选择第一天。
            selectedPosition = 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindHolder((BaseRecyclerViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    public BaseRecyclerViewHolder<Calendar> createHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so no layout params come from the RecyclerView.
        View view = View.inflate(viewGroup.getContext(), R.layout.match_calendar_item_layout, null);
        return new ViewHolder(view);
    }

    public void bindHolder(BaseRecyclerViewHolder<Calendar> viewHolder, int i) {
        viewHolder.bindData(dates.get(i), i);
    }

    @Override
    public int getItemCount() {
        // dates is assigned when the field is created, so this always returns 5.
        return null != dates ? dates.size() : 0;
    }
}
