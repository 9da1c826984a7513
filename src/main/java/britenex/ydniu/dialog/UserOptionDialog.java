/*
 * Lets the user pick one start option from a JSON list stored in preferences, shown as a
 * three-column grid. onCreate flags the option UserOptionHelper currently holds. Tapping an item
 * only changes the local choice; confirm writes it to UserOptionHelper and logs an event, while
 * back closes without saving. Every dismissal is passed on to the listener set through
 * setDismissListener.
 */
package britenex.ydniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.DeviceUtil;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.entity.OpenOptionBean;
import britenex.ydniu.helper.UserOptionHelper;
import britenex.ydniu.option.OptionAdapter;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.britenex.common.utils.YDNEventUtils;

import java.util.List;

public class UserOptionDialog extends Dialog {
    /**
     * Kept apart because onCreate installs its own dismiss listener, replacing any set earlier
     * with setOnDismissListener; it is read at dismiss time, so it may be set before or after
     * show.
     */
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Code of the pending choice; onCreate overwrites this default with the helper's current
     * option.
     */
    private String selectedOption = "home";
    public static final String TAG = UserOptionDialog.class.getSimpleName();

    public UserOptionDialog(@NonNull Context context) {
        super(context, R.style.optionTheme);
    }

    /**
     * Sizes the spacer to the status bar height so content starts below the bar that show lets the
     * layout extend under; if the layout has no such view, nothing changes.
     */
    private void adjustStatusBarHeight() {
        View signView = findViewById(R.id.status_bar_sign);
        if (signView != null) {
            int statusBarHeight = DeviceUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = signView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            signView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.interest_layout, null);
        setContentView(contentView);
        adjustStatusBarHeight();

        ImageView back = contentView.findViewById(R.id.interest_back);
        RecyclerView recyclerList = contentView.findViewById(R.id.recycleList);
        TextView confirm = contentView.findViewById(R.id.confirm);

        String appOpenOption = PreferencesUtil.getString(getContext(), "app_open_option");
        LogUtils.logMessage(TAG, "app_open_option:" + appOpenOption);
        selectedOption = UserOptionHelper.getInstance().getOption();
        UserOptionHelper.getInstance().setOption(selectedOption);
        List<OpenOptionBean> options = JSON.parseArray(appOpenOption, OpenOptionBean.class);
        // With a missing or empty list the grid stays empty, and neither back nor confirm gets a
        // click listener.
        if (options != null && options.size() > 0) {
            OptionAdapter optionAdapter = new OptionAdapter(getContext(), (position, option) -> onOptionSelected(confirm, position, option));

            // Only items whose code equals the current option are flagged; if none match, nothing
            // starts selected.
            for (OpenOptionBean option : options) {
                if (option.getCode().equals(selectedOption)) {
                    option.setSelected(true);
                }else {
                    option.setSelected(false);
                }
            }

            recyclerList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerList.setAdapter(optionAdapter);
            optionAdapter.setItems(options);

            back.setOnClickListener(v -> onCancelClick(v));
            confirm.setOnClickListener(v -> onConfirmClick(v));
        }

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });

    }

    /**
     * The position is unused; the confirm button is marked selected, but nothing is saved until it
     * is pressed.
     */
    private void onOptionSelected(TextView confirm, int position, String option) {
        selectedOption = option;
        confirm.setSelected(true);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * 选择用户偏好
     */
    private void onConfirmClick(View view) {
        // The dialog is dismissed on success and on failure, so a throwing save or event log still
        // closes it, but without the success toast.
        try {
            UserOptionHelper.getInstance().setOption(selectedOption);
            YDNEventUtils.logInterestState(getContext(), "" + selectedOption, "");
            dismiss();
            ToastyUtil.showPlainToastOnUi(getContext(), "设置成功");
        }
        catch (Exception e) {
            dismiss();
            e.printStackTrace();
        }
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        View decorView = window.getDecorView();
        // From API 23, dark status bar icons are requested and the layout is drawn behind the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

}
