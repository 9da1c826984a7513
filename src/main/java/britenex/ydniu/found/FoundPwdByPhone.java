/*
 * Resets an account password in two stages: requesting an SMS code, then submitting that code with
 * the new password. Tapping the code button checks the phone field, hides the keyboard and loads a
 * captcha page into a WebView. The page calls back through CheckCodeJsBridge into onCaptchaResult
 * and then sendSmsCode, which sends the captcha ticket and random string with the phone number and
 * starts a 60-second countdown on the button. The commit button checks the fields locally, posts
 * the code and password, and closes the screen when the response has no Error.
 */
package britenex.ydniu.found;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.CheckCodeJsBridge;
import britenex.ydniu.http.Mutation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;

import org.json.JSONException;

/**
 * 通过手机号重进修改密码
 */

public class FoundPwdByPhone extends BaseActivity {
    @BindView(R.id.top_back_text)
    TextView topBackText;
    @BindView(R.id.find_pwd_phone)
    EditText findPwdPhone;
    @BindView(R.id.find_pwd_verify)
    EditText findPwdVerify;
    @BindView(R.id.findPwd_btn_auth)
    TextView findPwdBtnAuth;
    @BindView(R.id.find_pwd_pwd)
    EditText findPwdPwd;
    @BindView(R.id.find_pwd_pwd_two)
    EditText findPwdPwdTwo;

    private WebView captchaWebView;
    private WebSettings webSettings;

