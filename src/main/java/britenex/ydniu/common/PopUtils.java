/*
 * Builds and shows the app's pop-up windows and dialogs: option lists, grids of plays, issues,
 * provinces and tabs, a keypad for multiples, a moderation menu for a talk, and a WebView window
 * for an HTML snippet. Each public method inflates a layout and places the window against an
 * anchor view. Its click handlers report the choice through one of the small callback interfaces
 * at the end of the class and then dismiss. Several popups dim the host activity by setting its
 * window alpha to 0.5 and put back 1.0 in their dismiss listener, so they need an
 * AppCompatActivity context. The more-actions popup starts a background task that loads three past
 * days of match scores and writes summary rows into that popup when it finishes, and the
 * tab-sorting popup keeps its working order in one static list shared across calls.
 */
package britenex.ydniu.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.adapter.AccountTimeAdapter;
import britenex.ydniu.adapter.EveryDayBallTimeAdapter;
import britenex.ydniu.adapter.K8RandomAdapter;
import britenex.ydniu.adapter.MatchPassAdapter;
import britenex.ydniu.adapter.ModuleAndProvinceAdapter;
import britenex.ydniu.adapter.MultipleAdapter1;
import britenex.ydniu.adapter.MultipleAdapter2;
import britenex.ydniu.adapter.NoticeMathGridAdapter;
import britenex.ydniu.adapter.NoticePlaysGrid2Adapter;
import britenex.ydniu.adapter.NoticePlaysGrid3Adapter;
import britenex.ydniu.adapter.NoticePlaysGridAdapter;
import britenex.ydniu.adapter.PlaysAdapter;
import britenex.ydniu.adapter.commonadapter.CommonAdapter;
import britenex.ydniu.adapter.commonadapter.ViewHolder;
import britenex.ydniu.entity.HomeTabTitle;
import britenex.ydniu.entity.Issue;
import britenex.ydniu.entity.LotteryData1;
import britenex.ydniu.entity.LotteryKinds;
import britenex.ydniu.entity.Match;
import britenex.ydniu.entity.TalkInfo;
import britenex.ydniu.fragment.adapter.HomeTabTitleAdapter;
import britenex.ydniu.html.Android2Js;
import britenex.ydniu.html.H5Activity;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.interf.OnDialogDismissListener;
import britenex.ydniu.utils.HeaderUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.HttpsAsync;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.FormatterUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * All methods are static and create or show windows, so they belong on the main thread; the only
 * shared state is the static tabTitles list used by showHomeTabSortPopup.
 */
public class PopUtils {

