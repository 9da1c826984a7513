/*
 * Logs a user in with a phone number and an SMS code. adjustStatusBarSign wires the views first,
 * and then loadPhoneHistory fills the phone field from saved accounts. Asking for a code first
 * goes through CheckCodeDialog, whose JSON result gives the ticket and randStr that sendSmsCode
 * sends; doLogin later sends them again, along with the cookie captured after the code was sent.
 * Login clicks are throttled through requestCount and loginTimer. A successful login saves the
 * phone to the account history and then leaves the screen.
 */
package britenex.ydniu.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.dialog.CheckCodeDialog;
import britenex.ydniu.fragment.SwitchAccountsFragment;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.view.OnMultiClickListener;
import britenex.ydniu.widget.LoadingDialog;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.CookieUtils;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.ToastyUtil;
import com.britenex.common.utils.YDNEventUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机验证码登录.
 *
 */

public class CodeLoginFragment extends BaseFragment {

    public final static String TAG = "CodeLoginFragment";

    EditText phoneEditText;
    TextView getCodeTextView;
    TextView loginButton, userAgreementTextView;
    EditText codeEditText;
    String randStr;//点击获取短信验证码的时候状态的回调(验证成功后的票据中包含)
    private View clearView;
    private View selectPhoneView;
    private CheckBox agreeCheckBox;
    String ticket; //点击获取短信验证码的时候状态的回调(验证成功后的票据中包含)

    private View oneLoginButton;           //免密登录

    public LoadingDialog loadingDialog;
    private String cookie;

    CountDownTimer codeTimer, loginTimer; //验证码60秒倒计时, 登录点击限制15秒计时

    int requestCount = 0;         //限制登录请求次数
    final int clickStep = 5;      //登录点击间隔(减少)
    final int maxClickCount = 30;  //最大尝试间隔(15秒内停止请求)

    /**
     * Saved account names that are exactly 11 digits, in stored order. The last one prefills the
     * field, and all of them feed the selection popup.
     */
    private List<String> phoneHistory;
    /**
     * Read from the FINISH_KEY argument. After a successful login it decides between opening
     * MainActivity and finishing the host activity.
     */
    private boolean finishAfterLogin;

    {
        phoneHistory = new ArrayList<>();
        finishAfterLogin = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loadingDialog = new LoadingDialog(getActivity());

        View view = inflater.inflate(R.layout.fragment_code_login, container, false);
        adjustStatusBarSign(view);
        // Needs an arguments bundle, as NewLoginActivity sets one; if the key is missing the value
        // falls back to false.
        finishAfterLogin = getArguments().getBoolean(NewLoginActivity.FINISH_KEY, false);
        // Runs after adjustStatusBarSign because it writes to phoneEditText and selectPhoneView,
        // which that method looks up.
        loadPhoneHistory();

        return view;
    }

    private void loadPhoneHistory() {
        List<String> history = FilesUtils.loadAccountList(getContext());
        for (String item : history) {
            // Skips entries that are not exactly 11 digits, such as usernames.
            if (!Pattern.matches("^[0-9]{11}$", item)) continue;
            phoneHistory.add(item);
        }
        String phoneNumber = "";
        if (phoneHistory.size() > 0) {
            phoneNumber = phoneHistory.get(phoneHistory.size() - 1);
        }
        // The selector icon appears only when there is more than one number to pick; with zero or
        // one it stays hidden.
        if (phoneHistory.size() > 1) {
            selectPhoneView.setVisibility(View.VISIBLE);
        } else {
            selectPhoneView.setVisibility(View.GONE);
        }
        // With no saved number, the field is left as the layout built it.
        if (phoneNumber.length() == 0) return;
        phoneEditText.setText(phoneNumber);
        phoneEditText.setSelection(phoneEditText.getText().length());
    }

