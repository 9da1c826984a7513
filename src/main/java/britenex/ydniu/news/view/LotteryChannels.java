/*
 * Sorts the user's chosen lottery names into five grids, one per lottery category, and forwards a
 * click on any item to a single outer listener. addItem asks NewsUtils.findGroupIndex which group
 * a name belongs to and adds it to the matching grid. Each add or remove then shows or hides every
 * grid's enclosing LinearLayout, depending on whether that grid has items. The grids come from an
 * inflated layout, so all five ids must exist there, and each grid's direct parent must be a
 * LinearLayout.
 */
package britenex.ydniu.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.news.NewsUtils;

import java.util.List;

/**
 * 功能描述：彩种导航
 */
public class LotteryChannels extends LinearLayout {
    public GradSortGridlayout sportsGrid;//竞技彩
    public GradSortGridlayout digitalGrid;//数字彩
    public GradSortGridlayout kl12x5Grid;//快乐12选5
    public GradSortGridlayout kuai3Grid;//快3
    public GradSortGridlayout kl11x5Grid;//11选5

    /**
     * Single receiver for clicks from all five grids; while it is null, clicks are dropped.
     */
    private onItemTextViewClickListener itemTextViewClickListener;


    public LotteryChannels(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LotteryChannels(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views as children of this view, so the
        // lookups below search them.
        View view  =  inflate(getContext(), R.layout.view_my_lottery_channels, this);
        sportsGrid = (GradSortGridlayout) view.findViewById(R.id.gl_jingjicai);
        digitalGrid = (GradSortGridlayout) view.findViewById(R.id.gl_shuzicai);
        kl12x5Grid = (GradSortGridlayout) view.findViewById(R.id.gl_kl12xuan5);
        kuai3Grid = (GradSortGridlayout) view.findViewById(R.id.gl_kuai_3);
        kl11x5Grid = (GradSortGridlayout) view.findViewById(R.id.gl_kl11xuan5);
        //不需要拖动效果
        sportsGrid.setAllowDraw(false);
        digitalGrid.setAllowDraw(false);
        kl12x5Grid.setAllowDraw(false);
        kuai3Grid.setAllowDraw(false);
        kl11x5Grid.setAllowDraw(false);

        // Each forwarding callback reads itemTextViewClickListener at click time, so setting or
        // replacing the outer listener later still takes effect.
        sportsGrid.setOnItemClickListener(new GradSortGridlayout.onItemClickListener() {
            @Override
            public void onItemClick(TextView view, String lotteryName) {
                if (itemTextViewClickListener != null) {
                    itemTextViewClickListener.onItemClick(view, lotteryName);
                }
            }
        });
        digitalGrid.setOnItemClickListener(new GradSortGridlayout.onItemClickListener() {
            @Override
            public void onItemClick(TextView view, String lotteryName) {
                if (itemTextViewClickListener != null) {
                    itemTextViewClickListener.onItemClick(view, lotteryName);
                }
            }
        });
        kl12x5Grid.setOnItemClickListener(new GradSortGridlayout.onItemClickListener() {
            @Override
            public void onItemClick(TextView view, String lotteryName) {
                if (itemTextViewClickListener != null) {
                    itemTextViewClickListener.onItemClick(view, lotteryName);
                }
            }
        });
        kuai3Grid.setOnItemClickListener(new GradSortGridlayout.onItemClickListener() {
            @Override
            public void onItemClick(TextView view, String lotteryName) {
                if (itemTextViewClickListener != null) {
                    itemTextViewClickListener.onItemClick(view, lotteryName);
                }
            }
        });
        kl11x5Grid.setOnItemClickListener(new GradSortGridlayout.onItemClickListener() {
            @Override
            public void onItemClick(TextView view, String lotteryName) {
                if (itemTextViewClickListener != null) {
                    itemTextViewClickListener.onItemClick(view, lotteryName);
                }
            }
        });
    }

    /**
     * Passes false, which inserts each name at the front of its grid, so names of one group appear
     * in reverse order: [A, B, C] shows C, B, A. Null or empty input returns without touching
     * visibility.
     */
    public void setItemData(List<String> lotterys){
        if(lotterys!=null&&lotterys.size()!=0){
            for (String lottery : lotterys) {
                addItem(lottery,false);
            }
            updateVisibility();
        }
    }

    /**
     * Empty grids have their section hidden and non-empty ones shown; each grid's parent is cast
     * to LinearLayout, which throws ClassCastException for any other parent type.
     */
    private void updateVisibility() {
        ((LinearLayout)sportsGrid.getParent()).setVisibility(sportsGrid.getChildCount() == 0?GONE:VISIBLE);
        ((LinearLayout)digitalGrid.getParent()).setVisibility(digitalGrid.getChildCount() == 0?GONE:VISIBLE);
        ((LinearLayout)kl12x5Grid.getParent()).setVisibility(kl12x5Grid.getChildCount() == 0?GONE:VISIBLE);
        ((LinearLayout)kuai3Grid.getParent()).setVisibility(kuai3Grid.getChildCount() == 0?GONE:VISIBLE);
        ((LinearLayout)kl11x5Grid.getParent()).setVisibility(kl11x5Grid.getChildCount() == 0?GONE:VISIBLE);
    }

    /**
     * 增加到我的彩种
     * @param lotteryName 彩种名
     */
    public void  addItem(String lotteryName,boolean addFirst){
        // addFirst is passed through unchanged as GradSortGridlayout.addItem's addLast flag, so
        // true appends the name at the end and false inserts it at the start.
        int i = NewsUtils.findGroupIndex(lotteryName);
        // An index outside 0 to 4 adds the name to no grid, but visibility is still refreshed.
        switch (i){
            case 0://竞技彩
                sportsGrid.addItem(lotteryName,addFirst);
                break;
            case 1://数字彩
               digitalGrid.addItem(lotteryName,addFirst);
                break;
            case 2://快乐12选5
                kl12x5Grid.addItem(lotteryName,addFirst);
                break;
            case 3://快3
                kuai3Grid.addItem(lotteryName,addFirst);
                break;
            case 4://11选5
                kl11x5Grid.addItem(lotteryName,addFirst);
                break;
        }
        updateVisibility();
    }

    /**
     * 移除我的彩种
     * @param removeTextView 要移除的彩种view
     */
    public void removeItem(TextView removeTextView){
        // The view leaves whichever grid holds it; removeView on a grid that does not contain it
        // leaves that grid unchanged.
        sportsGrid.removeView(removeTextView);
        digitalGrid.removeView(removeTextView);
        kl12x5Grid.removeView(removeTextView);
        kuai3Grid.removeView(removeTextView);
        kl11x5Grid.removeView(removeTextView);
        updateVisibility();
    }

    public void setOnItemTextViewClickListener(onItemTextViewClickListener itemTextViewClickListener){
            this.itemTextViewClickListener =itemTextViewClickListener;
    }

    /**
     * Called with the clicked item view and its text, whatever grid it came from.
     */
    public interface onItemTextViewClickListener{
        void onItemClick(TextView itemTextView,String lotteryName);
    }
}
