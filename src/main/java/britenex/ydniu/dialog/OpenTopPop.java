/*
 * Shows a full-width popup at the top of the anchor's window with four checkboxes, each mirroring
 * a boolean preference in SpUtils that defaults to true. show loads the saved flags into the boxes
 * and their row layouts before registering this object as their change listener. Each toggle then
 * saves its flag, calls refreshListener with null, re-syncs the rows' selected state and logs an
 * analytics event. The Context given to show must be an AppCompatActivity, and refreshListener
 * must be set before any box is toggled.
 */
package britenex.ydniu.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.interf.OnRefreshList;

import com.britenex.common.utils.SpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class OpenTopPop implements CompoundButton.OnCheckedChangeListener {
    /**
     * Assigned on each show and read in onCheckedChanged, so they refer to the views of the popup
     * shown last.
     */
    private CheckBox jiangzhiCb, kaijihaoCb, gongnengCb, zhuangjiaCb;
    private LinearLayout jiangzhiLayout, kaijihaoLayout, gongnengLayout, zhuangjiaLayout;

    private OnRefreshList refreshListener;

    public void setRefreshListener(OnRefreshList refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 显示
     */
    public void show(Context context, View view) {
        // Stored for the analytics call in onCheckedChanged.
        this.context = context;
        // Returns without building the popup when the activity window is not active.
        if (!((AppCompatActivity) context).getWindow().isActive()) {
            return;
        }
        View contentView = View.inflate(context, R.layout.open_select_dialog_layout, null);
        jiangzhiCb = contentView.findViewById(R.id.show_jiangzhi_cb);
        kaijihaoCb = contentView.findViewById(R.id.show_kaijihao_cb);
        gongnengCb = contentView.findViewById(R.id.show_gongnengrukou_cb);
        zhuangjiaCb = contentView.findViewById(R.id.show_zhuangjia_cb);
        jiangzhiLayout = contentView.findViewById(R.id.show_jiangzhi_ll);
        kaijihaoLayout = contentView.findViewById(R.id.show_kaijihao_ll);
        gongnengLayout = contentView.findViewById(R.id.show_gongnengrukou_ll);
        zhuangjiaLayout = contentView.findViewById(R.id.show_zhuangjia_ll);
        // These keys must match the ones written in onCheckedChanged; the true default means every
        // box starts checked until the user changes it.
        jiangzhiCb.setChecked(SpUtils.getBoolean2("mShowJiangChiCb", true));
        kaijihaoCb.setChecked(SpUtils.getBoolean2("mShowKaiJiHaoCb", true));
        gongnengCb.setChecked(SpUtils.getBoolean2("mShowGongNengCb", true));
        zhuangjiaCb.setChecked(SpUtils.getBoolean2("mShowZhuangJiaCb", true));
        // Each row layout's selected flag mirrors its checkbox, set here for the initial state and
        // again after every toggle.
        zhuangjiaLayout.setSelected(zhuangjiaCb.isChecked());
        jiangzhiLayout.setSelected(jiangzhiCb.isChecked());
        kaijihaoLayout.setSelected(kaijihaoCb.isChecked());
        gongnengLayout.setSelected(gongnengCb.isChecked());
        // Listeners are attached after the initial setChecked calls, so loading saved state does
        // not save, refresh or log anything.
        gongnengCb.setOnCheckedChangeListener(this);
        kaijihaoCb.setOnCheckedChangeListener(this);
        jiangzhiCb.setOnCheckedChangeListener(this);
        zhuangjiaCb.setOnCheckedChangeListener(this);
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the full screen, taken from getScreenHeight when ScreenUtils reports a
        // navigation bar and from getRealScreenHeight otherwise.
        if (ScreenUtils.hasNavigationBar((AppCompatActivity) context)) {
            popupWindow.setHeight(ScreenUtils.getScreenHeight(context));
        }
        else {
            popupWindow.setHeight(ScreenUtils.getRealScreenHeight(context));
        }
        // With a background set and outside touches enabled, a tap outside the popup dismisses it;
        // focusable lets it take key events such as back.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.text_close_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        //设置tab弹出的popwindow释放时消失
        popupWindow.setOnDismissListener(() -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });

        // Tapping the background view also closes the popup, alongside the close tab.
        contentView.findViewById(R.id.bg_view).setOnClickListener((v) -> popupWindow.dismiss());
        popupWindow.setContentView(contentView);
        // The anchor only supplies the window; Gravity.TOP with zero offsets places the popup at
        // the top edge of that window.
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
        popupWindow.update();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HashMap<String, String> map = new HashMap<>();
        String type = "";
        //默认不需要刷新列表内容..选号
        switch (buttonView.getId()) {
            case R.id.show_gongnengrukou_cb:
                SpUtils.saveBoolean("mShowGongNengCb", isChecked);

                refreshListener.onRefresh(null);
                type = "mShowGongNengCb";
                break;
            case R.id.show_kaijihao_cb:
                SpUtils.saveBoolean("mShowKaiJiHaoCb", isChecked);

                refreshListener.onRefresh(null);
                type = "mShowKaiJiHaoCb";
                break;
            case R.id.show_jiangzhi_cb:
                SpUtils.saveBoolean("mShowJiangChiCb", isChecked);
                refreshListener.onRefresh(null);
                type = "mShowJiangChiCb";
                break;
            case R.id.show_zhuangjia_cb:
                SpUtils.saveBoolean("mShowZhuangJiaCb", isChecked);
                refreshListener.onRefresh(null);
                type = "mShowZhuangJiaCb";
                break;
            // An unknown id saves nothing and skips the refresh, but the rows are still re-synced
            // and the event is still logged with the mShowJiangChiCb type.
            default:
                type = "mShowJiangChiCb";
                break;
        }
        zhuangjiaLayout.setSelected(zhuangjiaCb.isChecked());
        jiangzhiLayout.setSelected(jiangzhiCb.isChecked());
        kaijihaoLayout.setSelected(kaijihaoCb.isChecked());
        gongnengLayout.setSelected(gongnengCb.isChecked());
        map.put("type", type);
        // The checked value is sent as the string true or false.
        map.put("checked", "" + isChecked);
        MobclickAgent.onEvent(context, "open_page_checked", map);
    }

    private Context context;
}
