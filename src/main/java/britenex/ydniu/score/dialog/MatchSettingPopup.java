/*
 * Presents alert and display settings in a popup and stores each choice in preferences through
 * SpUtils as soon as it changes. Four switch views keep their selected state in step with a
 * boolean preference. Two groups of three views work as single-choice options whose index, 0 to 2,
 * is saved under RANG_TYPE_KEY and RANG_PAGE_TYPE_KEY. The constructor loads the saved values into
 * the views, and onClick handles every tap, including a tap on the background view, which closes
 * the popup.
 */
package britenex.ydniu.score.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;

import com.britenex.common.utils.SpUtils;

public class MatchSettingPopup extends PopupWindow implements View.OnClickListener {
    /**
     * These preference keys are public, and renaming one leaves any earlier stored value under the
     * old key.
     */
    public static final String VOICE_SWITCH_KEY = "WARN_VOICE_SWITCH_KEY";
    public static final String JINQIU_SWITCH_KEY = "WARN_JINQIU_SWITCH_KEY";
    public static final String REB_SWITCH_KEY = "WARN_REB_SWITCH_KEY";
    public static final String YELLOW_SWITCH_KEY = "WARN_YELLOW_SWITCH_KEY";
    public static final String RANG_TYPE_KEY = "WARN_RANG_TYPE_KEY";
    public static final String RANG_PAGE_TYPE_KEY = "WARN_RANG_PAGE_TYPE_KEY";

    private final ImageView voiceSwitch;
    private final ImageView jinqiuSwitch;
    private final ImageView rebSwitch;
    private final ImageView yellowSwitch;

    private final View allMatchView;
    private final View lotteryMatchView;
    private final View followMatchView;

    private final TextView scorePageMatchView;
    private final TextView onePageMatchView;
    private final TextView allPageMatchView;

    public MatchSettingPopup(Context context, int height) {
        super(context);
        View view = View.inflate(context, R.layout.match_setting_popup_layout, null);

        // 语音提示
        voiceSwitch = view.findViewById(R.id.warn_voice_switch);
        voiceSwitch.setOnClickListener(this::onClick);
        // The voice, goal and red card switches default to on when nothing is stored; the yellow
        // card switch defaults to off.
        voiceSwitch.setSelected(SpUtils.getBoolean(VOICE_SWITCH_KEY, true));

        // 进球提示
        jinqiuSwitch = view.findViewById(R.id.warn_jinqiu_switch);
        jinqiuSwitch.setOnClickListener(this::onClick);
        jinqiuSwitch.setSelected(SpUtils.getBoolean(JINQIU_SWITCH_KEY, true));
        // 红牌
        rebSwitch = view.findViewById(R.id.warn_reb_pai_switch);
        rebSwitch.setOnClickListener(this::onClick);
        rebSwitch.setSelected(SpUtils.getBoolean(REB_SWITCH_KEY, true));
        // 黄牌
        yellowSwitch = view.findViewById(R.id.warn_yellow_pai_switch);
        yellowSwitch.setOnClickListener(this::onClick);
        yellowSwitch.setSelected(SpUtils.getBoolean(YELLOW_SWITCH_KEY, false));
        View bgView = view.findViewById(R.id.bg_view);
        bgView.setOnClickListener(this::onClick);

        // 赛事范围
        allMatchView = view.findViewById(R.id.all_match_tv);
        lotteryMatchView = view.findViewById(R.id.lottery_match_tv);
        followMatchView = view.findViewById(R.id.follow_match_tv);
        // This call also writes the value back, so opening the popup stores 0 when no range was
        // saved yet; the page setting below does the same.
        selectMatchRange(SpUtils.getInt(RANG_TYPE_KEY, 0));
        allMatchView.setOnClickListener(this::onClick);
        lotteryMatchView.setOnClickListener(this::onClick);
        followMatchView.setOnClickListener(this::onClick);

        // 分页
        scorePageMatchView = view.findViewById(R.id.sore_page_match_tv);
        onePageMatchView = view.findViewById(R.id.one_page_match_tv);
        allPageMatchView = view.findViewById(R.id.all_page_match_tv);
        selectPageType(SpUtils.getInt(RANG_PAGE_TYPE_KEY, 0));
        scorePageMatchView.setOnClickListener(this::onClick);
        onePageMatchView.setOnClickListener(this::onClick);
        allPageMatchView.setOnClickListener(this::onClick);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup fills the screen height minus the given height. For example, a 2000 px screen
        // with height 300 gives 1700.
        setHeight(ScreenUtils.getScreenHeight(context) - height);
        // 设置PopupWindow可获得焦点
        setFocusable(true);
        // 设置PopupWindow可触摸外部区域
        setOutsideTouchable(true);
        // A background set together with focusable and outside-touchable lets a touch outside the
        // window dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置PopupWindow弹出时所使用的动画
        setAnimationStyle(0);
    }