    /**
     * Looks up and wires every view and listener of the form, so it must run before anything reads
     * those fields.
     */
    private void adjustStatusBarSign(View view) {
        phoneEditText = view.findViewById(R.id.input_phone_edit);
        codeEditText = view.findViewById(R.id.input_code_edit);
        getCodeTextView = view.findViewById(R.id.get_code_tv);
        userAgreementTextView = view.findViewById(R.id.user_useryeyi_tv);
        agreeCheckBox = view.findViewById(R.id.agree_user_cb);
        oneLoginButton = view.findViewById(R.id.one_login_btn);
        // When saved login tokens exist, SwitchAccountsFragment is embedded in the child container
        // with its title hidden and added to the child back stack.
        if (!CollationUtils.isEmpty(UserInfoHelper.getInstance().loadTokenBeans())) {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Bundle params = new Bundle();
            params.putBoolean("SHOW_TITLE_KEY", false);
            transaction.add(R.id.switch_accounts_container_view, SwitchAccountsFragment.class, params, "切换账号").addToBackStack("hhh").setReorderingAllowed(true).commit();
        }

        // The one-tap login button shows only when UMengOneLogin reports both success and
        // availability.
        oneLoginButton.setVisibility(UMengOneLogin.getInstance().isLoginSucceeded() && UMengOneLogin.getInstance().isAvailable() ? View.VISIBLE : View.GONE);
        oneLoginButton.setOnClickListener(new OnMultiClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengOneLogin.getInstance().checkPermissionAndLogin(getActivity(), new OnGetDataListener() {
                    @Override
                    public void onGetData(Object data) {
                        FragmentActivity activity = getActivity();
                        if (activity != null)
                            activity.finish();

                    }
                });
            }
        }));
        getCodeTextView.setOnClickListener(this::onGetCodeClick);
        loginButton = view.findViewById(R.id.login_btn);
        // Login clicks pass through OnMultiClickListener and then also through the requestCount
        // throttle inside doLogin.
        loginButton.setOnClickListener(new OnMultiClickListener(this::doLogin));
        userAgreementTextView.setOnClickListener(this::onProtocolClick);
        //输入完手机号后点击清除按钮
        clearView = view.findViewById(R.id.input_clear_iv);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEditText.setText("");
                codeEditText.setText("");
            }
        });
        // Hidden at start; the phone watcher shows it whenever the field has text.
        clearView.setVisibility(View.GONE);

        //监听输入文字
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The get-code label's selected state marks an 11-digit number. It is dropped
                // before every edit and set again below if the result still has 11 digits.
                if (phoneEditText.getText().length() == 11) { //号码即将变化, 先关闭发送短信开关
                    getCodeTextView.setSelected(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming calls setText, which runs this method again with exactly 11 characters,
                // so the checks below also see the trimmed text. For example, pasting 12 digits
                // shows the toast and keeps the first 11.
                if (phoneEditText.getText().length() > 11) {
                    ToastyUtil.show(getContext(), "手机号格式不对");
                    phoneEditText.setText(phoneEditText.getText().toString().substring(0,
                            11));
                }
                if (phoneEditText.getText().length() == 11) { //每次输入新的11位手机号码就开启发送短信开关
                    getCodeTextView.setSelected(true);
                }

                if (phoneEditText.getText().length() > 0) {
                    clearView.setVisibility(View.VISIBLE);
                } else {
                    clearView.setVisibility(View.GONE);
                }
                updateLoginButtonState();
            }
        });

        //监听输入文字
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the code resets requestCount, so the user can retry login at once
                // after correcting the code.
                updateLoginButtonState();
                requestCount = 0;
            }
        });
        selectPhoneView = view.findViewById(R.id.select_phone_iv);
        selectPhoneView.setOnClickListener(this::onSelectPhoneClick);
    }

    /**
     * Needs a network and exactly 11 characters; shorter input is ignored without a message. The
     * label stays deselected until the phone field changes again.
     */
    private void onGetCodeClick(View view) {
        if (!SoftApplication.isNetworkConnected()) {
            ToastyUtil.show(getContext(), "无法检测到网络,请检查网络连接!");
            return;
        }
        if (phoneEditText.getText().length() == 11) {
            getCodeTextView.setSelected(false);
            showCheckCodeDialog();
        }
    }

    private void doLogin(View view) {
        doLogin();
    }

    private void onProtocolClick(View view) {
        Intent intent = new Intent(getContext(), H5NoTitleHtml.class);
        // The agreement page is the server base URL plus help/buyprotocol, shown in H5NoTitleHtml.
        intent.putExtra(AppStr.pathKey, ServerUrl.getBaseUrl() + "help/buyprotocol");
        startActivity(intent);
    }

    private void onSelectPhoneClick(View view) {
        // The popup is as wide as the phone field and puts the chosen number into that field.
        PopUtils.showUserNamePopup(getContext(), phoneHistory, phoneEditText.getWidth(), phoneEditText, (String item) -> {
            setPhoneNumber(item);
        });
    }

    private void setPhoneNumber(String phone) {
        phoneEditText.setText(phone);
        // Puts the cursor after the last digit.
        phoneEditText.setSelection(phone.length());
    }

    private void updateLoginButtonState() {
        String inputText = codeEditText.getText().toString();
        String phoneString = phoneEditText.getText().toString();
        // Only changes styling: the button stays clickable, and doLogin repeats the checks. It
        // looks active only for an 11-character phone and a 6-character code.
        if (TextUtils.isEmpty(inputText) || TextUtils.isEmpty(phoneString) || phoneString.length() != 11 || inputText.length() != 6) {
            loginButton.setBackgroundResource(R.drawable.color_f2f3f5_r21_bg);
            loginButton.setTextColor(Color.parseColor("#aaaaaa"));
        } else {
            loginButton.setBackgroundResource(R.drawable.linear_ff6ff38_ffa04b_r21_bg);
            loginButton.setTextColor(Color.WHITE);
        }
    }


    //展示验证码弹框
    private void showCheckCodeDialog() {
        // An empty phone shakes the field instead of opening the dialog.
        if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
            ToastyUtil.show(getContext(), "请输入手机号码");
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.edit_shake);
            phoneEditText.startAnimation(shake);
            return;
        }

        InputMethodManager manager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the dialog opens.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(phoneEditText.getWindowToken(), 0);
        }

        CheckCodeDialog dialog = new CheckCodeDialog(getContext());
        dialog.setDataListener(new OnGetDataListener() {
            @Override
            public void onGetData(Object data) {
                dialog.dismiss();
                // If a user is already logged in, that session is logged out and the local login
                // info cleared before the code is requested.
                if (UserInfoHelper.isLogin()) {
                    LoginUtils.logout(getContext(), new OnGetDataListener() {
                        @Override
                        public void onGetData(Object data1) {
                            UserInfoHelper.getInstance().clearLoginInfo();
                            sendSmsCode(data); //发送验证码
                        }
                    });
                } else {
                    sendSmsCode(data); //发送验证码
                }
            }
        });

        dialog.show();
    }

    //发送验证码
    private void sendSmsCode(Object data) {

        String phoneString = phoneEditText.getText().toString();
        if (TextUtils.isEmpty(phoneString)) {
            ToastyUtil.show(getActivity(), "请输入手机号码");
            return;
        }
        try {
            // data is the dialog's JSON string. Code 2 ends the request without a message;
            // otherwise randstr and ticket must both be non-empty. Both are kept in fields because
            // doLogin sends them again.
            JSONObject jsonObject = new JSONObject((String) data);
            int rtn = jsonObject.getInt("code");
            if (rtn == 2) {
                return;
            }
            randStr = jsonObject.getString("randstr");
            ticket = jsonObject.getString("ticket");
            if (TextUtils.isEmpty(randStr) || TextUtils.isEmpty(ticket)) {
                ToastyUtil.show(getActivity(), "获取验证码失败，请重试");
                return;
            }
            loadingDialog.showLoading();
            YDNEventUtils.onSmsCodeEvent(getContext(), "1", "1");
            // The loading dialog stays up until onSmsCodeSent handles the reply.
            LoginUtils.sendSmsCode(getContext(), ticket, randStr, phoneString, "", 14, new
                    OnGetDataListener() {
                        @Override
                        public void onGetData(Object data) {
                            onSmsCodeSent(data);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastyUtil.show(getContext(), "json解析失败!");
        }
    }

    private void onSmsCodeSent(Object data) {
        loadingDialog.dismissLoading();
        // The cookie in effect after the send is stored and passed with the login request;
        // onLoginResult reports whether it was empty when the server asks for a new code.
        cookie = CookieUtils.getCookie(getContext());
        // A non-empty reply is an error message and is shown as it is; null or empty means the
        // code was sent.
        if (data != null && !TextUtils.isEmpty(data.toString())) {
            //发送短信验证码出错
            ToastyUtil.show(getContext(), data.toString());
            YDNEventUtils.onSmsCodeEvent(getContext(), "1", "3");
        } else {
            //发送成功
            if (codeTimer != null) {
                codeTimer.cancel();
                codeTimer = null;
            }
            codeTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    getCodeTextView.setEnabled(false);
                    // Shows the whole seconds left; for example, 42000 ms remaining shows 42秒. The
                    // label stays disabled until onFinish restores it.
                    getCodeTextView.setText((millisUntilFinished / 1000) + "秒");
                }

                @Override
                public void onFinish() {
                    getCodeTextView.setEnabled(true);
                    getCodeTextView.setText("获取验证码");
                }
            };
            codeTimer.start();
            ToastyUtil.show(getContext(), "已发送");
            YDNEventUtils.onSmsCodeEvent(getContext(), "1", "2");
        }
    }

    //登录
    private void doLogin() {
        String phoneString = phoneEditText.getText().toString();
        String code = codeEditText.getText().toString();
        if (TextUtils.isEmpty(phoneString)) {
            ToastyUtil.show(getContext(), "请输入手机号码");
            return;
        }
        // randStr is set only once the check dialog has passed in sendSmsCode, so login is refused
        // until a code has been requested.
        if (TextUtils.isEmpty(randStr)) {
            ToastyUtil.show(getContext(), "请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastyUtil.show(getContext(), "请输入验证码");
            return;
        }
        // The agreement box and its label shake together.
        if (!agreeCheckBox.isChecked()) {
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.edit_shake);
            agreeCheckBox.startAnimation(shake);
            userAgreementTextView.startAnimation(shake);
            ToastyUtil.show(getContext(), "您还没有同意用户协议");
            return;
        }
        if (codeEditText.getText().length() != 6) {
            ToastyUtil.show(getContext(), "验证码格式不对");
            return;
        }

        // Each click adds clickStep, and a request goes out only when the sum equals clickStep,
        // which is the first click since a reset. For example, 0 becomes 5 and sends; a second
        // click makes 10 and only warns; once the sum is past 30, further clicks return with no
        // message. The count goes down through loginTimer and is reset by editing the code.
        if (requestCount > maxClickCount) {
            return;
        }
        requestCount += clickStep;

        if (requestCount != clickStep) {
            ToastyUtil.show(getContext(), "请勿频繁点击，稍后重试");
            return;
        }
        loadingDialog.showLoading();
        YDNEventUtils.onEvent(getContext(), "手机登录", "手机登录-点击");
        // phoneString is captured here so the result handler saves the number that was actually
        // sent.
        LoginUtils.codeLogin(getContext(), ticket, randStr, phoneString, code, "", cookie, (Object data) -> {
            onLoginResult(phoneString, data);
        });

    }

    private void onLoginResult(String phoneString, Object data) {
        // A new timer starts for every login result, success or failure, and replaces any running
        // one.
        if (loginTimer != null) {
            loginTimer.cancel();
            loginTimer = null;
        }
        // Over 15 seconds each tick lowers requestCount by one, and onFinish clears it, so login
        // is accepted again by the end of this window.
        loginTimer = new CountDownTimer(1000 * 15, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (requestCount > 0)
                    requestCount--;
            }

            @Override
            public void onFinish() {
                if (requestCount > 0) {
                    requestCount = 0;
                }
            }
        };
        loginTimer.start();
        loadingDialog.dismissLoading();

        //登录结果
        if (data != null && !TextUtils.isEmpty(data.toString())) {
            //登录失败
            YDNEventUtils.onEvent(getContext(), "手机登录", "手机登录-失败");
            // This server message triggers logging of whether the current and the saved cookie are
            // present, then clearing of cookies, so the next attempt starts from a fresh session.
            if (data.toString().contains("请先获取验证码")) {
                String cookieStr = CookieUtils.getCookie(getContext());
                // The event records only whether each cookie is empty or set, never its value.
                YDNEventUtils.onCustomEvent(getContext(), "CookicError", (TextUtils.isEmpty(cookieStr) ? "empty" : "set") + "--code:" + (TextUtils.isEmpty(cookie) ? "empty" : "set"));
                ToastyUtil.show(getContext(), "验证码验证失败，请重试！");
                CookieUtils.clearCookies(getContext());
            } else if (data.toString().contains("错误")) {
                // Strips every 错, 误, colon, parenthesis and digit; for example, 错误(1001):验证码不正确
                // becomes 验证码不正确. The code field is then cleared.
                ToastyUtil.show(getContext(), data.toString().replaceAll
                        ("[错误:()\\d]", ""));
                codeEditText.setText("");
            } else
                ToastyUtil.show(getContext(), data.toString());
        } else {
            //登录成功
            YDNEventUtils.onEvent(getContext(), "手机登录", "手机登录-成功");
            // The number is saved to the account history so that loadPhoneHistory offers it next
            // time.
            FilesUtils.updateAccountHistory(getContext(), phoneString, true);
            // Leaving is delayed by 200 ms and skipped if the fragment has lost its activity by
            // then. With finishAfterLogin set, MainActivity is started and the current activity is
            // not finished; otherwise the activity finishes.
            codeEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    if (finishAfterLogin) {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        getActivity().finish();
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the SMS countdown so it no longer writes to the label after the view is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }
}
