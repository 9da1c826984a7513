/*
 * A vertically animated ticker built on ViewFlipper that shows one broadcast line at a time.
 * setView inflates or rebinds one row per HomeRollBroadcast, fills it with HTML from
 * buildRollText, stores the broadcast as the row's tag and starts flipping. The shared
 * rollClickListener later reads that tag to choose a login prompt or a talk detail screen. The
 * constructor's setup runs before any setView call, so the in and out animations are in place
 * before rows flip.
 */
package britenex.ydniu.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import britenex.ydniu.R;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.entity.HomeRollBroadcast;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.login.UMengOneLogin;
import britenex.ydniu.talk.TalkDetail;

import java.util.List;
import com.britenex.common.AppStr;

public class VerticalSwitchTextView extends ViewFlipper {
    private Context             context;
    private OnItemClickListener onItemClickListener;

    /**
     * Interval applied at construction; setView replaces it with 3000 ms when it starts flipping.
     */
    private int flipInterval = 2000;
    /**
     * While false, both animations keep the durations defined in their resource files and
     * animDuration is not applied.
     */
    private boolean useCustomDuration = false;
    private int animDuration = 500;

    public VerticalSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFlipper(context, attrs, 0);
    }

    private void initFlipper(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setFlipInterval(flipInterval);
        Animation animIn = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        if (useCustomDuration) animIn.setDuration(animDuration);
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        if (useCustomDuration) animOut.setDuration(animDuration);
        setOutAnimation(animOut);
    }

    /**
     * 设置监听事件
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置循环滚动的View数组
     *
     * @param views
     */
    public void setView(List<HomeRollBroadcast> views) {
        setFocusable(true);
        // Null or empty input leaves the existing rows and the flipping state unchanged.
        if (views == null || views.size() == 0) return;
        //初始化第一次
        if (getChildCount() == 0) {
            for (HomeRollBroadcast view : views) {
                addBroadcastView(view);
            }
        } else {//复用
            // Rows are matched to broadcasts by index. Rows past the end of the new list stay as
            // they were, and missing rows are inflated and appended.
            for (int i = 0; i < views.size(); i++) {
                if (getChildAt(i) != null) {
                    // The cast relies on the children being rows from addBroadcastView, whose
                    // inflated root is cast to LinearLayout there as well.
                    LinearLayout linearLayout = (LinearLayout) getChildAt(i);
                    TextView itemTv = linearLayout.findViewById(R.id.item_tv);
                    itemTv.setText((Html.fromHtml(buildRollText(views.get(i)))));
                    // The tag must be replaced with the row's new broadcast, since the click
                    // listener decides only from the tag.
                    linearLayout.setTag(views.get(i));
                    linearLayout.setOnClickListener(rollClickListener);
                } else {
                    addBroadcastView(views.get(i));
                }
            }
        }
        // This guard keeps repeated setView calls from restarting the flip cycle.
        if (!isFlipping()) {
            setFlipInterval(3000);
            startFlipping();
        }
    }

    public String buildRollText(HomeRollBroadcast rollBroadcast) {
        String htmlStr = "";
        // Types other than 1, 2 and 3 yield an empty string, so the row shows blank text.
        switch (rollBroadcast.getType()) {
            case 1:
                htmlStr = "<font color='#E16A1A'>" + rollBroadcast.getInitUserName() + "</font>" + rollBroadcast
                        .getBetMoney() + "元中奖<font color='#E16A1A'>" + rollBroadcast.getWinMoney() + "</font>元";
                break;
            case 2:
                //合买单还差
                htmlStr = "<font color='#E16A1A'>" + rollBroadcast.getInitUserName() + "</font>合买单还差<font color='#E16A1A'>" +
                        rollBroadcast.getRemainShare() + "份</font>，去参与";
                break;
            case 3:
                //主播发了红包
                htmlStr = "<font color='#E16A1A'>" + rollBroadcast.getUserName() + "</font>在" + rollBroadcast.getName()
                        + "发了<font color='#E16A1A'>红包</font>";//拼接主播
                break;
            default:
                break;
        }
        return htmlStr;
    }

    public void addBroadcastView(HomeRollBroadcast rollBroadcast) {
        LinearLayout childView = (LinearLayout) View.inflate(getContext(), R.layout.item_notice_banner, null);
        TextView itemTv = childView.findViewById(R.id.item_tv);
        itemTv.setText((Html.fromHtml(buildRollText(rollBroadcast))));
        // The click listener reads this tag to recover the broadcast.
        childView.setTag(rollBroadcast);//重点
        childView.setOnClickListener(rollClickListener);
        addView(childView);
    }

    View.OnClickListener rollClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Clicks on views without a broadcast tag are ignored.
            if (tag == null || !(tag instanceof HomeRollBroadcast)) return;
            HomeRollBroadcast rollBroadcast = (HomeRollBroadcast) tag;
            switch (rollBroadcast.getType()) {
                case 2:// 合买单
                    // Logged-in users get no action for this type; others are sent to one-tap
                    // login with an empty callback.
                    if (!UserInfo.isLogin()) {
                        UMengOneLogin.getInstance().startLoginIntent(getContext(), (OnGetDataListener) data -> {
                        });// 一键登录
                    }
                    break;
                case 3:// 主播
                    if (UserInfo.isLogin()) {//已登录
                        Intent intent = new Intent(getContext(), TalkDetail.class);
                        // The broadcast id is passed under AppStr.TALK_ID for the detail screen.
                        intent.putExtra(AppStr.TALK_ID, rollBroadcast.getId());
                        getContext().startActivity(intent);
                    } else {
                        UMengOneLogin.getInstance().startLoginIntent(getContext(), (OnGetDataListener) data -> {
                        });// 一键登录
                    }
                    break;
                default:
                    break;
            }
        }
    };


    public void startRolling() {
        startFlipping();
    }

    public void stopRolling() {
        stopFlipping();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