    /**
     * Saves the value first, then marks exactly one of the three range views as selected. A type
     * outside 0 to 2 is still saved but leaves the views' selected states unchanged.
     */
    private void selectMatchRange(int type) {
        SpUtils.putInt(RANG_TYPE_KEY, type);
        switch (type) {
            case 0:
                allMatchView.setSelected(true);
                lotteryMatchView.setSelected(false);
                followMatchView.setSelected(false);
                break;
            case 1:
                allMatchView.setSelected(false);
                lotteryMatchView.setSelected(true);
                followMatchView.setSelected(false);
                break;
            case 2:
                allMatchView.setSelected(false);
                lotteryMatchView.setSelected(false);
                followMatchView.setSelected(true);
                break;
        }
    }

    /**
     * Follows the same pattern as selectMatchRange, for the page setting.
     */
    private void selectPageType(int type) {
        SpUtils.putInt(RANG_PAGE_TYPE_KEY, type);
        switch (type) {
            case 0:
                scorePageMatchView.setSelected(true);
                onePageMatchView.setSelected(false);
                allPageMatchView.setSelected(false);
                break;
            case 1:
                scorePageMatchView.setSelected(false);
                onePageMatchView.setSelected(true);
                allPageMatchView.setSelected(false);
                break;
            case 2:
                scorePageMatchView.setSelected(false);
                onePageMatchView.setSelected(false);
                allPageMatchView.setSelected(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each switch flips its own selected state and then saves that new state, so the view and
        // the preference stay in step. The option views call the select methods, which save the
        // choice and update the whole group.
        int id = v.getId();
        if (id == R.id.warn_voice_switch) {
            v.setSelected(!v.isSelected());
            SpUtils.putBoolean(VOICE_SWITCH_KEY, v.isSelected());
        } else if (id == R.id.warn_jinqiu_switch) {
            v.setSelected(!v.isSelected());
            SpUtils.putBoolean(JINQIU_SWITCH_KEY, v.isSelected());
        } else if (id == R.id.warn_reb_pai_switch) {
            v.setSelected(!v.isSelected());
            SpUtils.putBoolean(REB_SWITCH_KEY, v.isSelected());
        } else if (id == R.id.warn_yellow_pai_switch) {
            v.setSelected(!v.isSelected());
            SpUtils.putBoolean(YELLOW_SWITCH_KEY, v.isSelected());
        } else if (id == R.id.all_match_tv) {
            selectMatchRange(0);
        } else if (id == R.id.lottery_match_tv) {
            selectMatchRange(1);
        } else if (id == R.id.follow_match_tv) {
            selectMatchRange(2);
        } else if (id == R.id.bg_view) {
            dismiss();
        } else if (id == R.id.sore_page_match_tv) {
            selectPageType(0);
        } else if (id == R.id.one_page_match_tv) {
            selectPageType(1);
        } else if (id == R.id.all_page_match_tv) {
            selectPageType(2);
        }
    }
}
