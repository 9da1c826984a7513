/*
 * Logs a user in with phone and password. It prefills the last saved account and its stored
 * password, restyles the login button as the fields change, and on tap checks the phone, the
 * password and the agreement box before calling LoginUtils.loginWithMode. If a session already
 * exists, the new login waits for requestLoginStatus to call back and for logout to run. A null or
 * empty result counts as success: the password is saved under the URL-encoded account key, the
 * account history is updated, and after 200 ms MainActivity is opened or the host activity
 * finished. Any other result is shown as the error text.
 */
package britenex.ydniu.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import britenex.ydniu.BaseFragment;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.common.PopUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.UrlEncodeUtils;
import britenex.ydniu.fragment.SwitchAccountsFragment;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.view.OnMultiClickListener;
import britenex.ydniu.widget.LoadingDialog;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.FilesUtils;
import com.britenex.common.utils.ToastyUtil;
import com.britenex.common.utils.YDNEventUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Button taps for login, forgot password and register all arrive in onClick below, which tells
 * them apart by view id.
 */
public class PwdLoginFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "PwdLoginFragment";
    private InputMethodManager inputMethodManager;
    private LoadingDialog loadingDialog;

    private AppCompatEditText phoneEdit, pwdEdit;
    private View selectPhoneView;
    private TextView loginButton;
    private View userAgreementView;
    private CheckBox agreeCheckBox;

    private View clearView;

    private View oneLoginButton;

    /**
     * Taken from the "finish_key" argument: when true, a successful login starts MainActivity;
     * when false, the host activity is finished instead.
     */
    private boolean finishAfterLogin;

    /**
     * Replaced by loadLastAccount with the saved list; its last entry is the one prefilled, and
     * the whole list feeds the account picker popup.
     */
    private List<String> historyAccounts = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pwd_login, container, false);

        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments Bundle; a missing key falls back to false.
        finishAfterLogin = getArguments().getBoolean("finish_key", false);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        phoneEdit = view.findViewById(R.id.input_phone_edit);
        pwdEdit = view.findViewById(R.id.input_pwd_edit);
        agreeCheckBox = view.findViewById(R.id.agree_user_cb);
        selectPhoneView = view.findViewById(R.id.select_phone_iv);
        view.findViewById(R.id.forgot_pwd_tv).setOnClickListener(this::onClick);
        selectPhoneView.setOnClickListener(v -> showAccountPopup(v));
        loginButton = view.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this::onClick);
        view.findViewById(R.id.register_btn).setOnClickListener(this::onClick);
        userAgreementView = view.findViewById(R.id.user_useryeyi_tv);


        clearView = view.findViewById(R.id.input_clear_iv);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneEdit.setText("");
                pwdEdit.setText("");
            }
        });
        // Starts hidden; the phone watcher shows it once that field has text, and a tap clears
        // both fields at once.
        clearView.setVisibility(View.GONE);

        // The saved-accounts switcher is embedded only when stored tokens exist, with its title
        // turned off through SHOW_TITLE_KEY.
        if (!CollationUtils.isCollectionEmpty(UserInfoHelper.getInstance().loadTokenBeans())) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();

            bundle.putBoolean("SHOW_TITLE_KEY", false);

            ft.add(R.id.switch_accounts_container_view, SwitchAccountsFragment.class, bundle, "切换账号")
                    .addToBackStack("hhh").setReorderingAllowed(true).commit();
        }

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for the setText calls in loadLastAccount and fillAccount, so the
                // clear icon and the button style follow programmatic fills too.
                if (phoneEdit.getText().length() == 0) {
                    clearView.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }

                updateLoginButton();

            }
        });

        pwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });


        userAgreementView.setOnClickListener(v -> openUserAgreement(v));

        // Runs after both watchers are attached, so prefilling the saved account also updates the
        // clear icon and the login button style.
        loadLastAccount();

        oneLoginButton = view.findViewById(R.id.one_login_btn);
        // Shown only when UMengOneLogin reports both isAvailable and isLoginSucceeded at creation
        // time; it is not re-checked later.
        oneLoginButton.setVisibility(UMengOneLogin.getInstance().isAvailable() && UMengOneLogin.getInstance().isLoginSucceeded() ? View.VISIBLE : View.GONE);
        oneLoginButton.setOnClickListener(new OnMultiClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback's data is ignored; any callback finishes the host activity if the
                // fragment is still attached to one.
                UMengOneLogin.getInstance().checkPermissionAndLogin(PwdLoginFragment.this.getActivity(), new OnGetDataListener() {
                    @Override
                    public void onGetData(Object data) {
                        FragmentActivity activity = PwdLoginFragment.this.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });

            }
        }));


        return view;
    }


    private void showAccountPopup(View v) {

        // The popup is anchored to the phone field and as wide as it; a picked name is passed to
        // fillAccount.
        PopUtils.showUserNamePopup(getContext(), historyAccounts, phoneEdit.getWidth(), phoneEdit, string -> fillAccount(string));

    }

    private void fillAccount(String account) {

        phoneEdit.setText(account);

        // Moves the cursor to the end of the picked name; a null account would throw here, before
        // the length check.
        phoneEdit.setSelection(account.length());

        // Stored passwords are keyed by the URL-encoded account, the same key handleLoginResult
        // writes; an empty pick leaves the password field unchanged.
        if (account.length() > 0) {
            String pwd = PreferencesUtil.getString(getContext(), UrlEncodeUtils.encode(account));
            pwdEdit.setText(UrlEncodeUtils.decode(pwd));
        }

    }

    private void openUserAgreement(View v) {
        Intent intent = new Intent(getContext(), H5NoTitleHtml.class);
        // Points the untitled in-app browser at the native API host plus help/buyprotocol.
        intent.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() + "help/buyprotocol");
        startActivity(intent);
    }

    private void updateLoginButton() {

        String pwdString = pwdEdit.getText().toString();
        String phoneString = phoneEdit.getText().toString();

        // Changes only the look; the button stays clickable and adjustStatusBarSign does the real
        // checks. Example: with a phone filled in, a 5-character password keeps the grey style,
        // and a 6th character switches to the gradient with white text.
        if (TextUtils.isEmpty(pwdString) || TextUtils.isEmpty(phoneString) || pwdString.length() < 6) {
            loginButton.setBackgroundResource(R.drawable.color_f2f3f5_r21_bg);
            loginButton.setTextColor(Color.parseColor("#aaaaaa"));
        } else {
            loginButton.setBackgroundResource(R.drawable.linear_ff6ff38_ffa04b_r21_bg);
            loginButton.setTextColor(Color.WHITE);
        }
    }

    private void loadLastAccount() {

        String lastAccount = "";

        // The last element of the loaded list is treated as the newest account.
        historyAccounts = FilesUtils.loadAccountList(getContext());

        if (historyAccounts.size() > 0) {
            lastAccount = historyAccounts.get(historyAccounts.size() - 1);
        }

        // The picker icon appears only when two or more accounts are saved.
        if (historyAccounts.size() > 1) {
            selectPhoneView.setVisibility(View.VISIBLE);
        } else
            selectPhoneView.setVisibility(View.GONE);

        // With no saved account there is nothing to prefill, so the fields stay as they are.
        if (lastAccount.length() == 0)
            return;

        // Reads the password under the URL-encoded account key and decodes it, matching the
        // encoding applied when it was saved.
        String pwd = PreferencesUtil.getString(getContext(), UrlEncodeUtils.encode(lastAccount));
        phoneEdit.setText(lastAccount);
        phoneEdit.setSelection(phoneEdit.getText().length());
        pwdEdit.setText(UrlEncodeUtils.decode(pwd));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                adjustStatusBarSign(v);
                break;
            case R.id.forgot_pwd_tv:
                Intent intent = new Intent(getActivity(), RegisterActivity.class);
                // 1 opens RegisterActivity in its password-reset flow; register_btn below passes 0
                // for registration.
                intent.putExtra(RegisterActivity.TYPE_KEY, 1);
                startActivity(intent);
                break;
            case R.id.register_btn:
                Intent intent1 = new Intent(getContext(), RegisterActivity.class);
                intent1.putExtra(RegisterActivity.TYPE_KEY, 0);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Checks run in order phone, password, agreement; the first failure shakes that view, shows a
     * toast and stops before any dialog or request.
     */
    private void adjustStatusBarSign(View v) {
        final String userName = phoneEdit.getText().toString();
        if ("".equals(userName)) {
            // 给出提示
            Animation animationupwrong = AnimationUtils.loadAnimation(getContext(), R.anim.edit_shake);
            phoneEdit.startAnimation(animationupwrong);
            ToastyUtil.showPlainToastOnUi(getContext(), "用户名不能为空");
            return;
        }
        final String pwd = pwdEdit.getText().toString();
        if ("".equals(pwd)) {
            // 给出提示
            Animation animationupwrong = AnimationUtils.loadAnimation(getContext(), R.anim.edit_shake);
            pwdEdit.startAnimation(animationupwrong);
            ToastyUtil.showPlainToastOnUi(getContext(), "密码不能为空");
            return;
        }

        if (!agreeCheckBox.isChecked()) {
            Animation animationupwrong = AnimationUtils.loadAnimation(getContext(), R.anim.edit_shake);
            agreeCheckBox.startAnimation(animationupwrong);
            // The checkbox and the agreement text share one animation instance, so both shake
            // together.
            userAgreementView.startAnimation(animationupwrong);
            ToastyUtil.showPlainToastOnUi(getContext(), "您还没有同意用户协议");
            return;
        }

        // 收起软键盘
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // 加载登陆的浮动提示层
        loadingDialog = new LoadingDialog(getContext());
        // The dialog is cancelable, so the user can dismiss it while the request keeps running.
        loadingDialog.setMessage("正在登陆，请稍后...");
        loadingDialog.setCancelable(true);
        loadingDialog.showLoading();
        // 调用登录的接口，成功后保存用户名，和密码

        //先注销，再登录
        if (UserInfoHelper.isLogin()) {

            // The old session is logged out only after requestLoginStatus calls back, and the new
            // login runs after that logout.
            LoginUtils.requestLoginStatus(getContext(), new OnGetDataListener() {
                @Override
                public void onGetData(Object data) {
                    UserInfoHelper.getInstance().logout();
                    login(userName, pwd, finishAfterLogin);
                }
            });

        } else {
            login(userName, pwd, finishAfterLogin);
        }

        // Logged as soon as the request starts, before any result arrives.
        YDNEventUtils.logOneKeyLogin(getContext(), "账号登录", "账号登录-点击");
    }

    private void login(String userName, String pwd, boolean finishAfterLogin) {
        // The two empty strings and the mode value 1 are passed to LoginUtils as they are; its
        // callback result drives handleLoginResult.
        LoginUtils.loginWithMode(getContext(), userName, pwd, "", "", 1, result -> {
            handleLoginResult(finishAfterLogin, userName, pwd, result);
        });
    }

    private void handleLoginResult(boolean finishAfterLogin, String userName, String pwd, Object result) {
        // A non-empty result string is the failure message; null or empty means the login
        // succeeded.
        if (result != null && !TextUtils.isEmpty(result.toString())) {
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
            }
            ToastyUtil.showPlainToastOnUi(getContext(), result.toString());
            YDNEventUtils.logOneKeyLogin(getContext(), "账号登录", "账号登录-失败");
        } else {
            // Delayed 200 ms on the phone field's handler; getActivity is checked inside because
            // the fragment may be detached by then.
            phoneEdit.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (loadingDialog != null) {
                        loadingDialog.dismissLoading();
                    }

                    if (getActivity() != null) {
                        if (finishAfterLogin) {
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            getActivity().finish();
                        }
                    }
                }
            }, 200);

            // 记录密码
            PreferencesUtil.putString(getContext(), UrlEncodeUtils.encode(userName), UrlEncodeUtils.encode(pwd));
            // Together with the encoded-password entry written just above, this matches what
            // loadLastAccount and fillAccount read back; UserName stores the name without
            // encoding.
            PreferencesUtil.putString(getContext(), "UserName", userName);

            // Adds the name to the history that loadAccountList returns, so later screens can
            // prefill it and list it in the picker.
            FilesUtils.updateAccountHistory(getContext(), userName, true);
            YDNEventUtils.logOneKeyLogin(getContext(), "账号登录", "账号登录-成功");
        }
    }

}
