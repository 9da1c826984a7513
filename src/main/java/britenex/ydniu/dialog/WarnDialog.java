/*
 * Shows a centred alert with an icon, a message text and up to two buttons, each configured
 * through setters that only store values in fields. bindViews applies those fields once, when
 * onCreate runs during the first show, so setters called later do not change the visible dialog.
 * Both buttons are hidden unless made visible, and a button with no listener simply dismisses the
 * dialog. show then sets the window to four fifths of the screen width with wrapped height.
 */
package britenex.ydniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;

public class WarnDialog extends Dialog {

    private TextView leftView, rightView;
    private String leftText;
    private String rightText;
    private ImageView iconView;
    private TextView connectView;
    private String connectText;
    private View.OnClickListener leftClickListener, rightClickListener;
    /**
     * Both default to false, so a dialog shown without calling the setters has no buttons.
     */
    private boolean leftVisible, rightVisible;
    private int gravity = Gravity.CENTER;
    /**
     * Used unless setIconResource supplies another drawable id.
     */
    private int iconResource = android.R.drawable.ic_dialog_alert;

    public WarnDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public boolean isLeftVisible() {
        return leftVisible;
    }

    public void setLeftVisible(boolean leftVisible) {
        this.leftVisible = leftVisible;
    }

    public void setRightVisible(boolean rightVisible) {
        this.rightVisible = rightVisible;
    }

    public boolean isRightVisible() {
        return rightVisible;
    }

    public void setConnectText(String connectText) {
        this.connectText = connectText;
    }

    public void setTextGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setIconResource(int resId) {
        this.iconResource = resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passed with the content view so the root fills the window width and wraps its height.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.warn_dialog_layout, null, false);
        setContentView(rootView, linearParams);

        bindViews();
    }

    private void bindViews() {
        leftView = findViewById(R.id.warn_left_tv);
        rightView = findViewById(R.id.warn_right_tv);
        iconView = findViewById(R.id.warn_iv);
        //设置不同的图标
        iconView.setImageResource(iconResource);
        //取消和确定
        leftView.setText(leftText);
        leftView.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        rightView.setText(rightText);
        rightView.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
        connectView = findViewById(R.id.warn_connect_tv);
        connectView.setText(connectText);
        connectView.setGravity(gravity);
        // A supplied listener replaces the dismissing default, so it must dismiss the dialog
        // itself if that is wanted.
        if (leftClickListener != null) {
            leftView.setOnClickListener(leftClickListener);
        }
        else
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        if (rightClickListener != null) {
            rightView.setOnClickListener(rightClickListener);
        }
        else
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

    }


    public void setRightClickListener(final View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setLeftClickListener(final View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    @Override
    public void show() {
        // super.show runs first so onCreate has built the window content before its attributes are
        // changed.
        super.show();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER | Gravity.CENTER_HORIZONTAL;
        // Integer math multiplies before dividing: a 1080 px screen gives 4320 / 5 = 864 px.
        params.width = ScreenUtils.getScreenWidth(getContext()) * 4 / 5;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Clearing the decor view padding lets the content use the full width set here.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

    }
}
