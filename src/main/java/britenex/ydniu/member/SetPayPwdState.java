/*
 * Lets the user switch the pay-password requirement on or off and change the pay password.
 * Toggling opens an input dialog and sends the entered text, plus a mode taken from
 * SoftApplication.isPrivacyAccepted(), through UpdatePaywordShowTypeAsync. A reply of "10000"
 * saves the setting and repaints the switch. Changing the password first checks that the two new
 * entries match, then calls UpdatePaywordAsync and shows the server's reply. Both requests report
 * back through OnGetDataListener, and the reply's string form drives the result.
 */
package britenex.ydniu.member;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.UpdatePaywordAsync;
import britenex.ydniu.async.UpdatePaywordShowTypeAsync;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.helper.UserInfoHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenex.common.AppStr;

/**
 * 支付密码设置
 */
public class SetPayPwdState extends BaseActivity {

    @BindView(R.id.top_back_text)
    TextView textTitle;
    @BindView(R.id.edit_new_payPwd)
    TextView editNewPwd;
    @BindView(R.id.edit_sure_payPwd)
    TextView editSurePwd;
    @BindView(R.id.edit_old_payPwd)
    TextView editOldPwd;
    /**
     * Its selected state mirrors SoftApplication.isPrivacyAccepted(), but it is set only when a
     * user is logged in.
     */
    @BindView(R.id.image_switch)
    ImageView imageSwitch;
    @BindView(R.id.text_PayPwd_explain)
    TextView textPwdExplain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paypwd_state);
        ButterKnife.bind(this);
        // Despite its name, this fills the explanation text, the title and the switch state, so it
        // must run after ButterKnife.bind.
        adjustStatusBarPadding();
    }


    @OnClick({R.id.top_ll_back, R.id.image_switch, R.id.text_commit_payPwd, R.id.text_forgotPayPwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_ll_back:
                finish();
                break;
            case R.id.image_switch:
                DialogUtils.showPayPwdDialog(this, new DialogUtils.DialogMessageClick() {
                    @Override
                    public void onConfirmMessage(String msg) {
                        // The mode is 0 when isPrivacyAccepted() is true and 1 otherwise; the
                        // password change sends the same value.
                        new UpdatePaywordShowTypeAsync(msg, SoftApplication.isPrivacyAccepted() ? 0 : 1, new OnGetDataListener() {
                            @Override
                            public void onGetData(Object object) {
                                // An empty reply is ignored and shows no dialog.
                                if (object.toString().length() > 0) {
                                    // The exact string "10000" counts as success; any other
                                    // non-empty reply is shown to the user as the error text.
                                    if ("10000".equals(object.toString())) {
                                        // The stored flag is the negation of isPrivacyAccepted()
                                        // as read when the reply arrives.
                                        PreferencesUtil.putBoolean(SetPayPwdState.this, AppStr.needPwdKey, !SoftApplication.isPrivacyAccepted());
                                        if(UserInfoHelper.getInstance().getUserInfo()!=null) {
                                            imageSwitch.setSelected(SoftApplication.isPrivacyAccepted());
                                        }
                                        // The message reads the flag again, so it says opened or
                                        // closed according to its value after the save.
                                        String message = "已" + (SoftApplication.isPrivacyAccepted() ? "开启!" : "关闭!");
                                        DialogUtils.showMessageBox(SetPayPwdState.this, message, isFinishing(), null);
                                    } else {
                                        DialogUtils.showMessageBox(SetPayPwdState.this, object.toString(), isFinishing(), null);
                                    }
                                }
                            }
                        });
                    }
                    @Override
                    public void onCancelMessage(String msg) {
                    }
                });
                break;
            case R.id.text_commit_payPwd:
                // The new passwords are compared as plain strings; a mismatch shows a message and
                // sends no request, and two empty entries count as matching.
                if (!editNewPwd.getText().toString().equals(editSurePwd.getText().toString())) {
                    DialogUtils.showMessageBox(SetPayPwdState.this, "两次输入的新密码不一致!", isFinishing(), null);
                    break;
                }
                loadingDialog.showLoading();
                // The user code and the old and new passwords go out as typed, with the same mode
                // value as the switch request.
                new UpdatePaywordAsync(UserInfoHelper.getInstance().getUserInfo().Code, editOldPwd.getText().toString(),
                        editNewPwd.getText().toString(), SoftApplication.isPrivacyAccepted() ? 0 : 1, new OnGetDataListener() {
                    @Override
                    public void onGetData(Object object) {
                        // The loading dialog is dismissed before the reply is checked, so it also
                        // closes on an empty reply.
                        loadingDialog.dismissLoading();
                        if (object.toString().length() > 0) {
                            DialogUtils.showMessageBox(SetPayPwdState.this, object.toString(), isFinishing(), null);
                            // Success is recognised only by the substring "修改成功" in the reply; the
                            // fields are cleared only then, so on failure the user can correct
                            // them.
                            if (object.toString().contains("修改成功")) {
                                editOldPwd.setText("");
                                editNewPwd.setText("");
                                editSurePwd.setText("");
                            }
                        }
                    }
                });
                break;
            case R.id.text_forgotPayPwd:
                // No request is made; the user is only told where to recover the password.
                DialogUtils.showMessageBox(SetPayPwdState.this, "请联系客服,或者登录示例站网页版进行找回支付密码!", isFinishing(), null);
                break;
        }
    }
    private void adjustStatusBarPadding() {
        // The red note inside the explanation is rendered through HtmlStr.fromHtml.
        textPwdExplain.setText(HtmlStr.fromHtml("修改支付密码<font color='red'>(初始支付密码为当前登录密码)</font>"));
        textTitle.setText("支付密码");
        if(UserInfoHelper.getInstance().getUserInfo()!=null) {
            imageSwitch.setSelected(SoftApplication.isPrivacyAccepted());
        }
    }
}
