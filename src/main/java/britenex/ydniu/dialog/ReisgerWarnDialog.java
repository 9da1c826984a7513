/*
 * Shows a non-cancelable dialog with a message and two clickable views whose listeners are
 * supplied by the caller. The message and both listeners are read once in onCreate, so they must
 * be set before the first show; show then sizes the window to 80% of the screen width.
 */
package britenex.ydniu.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.TextUtils;

public class ReisgerWarnDialog extends Dialog {

    private View.OnClickListener nicknameClickListener,joinClickListener;
    public String message;

    public void setMessage(String message) {
        this.message = message;
    }


    public void setJoinClickListener(View.OnClickListener joinClickListener) {
        this.joinClickListener = joinClickListener;
    }

    public void setNicknameClickListener(View.OnClickListener nicknameClickListener) {
        this.nicknameClickListener = nicknameClickListener;
    }
    public ReisgerWarnDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), R.layout.reigister_wran_dialog_layout, null);
        contentView.findViewById(R.id.setting_nickname_tv).setOnClickListener(nicknameClickListener);
        // A null or empty message keeps the text from the layout.
        if (!TextUtils.isEmptyOrNull(message)){
            ((TextView)contentView.findViewById(R.id.wran_info_tv)).setText(message);
        }
        contentView.findViewById(R.id.join_tv).setOnClickListener(joinClickListener);
        // Back presses and outside taps do not close it, so the caller's listeners decide when it
        // goes away.
        setCancelable(false);
        setContentView(contentView);
    }

    @Override
    public void show() {
        // super.show runs first so onCreate has built the content before the window attributes are
        // changed.
        super.show();
        Window window=getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // For a 1080 px wide screen this gives 864 px; the cast truncates any fraction.
        attributes.width= (int) (0.80f* ScreenUtils.getScreenWidth(getContext()));
        attributes.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.CENTER);
    }
}
