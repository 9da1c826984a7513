/*
 * Builds and shows three PopupWindows, a multiplier keypad, a play-type drop-down and a two-grid
 * filter panel, and reports each choice through a small callback interface. The popups keep no
 * model of their own: the keypad keeps the typed number in its input TextView, and the filter
 * panel flips flags directly in the boolean arrays the caller passes in. Each bottom-anchored
 * popup is height minus navBarHeight tall and sits just above the navigation bar. Two static
 * helpers check whether a context can still show windows and size a Dialog as a fraction of the
 * screen.
 */
package britenex.ydniu.score.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import britenex.ydniu.R;
import britenex.ydniu.adapter.MatchPassAdapter;
import britenex.ydniu.adapter.MultipleAdapter1;
import britenex.ydniu.adapter.MultipleAdapter2;
import britenex.ydniu.adapter.PlaysAdapter;
import britenex.ydniu.entity.LotteryKinds;

import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的 弹窗
 */
public class CommonPopupUtils {

    /**
     * Preset buttons set the multiplier in one tap, while the digit grid builds a typed number;
     * both update tvMultiplies and call setMultiple on every change. The popup is returned so the
     * caller can dismiss it, and height must exceed navBarHeight for it to have a positive size.
     */
    public static PopupWindow showMultiplePopup(Context mContext, View anchor, int height, int navBarHeight, TextView tvMultiplies , SetMultiple setMultiple) {
        View contentView = View.inflate(mContext, R.layout.pop_match_multiple, null);
        // The digit grid's position indexes this array, so 9 is confirm, 10 is zero and 11 is
        // delete; the labels are matched by their text.
        String[] content = {"1", "2", "3","4", "5", "6", "7", "8", "9", "确认", "0", "删除"};
        // The preset grid's position indexes this array, for example pos 2 gives 50.
        int[] btnNumber = new int[]{10,20,50,100,500};
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                height - navBarHeight, false);
        // Lets the window reach past the screen edges instead of being clamped inside them.
        popupWindow.setClippingEnabled(false);
        GridView gvMultiple = contentView.findViewById(R.id.match_grid_multiple);
        GridView gvNumber = contentView.findViewById(R.id.match_grid_multiple2);
        TextView tvInput = contentView.findViewById(R.id.pop_text_multiple);
        View ivTran = contentView.findViewById(R.id.match_translucence1);
        MultipleAdapter1.ItemClick multipleItemClick = new MultipleAdapter1.ItemClick() {
            @Override
            public void onSelect(int pos) {
                // Clearing the typed digits makes the next digit start a fresh number rather than
                // extend the old one.
                tvInput.setText("");
                String s = btnNumber[pos] + "倍";
                tvMultiplies.setText(s);
                setMultiple.onMultipleChanged(btnNumber[pos]);
            }
        };
        MultipleAdapter1 adapterMultiple = new MultipleAdapter1(mContext, multipleItemClick);
        gvMultiple.setAdapter(adapterMultiple);
        MultipleAdapter2.ItemClick numberClick = new MultipleAdapter2.ItemClick() {
            @Override
            public void onSelect(int pos) {
                String input = tvInput.getText().toString();
                // Confirm only closes the popup, because each keystroke has already reported its
                // value.
                if ("确认".equals(content[pos])) {
                    popupWindow.dismiss();
                    return;
                } else if ("删除".equals(content[pos])){
                    // Delete on empty input leaves it empty, which falls into the reset to 1
                    // below.
                    if (input.length() > 0)
                        input = input.substring(0, input.length() - 1);
                } else {
                    // Once the typed value reaches 20000, further digits are refused.
                    if (input.length() > 0 && Integer.parseInt(input) >= 20000) {
                        ToastyUtil.showPlainToastOnUi(mContext, "单次最高" + input + "倍");
                        return;
                    }
                    // A leading zero is refused, so the input never starts with 0 and never stands
                    // for 0.
                    if (input.length() == 0 && "0".equals(content[pos])) {
                        ToastyUtil.showPlainToastOnUi(mContext, "最小1倍");
                        return;
                    }
                    input += content[pos];
                }
                // Empty input means a multiplier of 1.
                if (input.length() == 0) {
                    tvMultiplies.setText("1倍");
                    adapterMultiple.selectMultiple(1);
                } else {
                    // Example: "2000" plus "5" gives "20005", which is clamped to "20000" with a
                    // toast, and the next digit hits the guard above. The input is below 20000
                    // before a digit is added, so it has at most six digits and parseInt cannot
                    // overflow.
                    if (Integer.parseInt(input) > 20000) {
                        input = "20000";
                        ToastyUtil.showPlainToastOnUi(mContext, "单次最高" + input + "倍");
                    }
                    adapterMultiple.selectMultiple(Integer.parseInt(input));
                    String multipleText = input + "倍";
                    tvMultiplies.setText(multipleText);
                }
                // tvInput holds the working number between clicks, and the next click reads it
                // back.
                tvInput.setText(input);
                // The callback always gets a value of at least 1.
                if (input.length() == 0) {
                    setMultiple.onMultipleChanged(1);
                } else {
                    setMultiple.onMultipleChanged(Integer.parseInt(input));

                }

            }
        };
        MultipleAdapter2 adapterNumber = new MultipleAdapter2(mContext, numberClick);
        gvNumber.setAdapter(adapterNumber);
        ivTran.setOnClickListener(v -> popupWindow.dismiss());

        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Outside touches do not close it; it closes only through the confirm key or the
        // translucent view.
        popupWindow.setOutsideTouchable(false);
        // Bottom gravity with a y offset of navBarHeight puts the popup's lower edge at the top of
        // the navigation bar.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, navBarHeight);
        return popupWindow;
    }


    /**
     * 弹窗：更多玩法
     * mContext：上下文
     * mLinearLayout：当前占位的布局
     *
     */
    public static void showPlaysDropDown(Context mContext, LinearLayout mLinearLayout, int pplays ,int curPlayType , SetPlays setPlays) {

            // Returns without showing anything when the context is null or its activity is
            // finishing, since a window cannot be attached to a dying activity.
            if (isContextUnusable(mContext)) return;
            final List<LotteryKinds> dialogListData = createLotteryKinds();
            View rootView = View.inflate(mContext, R.layout.dialog_plays, null);
            // Focusable, and with the background drawable set below, so outside touches and the
            // back key close it.
            final PopupWindow popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            GridView gvPlays = rootView.findViewById(R.id.plays_gridView);
            // curPlayType indexes the five-item list and must be 0 to 4; for example 1 passes
            // lottery id 4502 to the adapter so it can mark the current play.
            PlaysAdapter adapterMultiple = new PlaysAdapter(mContext,dialogListData,dialogListData.get(curPlayType).getLotteryId());
            gvPlays.setAdapter(adapterMultiple);
            gvPlays.setSelector(new ColorDrawable(0x00000000));
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.showAsDropDown(mLinearLayout, 0, 0);
            TextView tvCancel = rootView.findViewById(R.id.dialog_cancel);
            tvCancel.setOnClickListener(v -> popupWindow.dismiss());

        gvPlays.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position passed back follows the same order as curPlayType, so the caller
                // can feed it back in as the next current play.
                setPlays.onPlaySelected(i, dialogListData.get(i).getLotName());
                popupWindow.dismiss();

            }
        });
    }


    /**
     * Receives the new multiplier, always at least 1.
     */
    public interface SetMultiple {
        void onMultipleChanged(int mult);
    }



    /**
     * Receives the list position and name of the play that was picked.
     */
    public interface SetPlays {
        void onPlaySelected(int position, String playName);
    }

    /**
     *   竞彩的赛事筛选
     *
     * @param mContext 上下文
     * @param height 布局高度，用来设置弹窗高度用的
     * @param navBarHeight 底部导航栏高度 ，也是弹窗高度的组成部分
     * @param trans 弹窗显示时依附的视图
     * @param leagues 赛事名称 数组
     * @param isLeague 赛事名称选择状态  数组
     * @param flags 更多筛选类型名称 数组
     * @param areas 更多筛选类型状态数组
     * @param onCheckedChange 回调接口
     */

    public static PopupWindow showMatchPassPopup(Context mContext, int height, int navBarHeight, View trans,
                                                 final String[] leagues, boolean[] isLeague ,final String[] flags, final  boolean[] areas, final  ItemClick onCheckedChange) {
        View contentView = View.inflate(mContext, R.layout.layout_match_pass_type, null);
        // Not focusable, and sized like the keypad popup: full width and height minus
        // navBarHeight.
        final PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, height - navBarHeight, false);
        pop.setClippingEnabled(false);
        GridView gv = contentView.findViewById(R.id.match_grid);
        GridView gv2 = contentView.findViewById(R.id.match_grid_pass2);
        TextView textView = contentView.findViewById(R.id.text_more_plays);
        View view = contentView.findViewById(R.id.match_translucence);
        final MatchPassAdapter adapter = new MatchPassAdapter(mContext, new MatchPassAdapter.ItemClick() {
            @Override
            public void onItemClick(int pos) {
                // Flips the caller's array in place; the callback carries only an empty string, so
                // the listener must read the arrays again.
                isLeague[pos] = !isLeague[pos];
                onCheckedChange.onSelectionChanged("");
            }
        });
        gv.setAdapter(adapter);
        adapter.setData(leagues,isLeague);
        gv.setSelector(new ColorDrawable());

        final MatchPassAdapter adapter1 = new MatchPassAdapter(mContext, new MatchPassAdapter.ItemClick() {
            @Override
            public void onItemClick(int pos) {
                areas[pos] = !areas[pos];
                onCheckedChange.onSelectionChanged("");
            }
        });
        gv2.setAdapter(adapter1);
        gv2.setSelector(new ColorDrawable());
        // With null or empty flags the label is hidden and the second grid is left without data.
        if (flags!=null && flags.length>0){
            textView.setVisibility(View.VISIBLE);
            adapter1.setData(flags,areas);
        }else {
            textView.setVisibility(View.GONE);
        }
        pop.setContentView(contentView);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.showAtLocation(trans, Gravity.BOTTOM, 0, navBarHeight);
        // Tapping the translucent area closes the popup.
        view.setOnClickListener(v -> pop.dismiss());
        return pop;
    }


    /**
     * Called after each toggle in the filter panel; the value passed is always an empty string.
     */
    public interface ItemClick {
        void onSelectionChanged(String value);
    }



    /**
     * 判断context是否不可用：为空，或所属Activity正在结束。
     */
    public static boolean isContextUnusable(Context context) {
        // Only an AppCompatActivity is checked for finishing; any other non-null context, such as
        // an application context, counts as usable.
        if (context == null) return true;
        return context instanceof AppCompatActivity && ((AppCompatActivity) context).isFinishing();
    }


    /**
     * Builds a new list on each call. The order fixes the positions: index 0 to 4 map to ids 4501
     * to 4505, and showPlaysDropDown relies on that mapping.
     */
    private static List<LotteryKinds> createLotteryKinds() {
        final List<LotteryKinds> dialogListData = new ArrayList<>();
        final LotteryKinds dialogListData1 = new LotteryKinds();
        dialogListData1.setLotteryId(4501);
        dialogListData1.setLotName("让球胜平负");

        final LotteryKinds dialogListData2 = new LotteryKinds();
        dialogListData2.setLotteryId(4502);
        dialogListData2.setLotName("总进球");

        final LotteryKinds dialogListData3 = new LotteryKinds();
        dialogListData3.setLotteryId(4503);
        dialogListData3.setLotName("上下单双");

        final LotteryKinds dialogListData4 = new LotteryKinds();
        dialogListData4.setLotteryId(4504);
        dialogListData4.setLotName("比分");

        final LotteryKinds dialogListData5 = new LotteryKinds();
        dialogListData5.setLotteryId(4505);
        dialogListData5.setLotName("半全场");

        dialogListData.add(dialogListData1);
        dialogListData.add(dialogListData2);
        dialogListData.add(dialogListData3);
        dialogListData.add(dialogListData4);
        dialogListData.add(dialogListData5);
        return dialogListData;

    }

    /**
     * 设置dialog的整体大小
     * @param dialog         要设置大小的dialog
     * @param widthscale     宽度 0.0 -1.0
     * @param heightscale    高度 0.0 -1.0
     *
     */
    public static void setDialogSize(Context context, double widthscale, double heightscale, Dialog dialog) {
        Window window =  dialog.getWindow();
        // The context must be an AppCompatActivity or the cast throws ClassCastException. Example:
        // a 1080x1920 screen with scales 0.8 and 0.5 gives 864x960, with fractions dropped by the
        // int cast.
        DisplayMetrics d = new DisplayMetrics();
        ((AppCompatActivity)context).getWindowManager().getDefaultDisplay().getMetrics(d);
        int width = (int) (d.widthPixels * widthscale);
        int height = (int) (d.heightPixels * heightscale);
        // With no window the sizes are computed but nothing is applied.
        if(window!=null){
            WindowManager.LayoutParams wmlps = window.getAttributes();
            wmlps.width = width;
            wmlps.height = height;
            window.setAttributes(wmlps);
        }
    }


}
