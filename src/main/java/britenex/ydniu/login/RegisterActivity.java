/*
 * Handles phone verification for both registration and password reset, chosen by the TYPE_KEY
 * extra, with 0 meaning registration as the title shows. Tapping get-code on an 11-character
 * number opens CheckCodeDialog. The randstr and ticket in its JSON result are then sent through
 * LoginUtils.sendMobileCode or through the Mutation reset query, and a successful send starts a
 * 60-second countdown on the button. Next needs an 11-character phone, a captcha ticket already
 * obtained, a non-empty code and a checked agreement box, and then passes code, phone and flow
 * type to SettingPwdActivity.
 */
package britenex.ydniu.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.dialog.CheckCodeDialog;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.http.Mutation;

import com.alibaba.fastjson.JSON;
import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.britenex.common.utils.YDNEventUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    public static final String TYPE_KEY = "type_key";
    CountDownTimer countDownTimer;
    int codeStatus = 0;
    EditText phoneEdit;
    EditText codeEdit;
    TextView nextButton;
    TextView getCodeView;
    TextView agreementView;
    /**
     * Filled from the captcha dialog result; both must be non-empty before Next moves on, and they
     * stay set after one successful check.
     */
    String ticket;
    String randStr;
    /**
     * Read once from TYPE_KEY with a default of 0; 0 picks registration and any other value the
     * reset flow, which sets the title, the send-code request and the extra passed on.
     */
    private int flowType;

    private View clearPhoneView;

    private CheckBox agreeCheckBox;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        flowType = getIntent().getIntExtra(TYPE_KEY, 0);
        if (flowType == 0) {
            setTitleName("注册");
        } else {
            setTitleName("找回密码");
        }
        // Binds every view and listener, so it has to run after setContentView.
        adjustStatusBarPadding();
    }

    private void adjustStatusBarPadding() {
        phoneEdit = (EditText) findViewById(R.id.input_phone_edit);
        codeEdit = (EditText) findViewById(R.id.input_code_edit);
        getCodeView = (TextView) findViewById(R.id.get_code_tv);
        agreementView = (TextView) findViewById(R.id.user_useryeyi_tv);

        agreeCheckBox = findViewById(R.id.agree_user_cb);

        clearPhoneView = findViewById(R.id.input_clear_iv);
        clearPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
            }
        });

        clearPhoneView.setVisibility(View.GONE);

        nextButton = (TextView) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phoneString = phoneEdit.getText().toString();
                // Only the length is checked, so any 11-character input passes this test.
                if (phoneString.length() != 11) {
                    ToastyUtil.showPlainToastOnUi(RegisterActivity.this, "请正确输入手机号码");
                } else if (!TextUtils.isEmpty(randStr) && !TextUtils.isEmpty(ticket)) {
                    String code = codeEdit.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        ToastyUtil.showPlainToastOnUi(RegisterActivity.this, "请输入验证码");
                        return;
                    }

                    if (!agreeCheckBox.isChecked()) {
                        Animation animationupwrong = AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.edit_shake);
                        agreeCheckBox.startAnimation(animationupwrong);
                        agreementView.startAnimation(animationupwrong);
                        Toast.makeText(RegisterActivity.this, "您还没有同意用户协议", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent(RegisterActivity.this, SettingPwdActivity.class);
                    intent.putExtra("code_key", code);
                    intent.putExtra("phone_key", phoneString);
                    // Passed under "type_Key", which is spelled differently from TYPE_KEY, so
                    // SettingPwdActivity has to read that exact key.
                    intent.putExtra("type_Key", flowType);
                    startActivity(intent);
                } else {
                    ToastyUtil.showPlainToastOnUi(RegisterActivity.this, "请先获取验证码");
                }
            }
        });
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetCodeClick(v);
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Deselects get-code when a full 11-character number is about to change;
                // afterTextChanged selects it again once the length is back to 11.
                if (phoneEdit.getText().length() == 11) {
                    getCodeView.setSelected(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input longer than 11 is not cut; it only raises a toast and leaves get-code
                // deselected.
                if (phoneEdit.getText().length() > 11) {
                    ToastyUtil.showPlainToastOnUi(RegisterActivity.this, "手机号格式不对");
                }
                if (phoneEdit.getText().length() == 11) {
                    getCodeView.setSelected(true);

                }

                if (phoneEdit.getText().length() > 0) {

                    clearPhoneView.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneView.setVisibility(View.GONE);
                }

                updateNextButton();

            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButton();
                codeStatus = 0;
            }
        });

        agreementView.setOnClickListener(v -> openUserAgreement(v));

    }

    private void onGetCodeClick(View v) {
        // Network state is checked before the number, so an offline tap shows only the network
        // toast.
        if (!SoftApplication.isNetworkConnected()) {
            ToastyUtil.showPlainToastOnUi(RegisterActivity.this, "无法检测到网络,请检查网络连接!");
        } else if (phoneEdit.getText().length() == 11) {
            // get-code stays deselected after this until an edit brings the phone back to 11
            // characters.
            getCodeView.setSelected(false);
            showCaptchaDialog();
        } else {
            ToastyUtil.showPlainToastOnUi(RegisterActivity.this, "请正确输入手机号码");
        }
    }

    private void openUserAgreement(View view) {
        Intent intent = new Intent(this, H5NoTitleHtml.class);
        intent.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() + "help/buyprotocol");
        startActivity(intent);
    }

    private void updateNextButton() {

        String codeString = codeEdit.getText().toString();
        String phoneString = phoneEdit.getText().toString();

        // Example: an 11-character phone with code "12345" keeps the grey background, and a sixth
        // digit switches to the gradient. Only the background changes; Next does its own checks.
        if (TextUtils.isEmpty(codeString) || TextUtils.isEmpty(phoneString) || phoneString.length() != 11 || codeString.length() != 6) {
            nextButton.setBackgroundResource(R.drawable.color_f2f3f5_r21_bg);
        } else {
            nextButton.setBackgroundResource(R.drawable.linear_ff6ff38_ffa04b_r21_bg);
        }

    }

    private void showCaptchaDialog() {
        final String mobile = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastyUtil.showPlainToastOnUi(this, "请输入手机号码");
            Animation animationupwrong = AnimationUtils.loadAnimation(this, R.anim.edit_shake);
            phoneEdit.startAnimation(animationupwrong);
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
        }

        final CheckCodeDialog dialog = new CheckCodeDialog(this);
        // The dialog is dismissed before its result is handled, whatever the result.
        dialog.setDataListener(new OnGetDataListener() {
            @Override
            public void onGetData(Object v) {
                dialog.dismiss();
                handleCaptchaResult(v);
            }

        });

        dialog.show();
    }

    private void handleCaptchaResult(Object v) {
        final String mobile = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastyUtil.showPlainToastOnUi(this, "请输入手机号码");
            return;
        }

        try {
            // The result is cast to String; a code of 2 ends the step silently, and a missing key
            // throws JSONException, which shows the parse-failure toast.
            JSONObject jsonObject = new JSONObject((String) v);

            int ret = jsonObject.getInt("code");
            if (ret == 2)
                return;

            // Assigned before the emptiness check, so these fields always hold the values from the
            // latest attempt, even one that fails.
            randStr = jsonObject.getString("randstr");
            ticket = jsonObject.getString("ticket");
            if (TextUtils.isEmpty(randStr) || TextUtils.isEmpty(ticket)) {
                ToastyUtil.showPlainToastOnUi(this, "获取验证码失败，请重试");
                return;
            }
            // Shown here and dismissed by whichever response handler runs.
            loadingDialog.showLoading();
            // Registration sends through LoginUtils with an empty string and the value 5; the
            // reset flow goes through the query string built by Mutation.
            if (flowType == 0) {
                LoginUtils.sendMobileCode(this, ticket, randStr, mobile, "", 5, result -> {
                    handleSmsSendResult(result);
                });
            } else {
                requestSmsCode(ticket, randStr, mobile);
            }
        } catch (JSONException e) {
            ToastyUtil.showPlainToastOnUi(this, "json解析失败!");
        }
    }

    private void handleSmsSendResult(Object result) {
        loadingDialog.dismissLoading();
        // Same rule as login: a non-empty result is an error message; otherwise the code was sent
        // and the countdown starts.
        if (result != null && !TextUtils.isEmpty(result.toString())) {
            Toast.makeText(this, result.toString(), Toast.LENGTH_SHORT).show();
            YDNEventUtils.logSmsCodeEvent(this, "1", "3");
        } else {
            startCountdown();
            ToastyUtil.showPlainToastOnUi(this, "已发送");
            YDNEventUtils.logSmsCodeEvent(this, "1", "2");
        }
    }

    private void requestSmsCode(String ticket, String ranstr, String mobile) {
        String queryStr = Mutation.sendResetPasswordCode(ticket, ranstr, mobile);
        LogUtils.logMessage("AAA", "queryStr:" + queryStr);
        new GqlQueryAsy(this, queryStr, result -> {
            handleResetResponse(result);
        });
    }

    private void handleResetResponse(String result) {
        loadingDialog.dismissLoading();
        try {
            // An empty result only dismisses the loading dialog. The countdown starts whenever
            // data.resetPasswordSendMobileCode parses, even if its Error field is set; a missing
            // node throws and is caught, and only a stack trace is printed.
            if (!TextUtils.isEmpty(result)) {
                com.alibaba.fastjson.JSONObject root = JSON.parseObject(result);
                com.alibaba.fastjson.JSONObject data = root.getJSONObject("data");
                root = data.getJSONObject("resetPasswordSendMobileCode");
                startCountdown();
                if (TextUtils.isEmpty(root.getString("Error")))
                    ToastyUtil.showPlainToastOnUi(this, "发送成功!");
                else
                    ToastyUtil.showPlainToastOnUi(this, root.getString("Error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startCountdown() {
        // Any running timer is cancelled first, so two countdowns never write the button text at
        // once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Runs 60 s in 1 s ticks and shows the remaining whole seconds, so 42500 ms left shows
        // "42秒"; onFinish enables the button again and restores its text.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                getCodeView.setEnabled(false);
                getCodeView.setText((millisUntilFinished / 1000) + "秒");
            }

            public void onFinish() {
                getCodeView.setEnabled(true);
                getCodeView.setText("获取验证码");
            }
        }.start();
    }
}