    /**
     * This overlay behind the captcha WebView is shown by showCaptcha and set INVISIBLE again in
     * sendSmsCode, together with the WebView.
     */
    private View captchaContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_pwd);
        ButterKnife.bind(this);
        topBackText.setText("设置密码");
        captchaContainer = findViewById(R.id.bg_ppp_layout);
        // For a logged-in user, the phone field is prefilled and the cursor is placed at its end.
        if (UserInfo.isLogin()) {
            String phone = UserInfoHelper.getInstance().getUserInfo()
                    .Mobile;
            findPwdPhone.setText(phone);
            findPwdPhone.setSelection(phone.length());
        }
        captchaWebView = findViewById(R.id.ckWebview);
        webSettings = captchaWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // With no cache, the captcha script is fetched from the network on each load.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置 WebView 背景色
        captchaWebView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        // This call runs after the transparent color above and replaces it, so the WebView ends up
        // with the white resource as its background.
        captchaWebView.setBackgroundResource(R.color.white);
        captchaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation stays inside this WebView instead of going to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // JavaScript must be on for the captcha script to run and for it to call the bridge
        // registered next.
        webSettings.setJavaScriptEnabled(true);
        // The bridge is registered under the name the generated page uses as
        // window.checkCodeJsBridge. The page calls getData on it with the result and getSdkView on
        // it when ready.
        captchaWebView.addJavascriptInterface(
                new CheckCodeJsBridge(captchaWebView, this::onCaptchaResult, FoundPwdByPhone::onSdkViewReady),
                "checkCodeJsBridge"
        );
    }

    /**
     * The captcha result is forwarded unchanged; sendSmsCode casts it to a JSON string.
     */
    private void onCaptchaResult(Object result) {
        sendSmsCode(result);
    }

    private static void onSdkViewReady(Object sdkView) {
    }

    @OnClick({R.id.findPwd_btn_auth, R.id.find_pwd_commit, R.id.top_ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.findPwd_btn_auth:
                // 发送短信验证码
                showCaptcha();
                break;
            case R.id.find_pwd_commit:
                // 确认修改
                if (findPwdPhone.getText().toString().length() < 5) {
                    return;
                }
                if (findPwdVerify.getText().toString().length() <= 0) {
                    return;
                }
                String pwd = findPwdPwd.getText().toString();
                if (pwd.length() < 5) {
                    return;
                }
                if (!pwd.equals(findPwdPwdTwo.getText().toString())) {
                    ToastyUtil.show(this, "两次密码不一致");
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                String querystr = Mutation.checkResetPassword("", "",
                        findPwdVerify.getText().toString(), pwd);
                HttpResultCacheHelper.getInstance().request(FoundPwdByPhone.this, querystr).setOnRequestResultListener(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String data) {
                        loadingDialog.dismiss();
                        try {
                            // Reads data.resetPasswordCheck from the response. An empty or missing
                            // Error means success and closes the screen; otherwise the Error text
                            // is shown. Any parse failure, such as a missing object, is printed
                            // and the screen stays open.
                            JSONObject object = JSON.parseObject(data).getJSONObject("data").getJSONObject("resetPasswordCheck");
                            if (TextUtils.isEmpty(object.getString("Error"))) {
                                ToastyUtil.show(FoundPwdByPhone.this, "修改成功!");
                                finish();
                            } else {
                                ToastyUtil.show(FoundPwdByPhone.this, object.getString("Error"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
                break;
            case R.id.top_ll_back:
                finish();
                break;
        }
    }


    private String ticket;
    private String randStr;

    private void sendSmsCode(Object data) {
        // The phone needs more than 5 characters here, so 6 characters pass and 5 do not.
        if (findPwdPhone.getText().toString().length() > 5) {
            // The captcha views are hidden before parsing, so the overlay closes even when the
            // result stops early.
            captchaContainer.setVisibility(View.INVISIBLE);
            captchaWebView.setVisibility(View.INVISIBLE);
            try {
                org.json.JSONObject bodyJson = new org.json.JSONObject((String) data);
                // The page forwards only ret 0 or 2 as code, and code 2 returns here without
                // requesting an SMS, so only code 0 goes on.
                if (bodyJson.getInt("code") == 2) {
                    return;
                }
                randStr = bodyJson.getString("randstr");
                ticket = bodyJson.getString("ticket");
                String querystr = Mutation.sendResetPasswordCode(ticket, randStr,
                        findPwdPhone.getText().toString());
                LogUtils.log("AAA", "queryStr:" + querystr);
                // The reply is handled in onSmsCodeResponse; the countdown below starts right away
                // without waiting for it.
                new GqlQueryAsy(FoundPwdByPhone.this, querystr, resultData -> onSmsCodeResponse(resultData));
                // Runs 60000 ms in 1000 ms ticks, keeping the button unclickable until it
                // finishes.
                new FoundPwdByPhone.TimeCount(60000, 1000).start();//构造CountDownTimer对象
            } catch (JSONException e) {
                // A payload that is not valid JSON, or that lacks code, randstr or ticket, is
                // rethrown as an unchecked exception.
                throw new RuntimeException(e);
            }
        } else {
            ToastyUtil.show(FoundPwdByPhone.this, "请输入手机号码..");
        }
    }

    private void onSmsCodeResponse(String data) {
        try {
            // Reads data.resetPasswordSendMobileCode; an empty or missing Error means the code was
            // sent, and any parse failure is only printed.
            JSONObject object = JSON.parseObject(data).getJSONObject("data").getJSONObject("resetPasswordSendMobileCode");
            if (TextUtils.isEmpty(object.getString("Error"))) {
                Toast.makeText(FoundPwdByPhone.this, "发送成功!", Toast.LENGTH_SHORT).show();
            } else {
                ToastyUtil.show(FoundPwdByPhone.this, object.getString("Error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the resend cooldown on the code button. Each tick keeps the button unclickable and
     * shows the whole seconds left, and onFinish makes it clickable again and restores its label.
     */
    private class TimeCount extends CountDownTimer {
        private TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长，countDownInterval时间间隔(一般为1000ms)
        }

        @Override
        public void onFinish() {
            findPwdBtnAuth.setClickable(true);//重新获得点击
            findPwdBtnAuth.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            findPwdBtnAuth.setClickable(false);//不可点击
            // For example, 42500 ms left shows 42, because integer division drops the fraction.
            String currentSec = millisUntilFinished / 1000 + "秒";
            findPwdBtnAuth.setText(currentSec);
        }
    }


    private void showCaptcha() {
        // An empty phone field only gets a toast and a shake; the length rule is applied later, in
        // sendSmsCode.
        if (TextUtils.isEmpty(findPwdPhone.getText().toString())) {
            ToastyUtil.show(FoundPwdByPhone.this, "请输入手机号码");
            Animation shakeAnim = AnimationUtils.loadAnimation(FoundPwdByPhone.this, R.anim.edit_shake);
            findPwdPhone.startAnimation(shakeAnim);
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View focus = findPwdPhone;
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0); //关闭软键盘
        }

        captchaContainer.setVisibility(View.VISIBLE);
        captchaWebView.setVisibility(View.VISIBLE);

        String htmlData = buildCaptchaHtml();
        // 使用 Base64 编码加载
        htmlData = Base64.encodeToString(htmlData.getBytes(), Base64.NO_PADDING);
        captchaWebView.loadData(htmlData, "text/html", "base64");
    }

    private String buildCaptchaHtml() {
        // The captcha id comes from a string resource unless a nonempty value is stored under
        // ydn_tencent_captcha in preferences, in which case the stored value wins.
        String tencentCaptchaId = getString(R.string.TENCENT_CAPTCHA);
        String capId = PreferencesUtil.getString(this, "ydn_tencent_captcha");
        if (capId != null && capId.length() > 0) {
            tencentCaptchaId = capId;
        }
        // The page creates the captcha with the chosen id and shows it at once. It reports results
        // only for ret 0 or 2, through getData, as a JSON string of randstr, ticket and code; its
        // ready callback goes to getSdkView.
        String htmlData =
                "<!DOCTYPE html>\n" +
                        "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "    <meta charset=\"UTF-8\">\n" +
                        "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                        "    <title>Demo</title>\n" +
                        "</head>\n" +
                        "<script src=\"https://ssl.captcha.qq.com/TCaptcha.js\"></script>\n" +
                        "<body>\n" +
                        "</body>\n" +
                        "<script>\n" +
                        "var captcha = new TencentCaptcha('" + tencentCaptchaId + "', function(res) {\n" +
                        "            if(res && (res.ret === 0 || res.ret === 2)) {\n" +
                        "                 var result = { randstr:res.randstr, ticket:res.ticket, code: res.ret };\n" +
                        "                 window.checkCodeJsBridge.getData(JSON.stringify(result));\n" +
                        "            }\n" +
                        "}, {\n" +
                        "\"ready\":  {\"sdkView\":{\"width\": 345, \"height\": 345}},\n" +
                        "\"needFeedBack\": false,\n" +
                        "ready: function(eee) {\n" +
                        "    window.checkCodeJsBridge.getSdkView(JSON.stringify(eee));\n" +
                        "}\n" +
                        "});\n" +
                        "captcha.show();\n" +
                        "</script>\n" +
                        "</html>";

        return htmlData;
    }
}
