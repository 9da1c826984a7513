/*
 * Lets the user type a password twice and submit it, either to register a phone account or to
 * reset a password, depending on an integer mode in the launching intent. Both input fields share
 * one routine that recolors the commit button. The commit handler checks the two entries, shows
 * the inherited loading dialog and sends a GraphQL mutation through GqlQueryAsy. Each result
 * callback dismisses that dialog first and then parses the JSON reply. A successful registration
 * stores the user, logs in and offers a choice dialog, while a successful reset returns to
 * MainActivity.
 */
package britenex.ydniu.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.dialog.ReisgerWarnDialog;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.register.Register_SetName;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.ToastyUtil;

public class SettingPwdActivity extends BaseActivity {


    /**
     * Intent extra keys read in onCreate: the phone number, the verification code and the mode (0
     * registers, any other value resets).
     */
    public static final String PHONE_KEY = "phone_key";
    public static final String CODE_KEY = "code_key";
    public static final String TYPE_KEY = "type_Key";
    private AppCompatEditText passwordEdit;
    private AppCompatEditText confirmPasswordEdit;
    private String phone;
    private String code;
    /**
     * Mode from TYPE_KEY, defaulting to 0 when the extra is missing; it picks both the title and
     * the mutation onCommitClick sends.
     */
    private int type;
    private View commitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_pwd);
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        if (type == 0) {
            setTitleName("设置密码");
        } else {
            setTitleName("重置密码");
        }
        passwordEdit = findViewById(R.id.input_pwd_edit);
        confirmPasswordEdit = findViewById(R.id.input_pwd2_edit);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                adjustStatusBarPadding();
            }
        });
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                adjustStatusBarPadding();
            }
        });
        // Either extra is null when the launcher did not set it, and it is handed to the mutation
        // builders as is.
        phone = getIntent().getStringExtra(PHONE_KEY);
        code = getIntent().getStringExtra(CODE_KEY);
        commitView = findViewById(R.id.commit_tv);
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommitClick();
            }
        });
    }

    /**
     * Gives the commit button the gradient background only when both fields hold at least 6
     * characters, otherwise the gray one; for example, "12345" in either field keeps it gray. Only
     * the look changes: clicks still reach onCommitClick, which checks emptiness and equality but
     * not length.
     */
    private void adjustStatusBarPadding() {
        String passwordStr = passwordEdit.getText().toString();
        String confirPassword = confirmPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(passwordStr) || TextUtils.isEmpty(confirPassword) ||
                passwordStr.length() < 6
                || confirPassword.length() < 6) {
            commitView.setBackgroundResource(R.drawable.color_f2f3f5_r21_bg);
        } else {
            commitView.setBackgroundResource(R.drawable.linear_ff6ff38_ffa04b_r21_bg);
        }
    }

    /**
     * 提交
     */
    private void onCommitClick() {
        String passwordStr = passwordEdit.getText().toString();
        String confirPassword = confirmPasswordEdit.getText().toString();
        // The checks run in order (first field empty, second field empty, mismatch), so only the
        // first failing rule is toasted and no request is sent.
        if (britenex.ydniu.common.TextUtils.isEmptyOrNull((CharSequence) passwordStr)) {
            ToastyUtil.showPlainToastOnUi(this, "请输入密码");
            return;
        }
        if (britenex.ydniu.common.TextUtils.isEmptyOrNull((CharSequence) confirPassword)) {
            ToastyUtil.showPlainToastOnUi(this, "请再次输入密码");
            return;
        }
        if (!passwordStr.equals(confirPassword)) {
            ToastyUtil.showPlainToastOnUi(this, "两次输入密码不一致");
            return;
        }
        // Shown before the request starts; each result callback dismisses it as its first step,
        // even when parsing then fails.
        loadingDialog.showLoading();
        if (type == 0) {
            registerAccount(phone, code, passwordStr, confirPassword);
        } else {
            resetPassword(passwordStr,code);
        }
    }

    /**
     * Both password copies go to the registration mutation; the callback captures mobile and
     * password so the follow-up login uses the same credentials.
     */
    private void registerAccount(String mobile, String code, String password, String confirmPassword) {
        new GqlQueryAsy(this, Mutation.registerByMobile(mobile, code, password,
                confirmPassword), result -> onRegisterResult(mobile, password, result));
    }

    /**
     * 注册结果回调
     *
     * @param mobile   手机号
     * @param password 密码
     * @param result   请求结果
     */
    private void onRegisterResult(String mobile, String password, String result) {
        loadingDialog.dismissLoading();
        try {
            // Expects data.mobileRegist in the reply; a null result or a missing key throws and
            // lands in the catch, which only prints the trace.
            JSONObject mobileRegist = JSON.parseObject(result).getJSONObject("data").
                    getJSONObject("mobileRegist");
            // An empty or absent Error means success; Result holds the user as a JSON string,
            // which is stored as UserInfo before its Name is added to the account history.
            if (TextUtils.isEmpty(mobileRegist.getString("Error"))) {
                String dataRes = mobileRegist.getString("Result");
                UserInfoHelper.getInstance().updateUserInfo(JSON.parseObject(dataRes, UserInfo.class));
                FilesUtils.updateAccountHistory(this, UserInfoHelper.getInstance().getUserInfo().Name, true);
                // Logs in with mode 1 using phone and password, with empty token and verify id;
                // the outcome is discarded through ignoreResult.
                LoginUtils.loginWithMode(this, mobile, password,"","",1,loginResult -> ignoreResult(loginResult));
                final ReisgerWarnDialog warnDialog = new ReisgerWarnDialog(this);
                // The join choice runs the same login again, then closes the dialog, finishes this
                // screen and opens MainActivity.
                warnDialog.setJoinClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUtils.loginWithMode(SettingPwdActivity.this, mobile, password,"","",1,loginResult -> ignoreResult(loginResult));
                        warnDialog.dismiss();
                        finish();
                        Intent intent = new Intent(SettingPwdActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
                // The nickname choice opens Register_SetName instead and finishes this screen
                // without another login.
                warnDialog.setNicknameClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SettingPwdActivity.this, Register_SetName.class);
                        startActivity(intent);
                        warnDialog.dismiss();
                        finish();
                    }
                });
                warnDialog.show();
            } else {
                ToastyUtil.showPlainToastOnUi(this, mobileRegist.getString("Error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void ignoreResult(Object result) {

    }

    /**
     * 重置密码
     */
    private void resetPassword(String passwordStr, String code) {
        // Sends only the code and the new password, with the first two arguments empty; the phone
        // and the confirmation copy are not part of the reset mutation.
        new GqlQueryAsy(this, Mutation.checkResetPassword("","",code,passwordStr),s -> onResetPasswordResult(s));
    }

    /**
     * 重置密码回调
     */

    private void onResetPasswordResult(String result) {
        loadingDialog.dismissLoading();
        try {
            // A null or empty reply skips parsing, so the user sees nothing beyond the dialog
            // closing.
            if (!britenex.ydniu.common.TextUtils.isEmptyOrNull((CharSequence) result)) {
                JSONObject resetPassword = JSON.parseObject(result).getJSONObject("data").
                        getJSONObject("resetPasswordCheck");
                // Reads data.resetPasswordCheck.Error the same way as registration: empty means
                // done, otherwise the server text is toasted and the screen stays open.
                if (TextUtils.isEmpty(resetPassword.getString("Error"))) {
                    ToastyUtil.showPlainToastOnUi(this, "重置密码成功");
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    ToastyUtil.showPlainToastOnUi(this, resetPassword.getString("Error"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