    /**
     * 顶部选项弹窗
     */
    public static void showTopShowPopup(Context context, View view, String[]
            strArray, DateSet dateSet) {
        // Shows nothing when the context is null or its activity is finishing; past this check the
        // context is cast to AppCompatActivity, so callers must pass one.
        if (isContextUnavailable(context)) {
            return;
        }
        final View contentView = View.inflate(context, R.layout.pop_lottery_top_show, null);
        // The window is built around the pop_scores_layout subview, but setContentView below swaps
        // in the whole inflated tree, which is what is actually shown.
        final PopupWindow popupWindow = new PopupWindow(contentView.findViewById(R.id
                .pop_scores_layout), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                .LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setContentView(contentView);
        LinearLayout linearLayout = contentView.findViewById(R.id.ll_container);
        List<TextView> textViewList = new ArrayList<>();
        View view1 = contentView.findViewById(R.id.llWidth);
        ViewGroup.LayoutParams params = view1.getLayoutParams();
        // The row block is fixed at 80% of the real screen width, e.g. 864 px on a screen 1080 px
        // wide.
        params.width = (int) (ScreenUtils.getRealScreenSize(context).x * 0.8);
        view1.setLayoutParams(params);
        AppCompatActivity activity = (AppCompatActivity) context;
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        // Dims the host activity to half opacity while the popup is open; the dismiss listener
        // below restores 1.0, so every way of closing must go through dismiss.
        windowParams.alpha = 0.5f;
        activity.getWindow().setAttributes(windowParams);
        // Collects TextViews row by row from each child LinearLayout of ll_container, so list
        // index follows reading order: with two rows of three, index 3 is the first cell of the
        // second row. Every direct child must be a LinearLayout or the cast fails.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) linearLayout.getChildAt(i);
            for (int j = 0; j < child.getChildCount(); j++) {
                View myView = child.getChildAt(j);
                if (myView instanceof TextView) {//为TextView控件
                    textViewList.add((TextView) myView);
                }
            }
        }

        // strArray may hold at most as many entries as the layout has TextViews; each label stores
        // its index as a tag so the shared click handler can report which one was tapped.
        for (int i = 0; i < strArray.length; i++) {
            textViewList.get(i).setText(strArray[i]);
            textViewList.get(i).setTag(i);
            textViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dateSet != null) {
                        dateSet.select((Integer) v.getTag());
                    }
                    popupWindow.dismiss();
                }
            });
        }
        // Unused cells are hidden, e.g. four labels in a six-cell layout hide indexes 4 and 5.
        if (strArray.length < textViewList.size()) {
            for (int i = strArray.length; i < textViewList.size(); i++) {
                textViewList.get(i).setVisibility(View.GONE);
            }
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams windowParams = ((Activity) context).getWindow()
                        .getAttributes();
                windowParams.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(windowParams);
            }
        });
        popupWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * 账户明细--筛选时间
     */
    public static void showAccountTimePopup(Context context, View view, String[]
            strArray, int clickPosition, DateSet dateSet) {
        // Same availability check as above; a non-activity context passes it.
        if (isContextUnavailable(context)) {
            return;
        }
        final View contentView = View.inflate(context, R.layout.item_pop_list, null);
        final PopupWindow popupWindow = new PopupWindow(contentView.findViewById(R.id
                .pop_scores_layout), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                .LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        ListView popListView = (ListView) contentView.findViewById(R.id.pop_scores_list);
        AccountTimeAdapter adapter = new AccountTimeAdapter(context, strArray, clickPosition);
        popListView.setAdapter(adapter);
        popListView.setDivider(null);
        // Unlike showTopShowPopup, dateSet is called with no null check, so it must be non-null;
        // the popup closes after the callback only if it is still showing.
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dateSet.select(position);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        view.getLocationOnScreen(calculatePopPosition(view, contentView));
        // Drops 10 px below the anchor, aligned to its end edge by Gravity.END.
        popupWindow.showAsDropDown(view, 0, 10, Gravity.END);
    }

    /**
     * Works out where a popup of contentView's natural size fits next to v and returns its screen
     * x and y. x always right-aligns the popup with the screen edge; y puts it just below v unless
     * the space under v is smaller than the popup, in which case it goes above. Example: screen
     * height 2000, v at y 1800 with height 100 leaves 100 px, so a 300 px tall popup gets y 1500.
     */
    private static int[] calculatePopPosition(View v, View contentView) {
        int[] location = new int[2];

        int[] v_locations = new int[2];
        v.getLocationOnScreen(v_locations);

        int v_height = v.getHeight();
        int windowHeight = ScreenUtils.getScreenHeight(v.getContext());
        int windowWidth = ScreenUtils.getScreenWidth(v.getContext());

        // measure(0, 0) passes UNSPECIFIED specs for both sides, so the measured size is the
        // content's natural size with no parent limit.
        contentView.measure(0, 0);
        int contentMeasureHeight = contentView.getMeasuredHeight();
        int contentMeasureWidth = contentView.getMeasuredWidth();

        boolean isNeedShowUp = (windowHeight - v_locations[1] - v_height < contentMeasureHeight);

        if (isNeedShowUp) {
            location[0] = windowWidth - contentMeasureWidth;
            location[1] = v_locations[1] - contentMeasureHeight;
        } else {
            location[0] = windowWidth - contentMeasureWidth;
            location[1] = v_locations[1] + v_height;
        }
        return location;
    }

    /**
     * 选择玩法
     */
    public static void showPlaysDropDown(Context context, LinearLayout layout, int type,
                                         int selectPos, SetPlays plays) {
        if (isContextUnavailable(context)) {
            return;
        }
        // The plays shown depend on type; selectPos must be a valid index into this list, since
        // the lottery id at that index marks the highlighted cell.
        final List<LotteryKinds> kinds = DataSetUtils.getLotteryKinds(type);
        final View contentView = View.inflate(context, R.layout.dialog_plays, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        GridView gridView = (GridView) contentView.findViewById(R.id.plays_gridView);
        PlaysAdapter adapter = new PlaysAdapter(context, kinds,
                kinds.get(selectPos).getLotteryId());
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // The click listener is attached after showing; that is fine because taps can only arrive
        // later on the main thread.
        popupWindow.showAsDropDown(layout, 0, 0);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike showPlaysDialog, this passes the grid position, not the lottery id, as
                // the first argument of setSelection.
                plays.setSelection(position, kinds.get(position).getLotName());
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 选择玩法
     */
    public static void showPlaysDialog(final Context context, int _lotteryId, int type,
                                       final SetPlays plays) {
        if (isContextUnavailable(context)) {
            return;
        }
        // The dialog is made non-cancelable below, so Back and outside taps do not close it; only
        // the cancel text or a grid pick does.
        Dialog alertDialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_plays, null);
        final List<LotteryKinds> kinds = DataSetUtils.getLotteryKinds(type);
        final GridView gridView = (GridView) view.findViewById(R.id.plays_gridView);
        TextView dialog_cancel = view.findViewById(R.id.dialog_cancel);
        PlaysAdapter adapter = new PlaysAdapter(context, kinds, _lotteryId);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setContentView(view);
        alertDialog.setCancelable(false);
        // 92% of the screen width, pinned to the top edge and pushed down by 76 dp converted to
        // pixels.
        DialogUtils.setDialogWidth(context, 0.92, alertDialog);
        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow != null && dialogWindow.getAttributes() != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = DensityUtil.dpToPx(76.0F);
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.TOP);
        }
        alertDialog.show();
        dialog_cancel.setOnClickListener(v -> dialog_cancel(alertDialog, v));
        gridView.setOnItemClickListener((parent, view1, position, id) -> onGridViewItemClick(plays, kinds, alertDialog, parent, view1, position, id));
    }

    private static void dialog_cancel(Dialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Looks up the tapped position in the same list the adapter was built from, so positions match
     * one to one; reports that kind's lottery id and name, then closes.
     */
    private static void onGridViewItemClick(SetPlays plays, List<LotteryKinds> kinds, Dialog alertDialog, AdapterView<?> parent, View view1, int position, long id) {
        plays.setSelection(kinds.get(position).getLotteryId(),
                kinds.get(position).getLotName());
        alertDialog.dismiss();
    }

    /**
     * 选择号码，快乐8
     *
     * @param type 1为号码个数，其它为拖码个数
     */
    public static void showKl8RandomDialog(final Context context, int _minNumber, int
            _maxNumber, int type, final SetMultiple setMultiple) {
        if (isContextUnavailable(context)) {
            return;
        }
        Dialog alertDialog = new Dialog(context, R.style.Dialog);
        View view = View.inflate(context, R.layout.dialog_kl8_random, null);
        TextView tv_kl8_random_tip = view.findViewById(R.id.kl8_random_tip);
        // type 1 asks for a count of numbers; every other value asks for a count of drag numbers.
        if (type == 1) {
            tv_kl8_random_tip.setText("请选择号码个数");
        } else {
            tv_kl8_random_tip.setText("请选择拖码个数");
        }

        // Builds the inclusive range as strings, e.g. min 1 and max 10 give ten cells "1" to "10";
        // if min exceeds max the grid is empty.
        final ArrayList<String> numberList = new ArrayList<>();
        for (int i = _minNumber; i <= _maxNumber; i++) {
            numberList.add("" + i);
        }
        GridView gridView = (GridView) view.findViewById(R.id.random_gridView);
        K8RandomAdapter adapter = new K8RandomAdapter(context, numberList);
        gridView.setAdapter(adapter);
        ImageView kl8_r_close = view.findViewById(R.id.kl8_r_close);
        alertDialog.setContentView(view);
        // Not cancelable: only the close icon or choosing a number closes it.
        alertDialog.setCancelable(false);
        DialogUtils.setDialogWidth(context, 0.92, alertDialog);
        Window dialogWindow = alertDialog.getWindow();
        if (dialogWindow != null && dialogWindow.getAttributes() != null) {
            dialogWindow.setGravity(Gravity.CENTER);
        }
        kl8_r_close.setOnClickListener(v -> onDialogCloseClick(alertDialog, v));
        gridView.setOnItemClickListener((parent, view13, position, id) -> onDialogItemClick(setMultiple, numberList, alertDialog, parent, view13, position, id));
        alertDialog.show();
    }

    private static void onDialogCloseClick(Dialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    private static void onDialogItemClick(SetMultiple setMultiple, ArrayList<String> numberList, Dialog alertDialog, AdapterView<?> parent, View view, int position, long id) {
        // Parses the cell text back to an int, e.g. tapping position 3 in a range that starts at 1
        // reports 4.
        setMultiple.setMultiples(Integer.parseInt(numberList.get(position)));
        alertDialog.dismiss();
    }

    public static void showNoticePlaysPopup(Context context, View view, final String[] plays,
                                            final OnItemClick onItemClick) {
        // Convenience form with three columns.
        showNoticePlaysPopupWithColumns(context, view, 3, plays, onItemClick);
    }

    /**
     * 通告玩法选择
     */
    public static void showNoticePlaysPopupWithColumns(Context context, View view, int columns, final String[] plays,
                                                       final OnItemClick onItemClick) {
        if (isContextUnavailable(context)) {
            return;
        }
        final View contentView = View.inflate(context, R.layout.pop_window_drawnotice_plays, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        GridView gridView = (GridView) contentView.findViewById(R.id.notice_plays_gridView);
        NoticePlaysGridAdapter adapter = new NoticePlaysGridAdapter(context, plays);
        gridView.setAdapter(adapter);
        // columns sets the number of cells per row; Dialog_Anim_Style gives the window its enter
        // and exit animation.
        gridView.setNumColumns(columns);
        popupWindow.setAnimationStyle(R.style.Dialog_Anim_Style);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(view, 0, 3);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback is optional; the popup closes either way.
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 选择账号
     */
    public static void showUserNamePopup(final Context context, final List<String> strings, int
            width, View view, final ItemClick itemClick) {
        if (isContextUnavailable(context)) {
            return;
        }
        final View contentView = View.inflate(context, R.layout.item_list, null);
        // Width is the caller's width less 13 px; the popup is not focusable, so it does not take
        // key focus from the window beneath, while setOutsideTouchable below still lets outside
        // taps close it.
        final PopupWindow popupWindow = new PopupWindow(contentView, width - 13, LinearLayout
                .LayoutParams.WRAP_CONTENT, false);
        RecyclerView item_list_view = contentView.findViewById(R.id.item_list_view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        item_list_view.setLayoutManager(manager);
        item_list_view.setAdapter(new CommonAdapter<String>(context, R.layout.item_user_name,
                strings) {
            @Override
            public void convert(ViewHolder holder, String s, final int position) {
                TextView textView = holder.getConvertView().findViewById(R.id.username_tv);
                LinearLayout linearLayout = holder.getConvertView().findViewById(R.id.image_accounts);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting removes the entry from the caller's list and passes the name
                        // with false to FilesUtils.updateAccountHistory. It then selects the first
                        // remaining name, or an empty string when none are left, and closes the
                        // popup.
                        strings.remove(position);
                        FilesUtils.updateAccountHistory(context, s, false);
                        notifyDataSetChanged();
                        if (strings.size() >= 1) {
                            itemClick.setSelection(strings.get(0));
                        } else {
                            itemClick.setSelection("");
                        }
                        popupWindow.dismiss();
                    }
                });
                textView.setText(s);
                // Tapping the row itself closes the popup first and then reports that name.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        itemClick.setSelection(s);
                    }
                });
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Transparent background; drops 5 px below the anchor.
        popupWindow.showAsDropDown(view, 0, 5);
    }

    /**
     * 两列选项弹窗，点击当前选中项时不回调
     */
    public static void showMathNoticePopup(final Context context,
                                           final String[] plays, View view, final int selectPos,
                                           final OnItemClick itemClick, final OnDialogDismissListener dismissListener) {
        if (isContextUnavailable(context)) {
            return;
        }
        final View contentView = View.inflate(context, R.layout.pop_window_drawnotice_plays, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        GridView gridView = (GridView) contentView.findViewById(R.id.notice_plays_gridView);
        NoticeMathGridAdapter adapter = new NoticeMathGridAdapter(context, plays);
        gridView.setAdapter(adapter);
        // Two columns; the adapter is told which index is already selected.
        gridView.setNumColumns(2);
        adapter.selectItem(selectPos);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.Dialog_Anim_Style);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(view, 0, 3);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClick != null) {
                    // Tapping the current selection only closes the popup, so callers hear only
                    // about real changes: with selectPos 1, a tap on 1 is silent and a tap on 0
                    // reports 0.
                    if (position != selectPos) {
                        itemClick.onItemClick(position);
                    }
                }
                popupWindow.dismiss();
            }
        });
        // dismissListener runs on every close, whether from a pick, an outside tap or Back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * 期数选择
     */
    public static void showIssueNoticePopup(Context context, View view, final List<Issue> issues,
                                            final OnItemClick onItemClick) {
        if (isContextUnavailable(context)) {
            return;
        }
        final View contentView = View.inflate(context, R.layout.pop_window_drawnotice_plays, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        GridView gridView = (GridView) contentView.findViewById(R.id.notice_plays_gridView);
        NoticePlaysGrid2Adapter adapter = new NoticePlaysGrid2Adapter(context, issues);
        gridView.setAdapter(adapter);
        // One column with a row per Issue; a tap reports its index into the caller's list.
        gridView.setNumColumns(1);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAsDropDown(view, 0, 3);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 移除关注
     */
    public static void showRemoveFocusPopup(final Context context, final FocusClick focusClick,
                                            View view) {
        if (isContextUnavailable(context)) {
            return;
        }
        View classContentView = View.inflate(context, R.layout.popwin_removefocus, null);
        // Two animations run together: the whole view fades in while the inner rl_popup panel
        // slides up from the bottom.
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
        classContentView.startAnimation(fadeInAnimation);

        LinearLayout llContentView = (LinearLayout) classContentView.findViewById(R.id
                .rl_popup);
        Animation pushUpAnimation = AnimationUtils.loadAnimation(context, R.anim
                .push_bottom_in_2);
        llContentView.startAnimation(pushUpAnimation);

        // Built around the inner panel, then the content is swapped for the whole inflated view,
        // which is what is shown.
        final PopupWindow popupWindow = new PopupWindow(llContentView, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(classContentView);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the bottom of the window that holds view.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        Button popupWindows_yes = classContentView.findViewById(R.id.item_popupwindows_yes);
        Button popupWindows_no = classContentView.findViewById(R.id.item_popupwindows_no);
        // Both buttons close the popup before calling back, so it is already gone when focusClick
        // runs.
        popupWindows_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                focusClick.onYesClick();
            }
        });

        popupWindows_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                focusClick.onNoClick();
            }
        });
    }

    /**
     * 调节窗口背景颜色透明度
     *
     * @param alpha 透明度，1.0 时清除背景变暗
     */
    public static void setWindowAlpha(AppCompatActivity activity, float alpha) {
        // Exactly 1.0 counts as fully restored and clears FLAG_DIM_BEHIND; any other value, e.g.
        // 0.5, sets it. The attributes take effect only once written back with setAttributes.
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        windowParams.alpha = alpha;
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams
                    .FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams
                    .FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(windowParams);
    }

    /**
     * 过关方式选择
     */
    public static PopupWindow showMatchPassPopup(Context context, int height, int offTop, View
            view, String[] matchPlays1, boolean[] checkPlays1, String[]
                                                         matchPlays2,
                                                 boolean[] checkPlays2, final ItemClick itemClick) {
        // There is no availability check here, so the caller must pass a live activity context.
        View contentView = View.inflate(context, R.layout.layout_match_pass_type, null);

        // Height is height minus offTop, e.g. 1600 and 200 give 1400 px; showAtLocation with
        // Gravity.BOTTOM then raises it offTop px from the bottom edge. Clipping is off so it may
        // extend past the screen bounds.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams
                .MATCH_PARENT, height - offTop, false);
        popupWindow.setClippingEnabled(false);
        GridView grid1 = contentView.findViewById(R.id.match_grid);
        final GridView grid2 = contentView.findViewById(R.id.match_grid_pass2);
        TextView text_more = (TextView) contentView.findViewById(R.id.text_more_plays);
        View transLucence = contentView.findViewById(R.id.match_translucence);

        MatchPassAdapter adapter1 = new MatchPassAdapter(context, new MatchPassAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                // Taps flip the caller's boolean arrays in place, so the caller reads the final
                // choices from checkPlays1 and checkPlays2; setSelection("") is only a change
                // signal, not a value.
                checkPlays1[position] = !checkPlays1[position];
                itemClick.setSelection("");
            }
        });
        grid1.setAdapter(adapter1);
        adapter1.setData(matchPlays1, checkPlays1);
        grid1.setSelector(new ColorDrawable());

        MatchPassAdapter adapter2 = new MatchPassAdapter(context, new MatchPassAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                checkPlays2[position] = !checkPlays2[position];
                itemClick.setSelection("");
            }
        });
        grid2.setAdapter(adapter2);
        grid2.setSelector(new ColorDrawable());

        // The second grid's heading shows only when there are extra plays; checkPlays2 must then
        // be at least as long as matchPlays2.
        if (matchPlays2 != null && matchPlays2.length > 0) {
            text_more.setVisibility(View.VISIBLE);
            adapter2.setData(matchPlays2, checkPlays2);
        } else {
            text_more.setVisibility(View.GONE);
        }
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, offTop);
        // The translucent area is the only built-in close path; the popup is also returned so the
        // caller can dismiss it.
        transLucence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    /**
     * True for null or for an AppCompatActivity that is finishing; any other context, including
     * one that is not an activity, counts as available.
     */
    public static boolean isContextUnavailable(Context context) {
        if (context == null) {
            return true;
        }
        return context instanceof AppCompatActivity && ((AppCompatActivity) context).isFinishing();
    }

    /**
     * more操作
     */
    public static void showMoreSelectedPopup(final Context context, View view,
                                             final int lotteryId, final ListClick2 listClick) {
        if (isContextUnavailable(context)) {
            return;
        }
        final View contentView = View.inflate(context, R.layout.pop_show_more_selected_dialog,
                null);
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_ins);
        contentView.startAnimation(fadeInAnimation);

        LinearLayout llContentView = (LinearLayout) contentView.findViewById(R.id.rl_popup);
        Animation pushUpAnimation = AnimationUtils.loadAnimation(context, R.anim
                .push_bottom_in_2);
        llContentView.startAnimation(pushUpAnimation);

        final PopupWindow popupWindow = new PopupWindow(llContentView, LinearLayout
                .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Drops 20 px below the anchor.
        popupWindow.showAsDropDown(view, 0, 20);
        View view1 = contentView.findViewById(R.id.ll_lottery_open);
        ViewGroup.LayoutParams params = view1.getLayoutParams();
        params.width = (int) (ScreenUtils.getRealScreenSize(context).x * 0.8);
        view1.setLayoutParams(params);
        AppCompatActivity activity = (AppCompatActivity) context;
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        // Dims the activity; the dismiss listener further down restores full opacity.
        windowParams.alpha = 0.5f;
        activity.getWindow().setAttributes(windowParams);
        TextView tv_bet_record = (TextView) contentView.findViewById(R.id.tv_bet_record);
        TextView tv_football_data = (TextView) contentView.findViewById(R.id.tv_football_data);
        TextView tv_live_Score = (TextView) contentView.findViewById(R.id.tv_live_Score);
        TextView tv_news = (TextView) contentView.findViewById(R.id.tv_news);
        TextView tv_talk = (TextView) contentView.findViewById(R.id.tv_talk);
        TextView about_plays = (TextView) contentView.findViewById(R.id.pop_about_plays);
        // The talk entry is always hidden, so onTalkClick is never reached from this popup.
        tv_talk.setVisibility(View.GONE);
        // Each entry calls back first and then closes.
        tv_bet_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listClick.onBetRecordClick();
                popupWindow.dismiss();
            }
        });
        tv_football_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listClick.onFootballDataClick();
                popupWindow.dismiss();
            }
        });
        tv_live_Score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listClick.onLiveScoreClick();
                popupWindow.dismiss();
            }
        });
        tv_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listClick.onNewsClick();
                popupWindow.dismiss();
            }
        });
        tv_talk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listClick.onTalkClick();
                popupWindow.dismiss();
            }
        });
        about_plays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listClick.onAboutPlaysClick();
                popupWindow.dismiss();
            }
        });
        // The whole ll_lottery_open block, sized to 80% of the screen width above, acts as one
        // button.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listClick.onLotteryOpenClick();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams windowParams = ((Activity) context).getWindow()
                        .getAttributes();
                windowParams.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(windowParams);
            }
        });
        // Starts loading recent match stats into this popup. The parameters must come in this
        // order, the Integer lottery id then the content view, because loadIssues casts them by
        // position; a new cached thread pool is made per call.
        new GetListIssue(context).executeOnExecutor(Executors.newCachedThreadPool(), lotteryId,
                contentView);
    }

    /**
     * Fetches scores for the three days before today, one request per day on a worker thread, and
     * turns each day into an Issue of win, draw, loss and upset counts. It then fills up to three
     * stat rows in the popup view on the main thread. Raw AsyncTask types are used, so the
     * List<Issue> returned by doInBackground is cast back in onPostExecute.
     */
    private static class GetListIssue extends AsyncTask {
        private Context context;
        /**
         * view and lotteryId are set from the task parameters in loadIssues and read again in
         * showIssues.
         */
        public View view;
        public int lotteryId;

        @Override
        protected Object doInBackground(Object[] objects) {
            return loadIssues(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showIssues((List<Issue>) o);
        }

        public GetListIssue(Context context) {
            this.context = context;
        }

        /**
         * Returns null unless the response holds data.liveScore.matchs with at least one match.
         * Each score QcBf of the form host-visit counts once as a host win, draw or loss, and as
         * an upset when the goal gap is over 3: "3-1" is a win, "5-0" a win and an upset, "2-2" a
         * draw. Scores with no dash or not splitting into exactly two parts are skipped but still
         * count toward the total.
         */
        private Issue parseIssue(String stringJson, int lottery_id, String day) {
            if (!TextUtils.isEmpty(stringJson)) {
                JSONObject dataObj = JSON.parseObject(stringJson).getJSONObject("data");
                if (dataObj != null) {
                    JSONObject liveObj = dataObj.getJSONObject("liveScore");
                    if (liveObj != null) {
                        JSONArray jsonArray = liveObj.getJSONArray("matchs");
                        if (jsonArray != null && jsonArray.size() > 0) {
                            String string = jsonArray.toJSONString();
                            List<Match> matches = JSON.parseArray(string, Match.class);
                            int win = 0;
                            int lose = 0;
                            int draw = 0;
                            int upset = 0;
                            for (int k = 0; k < matches.size(); k++) {
                                if (!TextUtils.isEmpty(matches.get(k).QcBf) && matches.get(k).QcBf.contains("-")) {
                                    String[] array = matches.get(k).QcBf.split("-");
                                    if (array.length != 2) continue;
                                    int hostScore = Integer.parseInt(array[0]);
                                    int visitScore = Integer.parseInt(array[1]);
                                    if (hostScore > visitScore) {
                                        win++;
                                    } else if (hostScore == visitScore) {
                                        draw++;
                                    } else {
                                        lose++;
                                    }
                                    if (Math.abs(hostScore - visitScore) > 3) {
                                        upset++;
                                    }
                                }
                            }
                            // The day string passed in becomes the issue name.
                            Issue issue = new Issue();
                            issue.setLotteryId(lottery_id);
                            issue.setTotalCount(matches.size());
                            issue.setHostWin(win);
                            issue.setHostLost(lose);
                            issue.setHostFlat(draw);
                            issue.setHostCold(upset);
                            issue.setIssueName(day);
                            return issue;
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Steps the calendar back one day before each request, so the three queries cover
         * yesterday, two days ago and three days ago; Calendar.add carries across month and year
         * ends. MONTH is zero-based, hence the +1 before padding.
         */
        protected List<Issue> loadIssues(Object... objs) {
            lotteryId = (Integer) objs[0];
            view = (View) objs[1];
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar.DAY_OF_YEAR, -1);
            String date_1 = ca.get(Calendar.YEAR) + "-" + Common.padTwoDigits(ca.get(Calendar.MONTH) + 1) + "-"
                    + Common.padTwoDigits(ca.get(Calendar.DAY_OF_MONTH));//得到前一天
            List<Issue> issueList = new ArrayList<>();
            // Each request uses setSync(true) and its result is read at once; running inside
            // doInBackground keeps this off the main thread.
            Issue issue1 = parseIssue(new HttpsAsync(context, GqlRequest.getLiveScoreByDayQuery
                    (date_1, lotteryId)).setSync(true).getResult(), lotteryId, date_1);
            // A day with no usable data is left out, so the list holds 0 to 3 entries and later
            // days shift up: if yesterday fails, two days ago fills the first row.
            if (issue1 != null) issueList.add(issue1);
            ca.add(Calendar.DAY_OF_YEAR, -1);
            String date_2 = ca.get(Calendar.YEAR) + "-" + Common.padTwoDigits(ca.get(Calendar.MONTH) + 1) + "-"
                    + Common.padTwoDigits(ca.get(Calendar.DAY_OF_MONTH));//得到前两天
            Issue issue2 = parseIssue(new HttpsAsync(context, GqlRequest.getLiveScoreByDayQuery
                    (date_2, lotteryId)).setSync(true).getResult(), lotteryId, date_2);
            if (issue2 != null) issueList.add(issue2);
            ca.add(Calendar.DAY_OF_YEAR, -1);
            String date_3 = ca.get(Calendar.YEAR) + "-" + Common.padTwoDigits(ca.get(Calendar.MONTH) + 1) + "-"
                    + Common.padTwoDigits(ca.get(Calendar.DAY_OF_MONTH));//得到前三天的时间
            Issue issue3 = parseIssue(new HttpsAsync(context, GqlRequest.getLiveScoreByDayQuery
                    (date_3, lotteryId)).setSync(true).getResult(), lotteryId, date_3);
            if (issue3 != null) issueList.add(issue3);
            return issueList;
        }

        /**
         * Runs on the main thread through onPostExecute. Rows fill in list order, missing
         * TextViews are skipped in fillIssueStats, and the no-data overlay is hidden only when at
         * least one day loaded.
         */
        protected void showIssues(List<Issue> issueList) {
            super.onPostExecute(issueList);
            if (issueList != null && issueList.size() > 0 && view != null) {
                if (issueList.size() >= 1) {
                    TextView match_num1 = view.findViewById(R.id.tv_match_num1);
                    TextView match_result1 = view.findViewById(R.id.tv_match_result1);
                    TextView tv_upset1 = view.findViewById(R.id.tv_upset1);
                    fillIssueStats(issueList.get(0), lotteryId, match_num1, match_result1, tv_upset1);
                }
                if (issueList.size() >= 2) {
                    TextView match_num2 = view.findViewById(R.id.tv_match_num2);
                    TextView match_result2 = view.findViewById(R.id.tv_match_result2);
                    TextView tv_upset2 = view.findViewById(R.id.tv_upset2);
                    fillIssueStats(issueList.get(1), lotteryId, match_num2, match_result2, tv_upset2);
                }
                if (issueList.size() >= 3) {
                    TextView match_num3 = view.findViewById(R.id.tv_match_num3);
                    TextView match_result3 = view.findViewById(R.id.tv_match_result3);
                    TextView tv_upset3 = view.findViewById(R.id.tv_upset3);
                    fillIssueStats(issueList.get(2), lotteryId, match_num3, match_result3, tv_upset3);
                }
                View fl_no_data = view.findViewById(R.id.fl_no_data);
                if (fl_no_data != null) {
                    fl_no_data.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * Writes one row of stats. When lotteryId is 73 the result line leaves out draws: 5 wins, 2
     * draws and 3 losses give "主队5胜3负" instead of "主队5胜2平3负". Any null TextView is skipped.
     */
    private static void fillIssueStats(Issue issue, int lotteryId, TextView match_num1,
                                       TextView match_result1, TextView tv_upset1) {
        if (match_num1 != null) {
            match_num1.setText(FormatterUtils.formatDay(issue.getTime()) + "日结束" +
                    issue.getTotalCount() + "场");
        }
        if (match_result1 != null) {
            if (lotteryId == 73) {
                match_result1.setText("主队" + issue.getHostWin() + "胜" + issue.getHostLost() +
                        "负");
            } else {
                match_result1.setText("主队" + issue.getHostWin() + "胜" + issue.getHostFlat() +
                        "平" + issue.getHostLost() + "负");
            }
        }
        if (tv_upset1 != null) {
            tv_upset1.setText(issue.getHostCold() + "场冷门");
        }
    }

    /**
     * 足彩奖期选择
     */
    public static void showSelectIssuePopup(final Context context, int lotteryId, View view, final List<Issue> issueList,
                                            final OnItemClick itemClick) {
        if (isContextUnavailable(context)) {
            return;
        }
        final View contentView = View.inflate(context, R.layout.pop_show_select_issue, null);

        // A full-screen, focusable popup that closes on outside touch; the grid sits inside a
        // full-screen layer whose own click also closes it.
        final PopupWindow popupWindow = new PopupWindow(context);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatActivity activity = (AppCompatActivity) context;
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        windowParams.alpha = 0.5f;
        // Dims the activity; setOnPopDismissListener restores full opacity on every close.
        activity.getWindow().setAttributes(windowParams);

        GridView gridView = (GridView) contentView.findViewById(R.id.notice_plays_gridView);
        NoticePlaysGrid3Adapter adapter = new NoticePlaysGrid3Adapter(context, lotteryId,
                issueList);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(2);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A pick reports its index into issueList and closes.
        gridView.setOnItemClickListener((parent, view1, position, id) -> onSelectIssueItemClick(itemClick, popupWindow, parent, view1, position, id));
        // Taps on the full-screen layer outside the grid close the popup without a callback.
        contentView.setOnClickListener(v -> onMtachTypeClick(popupWindow, v));
        popupWindow.setContentView(contentView);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.update();
        // The dismiss listener is attached after showing and still runs on the later dismiss.
        popupWindow.setOnDismissListener(() -> setOnPopDismissListener(context));
    }

    private static void onSelectIssueItemClick(OnItemClick itemClick, PopupWindow popupWindow, AdapterView<?> parent, View view1, int position, long id) {
        if (itemClick != null) {
            itemClick.onItemClick(position);
        }
        popupWindow.dismiss();
    }

    private static void onMtachTypeClick(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * Undoes the half-opacity dim; context must be an AppCompatActivity.
     */
    private static void setOnPopDismissListener(Context context) {
        AppCompatActivity activity = (AppCompatActivity) context;
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        windowParams.alpha = 1.0f;
        activity.getWindow().setAttributes(windowParams);
    }

    /**
     * 设置倍数
     *
     * @param text_multiple 显示倍数的文本
     * @param setMultiple   倍数回调
     * @return 弹窗
     */
    public static PopupWindow showMultiplePopup(final Context context, View anchorView, int
            height, int offTop, final TextView text_multiple, final SetMultiple setMultiple) {
        // Two grids: preset multiples and a keypad. pop_text_multiple holds the digits typed so
        // far, text_multiple (owned by the caller) shows the result with 倍, and setMultiple
        // receives the int each time it changes.
        View contentView = View.inflate(context, R.layout.pop_match_multiple, null);
        final int[] matchValues1 = {10, 20, 50, 100, 500};
        // Keypad keys; the tapped position indexes this array, so adapter2 must show the twelve
        // keys in the same order.
        final String[] matchValues2 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "确认", "0",
                "删除"};
        // Sized and placed the same way as showMatchPassPopup.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams
                .MATCH_PARENT, height - offTop, false);
        popupWindow.setClippingEnabled(false);
        GridView grid1 = contentView.findViewById(R.id.match_grid_multiple);
        GridView grid2 = contentView.findViewById(R.id.match_grid_multiple2);
        final TextView pop_text_multiple = (TextView) contentView.findViewById(R.id
                .pop_text_multiple);
        View transLucence = contentView.findViewById(R.id.match_translucence1);

        MultipleAdapter1.ItemClick itemClick1 = new MultipleAdapter1.ItemClick() {
            @Override
            public void onSelect(int postion) {
                // A preset clears the typed digits so the next keypad entry starts fresh, e.g.
                // tapping 50 shows "50倍" and reports 50.
                pop_text_multiple.setText("");
                String text = String.valueOf(matchValues1[postion]) + "倍";
                text_multiple.setText(text);
                setMultiple.setMultiples(matchValues1[postion]);
            }
        };
        final MultipleAdapter1 adapter1 = new MultipleAdapter1(context, itemClick1);
        grid1.setAdapter(adapter1);

        MultipleAdapter2.ItemClick itemClick2 = new MultipleAdapter2.ItemClick() {
            @Override
            public void onSelect(int postion) {
                String text = pop_text_multiple.getText().toString();
                // 确认 only closes; the value was already reported on each key.
                if ("确认".equals(matchValues2[postion])) {
                    popupWindow.dismiss();
                    return;
                } else if ("删除".equals(matchValues2[postion])) {
                    if (text.length() > 0) {
                        text = text.substring(0, text.length() - 1);
                    }
                } else {
                    // Typing is refused once the current value is 20000 or more, and a leading 0
                    // is refused so the value never starts at zero.
                    if (text.length() > 0 && Integer.parseInt(text) >= 20000) {
                        ToastyUtil.showShort(context, "单次最高" + text + "倍");
                        return;
                    }
                    if (text.length() == 0 && "0".equals(matchValues2[postion])) {
                        //最小为1倍
                        ToastyUtil.showShort(context, "最小1倍");
                        return;
                    }
                    text += matchValues2[postion];
                }
                // Empty input means the default of 1: text_multiple shows 1倍 and 1 is reported.
                // Values above 20000 clamp: typed "2500" then "0" makes 25000, which becomes
                // "20000" with a toast.
                if (text.length() == 0) {
                    text_multiple.setText("1倍");
                    adapter1.selectMultiple(1);
                } else {
                    if (Integer.parseInt(text) > 20000) {
                        text = "20000";
                        ToastyUtil.showShort(context, "单次最高" + "20000" + "倍");
                    }
                    // Keeps the preset grid in step with the typed value.
                    adapter1.selectMultiple(Integer.parseInt(text));
                    String s2 = text + "倍";
                    text_multiple.setText(s2);
                }
                pop_text_multiple.setText(text);
                if (text.length() == 0) {
                    setMultiple.setMultiples(1);
                } else {
                    setMultiple.setMultiples(Integer.parseInt(text));
                }
            }
        };
        MultipleAdapter2 adapter2 = new MultipleAdapter2(context, itemClick2);
        grid2.setAdapter(adapter2);
        transLucence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Outside taps do not close it; only the translucent area or 确认 does.
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, offTop);
        return popupWindow;
    }

    /**
     * 发帖选择圈子
     */
    public static void showPacketChannelPopup(final Context context, View anchorView, final
    OnItemClick itemClick) {
        if (isContextUnavailable(context)) {
            return;
        }
        final View contentView = View.inflate(context, R.layout.pop_packet_channel, null);
        final PopupWindow popupWindow = new PopupWindow(contentView
                , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // Drops 3 px below the anchor; each entry reports its code and closes.
        popupWindow.showAsDropDown(anchorView, 0, 3);
        TextView text_agreed = (TextView) contentView.findViewById(R.id.text_agreed);
        TextView text_reply = (TextView) contentView.findViewById(R.id.text_reply);
        TextView text_share = (TextView) contentView.findViewById(R.id.text_share);
        TextView text_null = (TextView) contentView.findViewById(R.id.text_null);

        // Entries report fixed codes that do not follow layout order: text_reply 0, text_agreed 1,
        // text_share 2, text_null 3. Callers act on these codes, so changing one here needs the
        // same change there.
        text_agreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(1);
                popupWindow.dismiss();
            }
        });
        text_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(0);
                popupWindow.dismiss();
            }
        });
        text_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(2);
                popupWindow.dismiss();
            }
        });
        text_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClick.onItemClick(3);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 每日时间选择
     */
    public static void showEveryDayBallTimePopup(final Context context, View anchorView, int
            postion, List<String> issues, final OnItemClick itemClick) {
        if (isContextUnavailable(context)) {
            return;
        }
        final View contentView = View.inflate(context, R.layout.pop_show_select_issue, null);
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatActivity activity = (AppCompatActivity) context;
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        windowParams.alpha = 0.5f;
        activity.getWindow().setAttributes(windowParams);

        GridView gridView = (GridView) contentView.findViewById(R.id.notice_plays_gridView);
        EveryDayBallTimeAdapter adapter = new EveryDayBallTimeAdapter(context, postion, issues);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(1);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener((parent, view, position, id) -> onEveryDayItemClick(itemClick, popupWindow, parent, view, position, id));
        contentView.setOnClickListener(v -> onTabClick(popupWindow, v));
        popupWindow.setContentView(contentView);
        // Shown at the bottom, 100 px up, inside a full-screen layer whose own click closes it;
        // the dismiss listener restores window alpha.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 100);
        popupWindow.update();
        popupWindow.setOnDismissListener(() -> setOnBallPopDismiss(context));
    }

    private static void onEveryDayItemClick(OnItemClick itemClick, PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long id) {
        if (itemClick != null) {
            itemClick.onItemClick(position);
        }
        popupWindow.dismiss();
    }

    private static void onTabClick(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    private static void setOnBallPopDismiss(Context context) {
        AppCompatActivity activity = (AppCompatActivity) context;
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        windowParams.alpha = 1.0f;
        activity.getWindow().setAttributes(windowParams);
    }
    /**
     * 省份选择
     */
    public static void showProvinceGridPopup(Context context, View view, int lotteryId,
                                             List<LotteryData1> list,
                                             final DialogUtils.OnItemSelectedListener onItemSelectedListener) {
        // There is no availability check here; a full-screen focusable PopupWindow that closes on
        // outside touch or a tap on its background.
        final PopupWindow alertDialog = new PopupWindow(context);
        alertDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setBackgroundDrawable(new ColorDrawable());
        alertDialog.setFocusable(true);
        alertDialog.setOutsideTouchable(true);
        View contentView = View.inflate(context, R.layout.dialog_gp_province, null);

        RecyclerView recyclerView = contentView.findViewById(R.id.dialog_recycle_gp);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Four columns; the adapter calls back with a position, and onProvinceItemClick closes the
        // popup before reporting it.
        ModuleAndProvinceAdapter adapter = new ModuleAndProvinceAdapter(context, lotteryId,
                (position) -> onProvinceItemClick(alertDialog, onItemSelectedListener, position));
        recyclerView.setAdapter(adapter);
        adapter.setItems(list);
        contentView.setOnClickListener(v -> closeProvincePop(alertDialog, v));
        alertDialog.setContentView(contentView);
        alertDialog.showAtLocation(view, Gravity.BOTTOM, 0, 100);
        alertDialog.update();
    }

    /**
     * Closes first and then reports, so the listener runs with the popup already gone.
     */
    private static void onProvinceItemClick(PopupWindow alertDialog, DialogUtils.OnItemSelectedListener onItemSelectedListener, int position) {
        alertDialog.dismiss();
        onItemSelectedListener.onItemSelectedListener(position);
    }

    private static void closeProvincePop(PopupWindow alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Click listener that marks exactly one of three TextViews as selected by postion 1, 2 or 3;
     * any other value deselects all three.
     */
    private static class MClick implements View.OnClickListener {
        TextView tv1;
        TextView tv2;
        TextView tv3;
        int postion;

        private MClick(TextView tv1, TextView tv2, TextView tv3, int postion) {
            this.tv1 = tv1;
            this.tv2 = tv2;
            this.tv3 = tv3;
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            tv1.setSelected(postion == 1);
            tv2.setSelected(postion == 2);
            tv3.setSelected(postion == 3);
        }
    }

    public static void showHomeTabSortPopup(final Context context, View view, String
            currentTabTitle, final List<HomeTabTitle> modelList, int isOpenModule, final
                                            DialogUtils.OnItemSelectedListener onItemSelectedListener) {
        // Only null is checked here, not a finishing activity; context is cast to
        // AppCompatActivity further down.
        if (context == null) {
            return;
        }
        // Reuses the province grid layout with the save bar and sort hint made visible;
        // layout_lin2 appears only when isOpenModule is 1.
        View contentView = View.inflate(context, R.layout.dialog_gp_province, null);
        TextView save_dialog = contentView.findViewById(R.id.text_save_tab);
        LinearLayout lenSave = contentView.findViewById(R.id.layout_save);
        lenSave.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = contentView.findViewById(R.id.dialog_recycle_gp);
        TextView text_sort = contentView.findViewById(R.id.sort_text);
        // tabTitles is static and outlives each popup; clearing it first keeps an earlier
        // session's entries from being appended again by addAll below.
        tabTitles.clear();
        if (isOpenModule == 1) {
            LinearLayout lenLin = contentView.findViewById(R.id.layout_lin2);
            lenLin.setVisibility(View.VISIBLE);
        }
        text_sort.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        final PopupWindow alertDialog = new PopupWindow(context);
        alertDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        alertDialog.setBackgroundDrawable(new ColorDrawable());
        alertDialog.setFocusable(true);
        alertDialog.setOutsideTouchable(true);
        // Tapping a tab closes the popup and reports its position without saving any reordering.
        final HomeTabTitleAdapter adapter = new HomeTabTitleAdapter(context,
                currentTabTitle, (position) -> onProvinceItemClick1(alertDialog, onItemSelectedListener, position));
        //拖动排序
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            // Drag in all four directions; swipe flags are 0, so onSwiped never fires.
            @Override
            public int getMovementFlags(RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder) {
                //支持上下左右拖动，不支持滑动
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper
                        .RIGHT | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                //得到item原来的position
                int fromPosition = viewHolder.getAdapterPosition();
                //得到目标position
                int toPosition = target.getAdapterPosition();
                // Moves the item in the adapter at every step of a drag; returning true tells
                // ItemTouchHelper the move happened, so the view follows the finger.
                adapter.moveItem(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView
                    .ViewHolder viewHolder) {
                //拖动完成时，恢复透明度并刷新数据
                viewHolder.itemView.setAlpha(1);
                // After a drop, the adapter's current order becomes the working list tabTitles
                // that Save later copies.
                adapter.notifyDataSetChanged();
                tabTitles = adapter.getData();
                LogUtils.debug("", "" + tabTitles.size());
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Slightly fades the item being dragged; clearView restores full opacity.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
                    viewHolder.itemView.setAlpha(0.9f);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }
        };
        recyclerView.setAdapter(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Copies the caller's tabs into the working list before handing it to the adapter.
        tabTitles.addAll(modelList);
        adapter.setData(tabTitles);
        // Tapping the background closes without saving, so modelList keeps its old order.
        contentView.setOnClickListener(v -> popSaveDismiss(alertDialog, v));
        // Save writes the new order back into the caller's list in place and reports -1, which no
        // grid position can take, to signal a save.
        save_dialog.setOnClickListener(v -> {
            //保存排序结果
            modelList.clear();
            modelList.addAll(tabTitles);
            alertDialog.dismiss();
            onItemSelectedListener.onItemSelectedListener(-1);
        });
        // Sets full opacity rather than dimming.
        AppCompatActivity activity = (AppCompatActivity) context;
        WindowManager.LayoutParams windowParams = activity.getWindow().getAttributes();
        windowParams.alpha = 1.0f;
        activity.getWindow().setAttributes(windowParams);
        alertDialog.setContentView(contentView);
        alertDialog.showAtLocation(view, Gravity.BOTTOM, 0, 100);
        alertDialog.update();
    }

    private static void onProvinceItemClick1(PopupWindow alertDialog, DialogUtils.OnItemSelectedListener onItemSelectedListener, int position) {
        alertDialog.dismiss();
        onItemSelectedListener.onItemSelectedListener(position);
    }

    private static void popSaveDismiss(PopupWindow alertDialog, View v) {
        alertDialog.dismiss();
    }


    /**
     * Working tab order for showHomeTabSortPopup; it is static, so every call shares it and each
     * new sort popup clears it.
     */
    private static List<HomeTabTitle> tabTitles = new ArrayList<>();
    public static void showTalkOptionPopup(final Context context, View anchorView, final TalkInfo
            talkInfo) {
        // Returns when the activity window is not active or there is no talk to act on; context
        // must be an AppCompatActivity.
        if (!((AppCompatActivity) context).getWindow().isActive()) {
            return;
        }
        if(talkInfo==null){
            return;
        }
        View contentView = View.inflate(context, R.layout.talk_option_pop_layout, null);
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOnDismissListener(() -> invalidateThree(popupWindow));
        //点击拉黑
        contentView.findViewById(R.id.item_talk_block).setOnClickListener(new View
                .OnClickListener() {            @Override
            public void onClick(View v) {
                // Block always asks the plain form, "确定拉黑吗？".
                requestTalkAction(context,talkInfo,popupWindow,"拉黑",true);
            }
        });
        //推荐
        TextView item_talk_recommend = contentView.findViewById(R.id.item_talk_recommend);
        // Label and flag follow the current state: a talk shown on home offers 取消推荐 and sends
        // false.
        item_talk_recommend.setText(talkInfo.isShowHome() ? "取消推荐" : "推荐");
        item_talk_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTalkAction(context,talkInfo,popupWindow,"推荐", !talkInfo.isShowHome());
            }
        });
        //点击置顶
        TextView item_talk_top = contentView.findViewById(R.id.item_talk_top);
        // topOrder 0 means not pinned and offers 置顶 with true; any other value offers 取消置顶 with
        // false.
        item_talk_top.setText(talkInfo.getTopOrder() == 0 ? "置顶" : "取消置顶");
        contentView.findViewById(R.id.item_talk_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestTalkAction(context,talkInfo,popupWindow,"置顶",talkInfo.getTopOrder()==0);
            }
        });
        //点击删除
        contentView.findViewById(R.id.item_talk_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete, like block, always sends true.
                requestTalkAction(context,talkInfo,popupWindow,"删除",true);
            }
        });
        // Tapping outside the option rows closes the menu.
        contentView.setOnClickListener(v -> addPopReply(popupWindow, v));
        popupWindow.setContentView(contentView);
        popupWindow.showAsDropDown(anchorView, Gravity.BOTTOM, 0,0);
        popupWindow.update();
    }
    /**
     * 确认是否允许此操作
     */
    private static void requestTalkAction(final Context context, final TalkInfo talkInfo, final PopupWindow popupWindow, String action, boolean actionFlag) {
        // Builds the confirm text from the action name: true gives "确定置顶吗？", false gives
        // "确定取消置顶吗？". On confirm it sends the mutation with the action name, the flag and the talk
        // id as a string.
        final String actionTemp=action;
        String message = String.format("确定%s吗？", action);
        if (!actionFlag) {
            message = String.format("确定取消%s吗？", action);
        }
        DialogUtils.showTipsDialogWithImage(context,message, "取消", "确定", 0, false, new DialogUtils.DialogTextClick() {
            @Override
            public void onConfirm() {
                HttpResultCacheHelper.getInstance()
                        .request(context, GqlRequest.checkTalkMutation(actionTemp,actionFlag, talkInfo.getId()+""))
                        .setOnResultListener(new OnRequestResultListener() {
                            @Override
                            public boolean onResult(boolean isJsonObject, String result) {
                                // Reads data.talk_check; if data is missing the result is null and
                                // only the dismiss below runs.
                                JSONObject dataObject = JSON.parseObject(result).getJSONObject("data");
                                JSONObject talkObject = dataObject == null ? null : dataObject.getJSONObject("talk_check");
                                if(talkObject!=null){
                                    String error=talkObject.getString("error");
                                    // An empty error shows as success; otherwise the error text is
                                    // shown.
                                    if(TextUtils.isEmpty(error)){
                                        ToastyUtil.showShort(context,"操作成功");
                                    }else{
                                        ToastyUtil.showShort(context,error);
                                    }
                                    // Local state flips whenever talk_check is present, so the
                                    // labels are current next time: pin toggles topOrder between 0
                                    // and 999, recommend toggles showHome. Block and delete change
                                    // nothing locally.
                                    if(actionTemp.equals("置顶")){
                                        talkInfo.setTopOrder(talkInfo.getTopOrder()==0?999L:0L);
                                    }else if(actionTemp.equals("推荐")){
                                        talkInfo.setShowHome(!talkInfo.isShowHome());
                                    }
                                }
                                // The menu closes once any response arrives; cancelling the
                                // confirm leaves it open.
                                popupWindow.dismiss();
                                return false;
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private static void invalidateThree(PopupWindow popupWindow) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private static void addPopReply(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * Shows an HTML snippet in a full-screen transparent WebView popup. Returns false and shows
     * nothing when the context is null, its window is missing or inactive, or the preference
     * IsArrowOpenTemplateDialog is false (it defaults to true); returns true once shown.
     */
    public static boolean showTemplateDialog(Context context, View view, String htmlString) {
        if (context == null) {
            return false;
        }
        Window window = ((AppCompatActivity) context).getWindow();
        if (window == null || !window.isActive()) {
            return false;
        }
        boolean open = PreferencesUtil.getBoolean(context, "IsArrowOpenTemplateDialog", true);
        if (!open) {
            return false;
        }
        View contentView = View.inflate(context, R.layout.template_dialog_layout, null);
        WebView contentView1 = contentView.findViewById(R.id.content_web_view);
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOnDismissListener(() -> dismissTemplate(popupWindow));
        // The snippet is loaded as a data string with no base URL and caching off.
        contentView1.getSettings().setDefaultTextEncodingName("UTF-8");
        contentView1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Exposes a bridge named Android to the page: page calls come back through onWebJsCall,
        // and the bridge can fetch the request header parameters as a string.
        contentView1.addJavascriptInterface(new Android2Js((jsName,
                                                            jsArg) -> onWebJsCall(contentView1, context, popupWindow, jsName, jsArg), () -> getRealHeaderParams(context)), "Android");
        contentView1.setBackgroundColor(0);
        contentView1.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
        contentView1.setWebChromeClient(new WebChromeClient());
        class WebViewClientBase extends WebViewClient {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                // Every link the page follows is handled here and returns true, so it does not
                // load inside this WebView. A URL containing ?ydn_back only closes. One with ?zq
                // opens H5NoTitleHtml, adding the native header colour flag for
                // user/online_service pages; any other opens H5Activity, and the popup then
                // closes.
                if (urlStr.contains("?ydn_back")) {
                    popupWindow.dismiss();
                    return true;
                }
                if (urlStr.contains("?zq")) {
                    Intent intent = new Intent(context, H5NoTitleHtml.class);
                    intent.putExtra(AppStr.pathKey, urlStr);
                    if (urlStr.contains("user/online_service")) {
                        intent.putExtra(AppStr.nativeHeadColorKey, 1);
                    }
                    context.startActivity(intent);
                    popupWindow.dismiss();
                } else {
                    Intent intent = new Intent(context, H5Activity.class);
                    intent.putExtra(AppStr.pathKey, urlStr);
                    context.startActivity(intent);
                    popupWindow.dismiss();
                }
                return true;
            }
        }
        contentView1.setWebViewClient(new WebViewClientBase());
        popupWindow.setContentView(contentView);
        // Centred on the activity's decor view.
        popupWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
        popupWindow.update();
        return true;
    }

    private static void dismissTemplate(PopupWindow popupWindow) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * jump2Native loads jsArg as a URL in this WebView with headers from HeaderUtils; webGoBack
     * steps back in the WebView history, or closes the popup when there is none. Other names are
     * ignored.
     */
    private static void onWebJsCall(WebView contentView1, Context context, PopupWindow
            popupWindow, String jsName, String jsArg) {
        if ("jump2Native".equals(jsName)) {
            contentView1.loadUrl(jsArg, HeaderUtils.getHeaders(context, jsArg));
        } else if ("webGoBack".equals(jsName)) {
            if (contentView1.canGoBack()) {
                contentView1.goBack();
            } else {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Turns HeaderUtils' header parameters into the string the page bridge returns.
     */
    private static String getRealHeaderParams(Context context) {
        return HeaderUtils.getHeaderParams(context).toString();
    }

    /**
     * Reports a string choice: showUserNamePopup passes the picked or remaining account name, or
     * an empty string, while showMatchPassPopup passes an empty string only as a change signal.
     */
    public interface ItemClick {
        void setSelection(String userName);
    }

    /**
     * Receives a number: a multiple from showMultiplePopup or a count from showKl8RandomDialog.
     */
    public interface SetMultiple {
        void setMultiples(int values);
    }

    /**
     * Receives the index of the chosen label or list row.
     */
    public interface DateSet {
        void select(int position);
    }

    /**
     * The first argument is a lottery id from showPlaysDialog but a grid position from
     * showPlaysDropDown.
     */
    public interface SetPlays {
        void setSelection(int id, String name);
    }

    /**
     * Called after the confirmation popup has already closed.
     */
    public interface FocusClick {
        void onYesClick();

        void onNoClick();
    }

    /**
     * One callback per entry in the more-actions popup; onTalkClick is not reached there because
     * that entry is hidden.
     */
    public interface ListClick2 {
        void onBetRecordClick();

        void onFootballDataClick();

        void onLiveScoreClick();

        void onNewsClick();

        void onTalkClick();

        void onAboutPlaysClick();

        void onLotteryOpenClick();
    }

    /**
     * Receives an index into the data shown, or one of the fixed codes from
     * showPacketChannelPopup.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }
}
