/*
 * Lets a logged-in user submit a real name and ID-card number once, then shows the stored pair
 * masked and locks the form. onCreate reads how the screen was opened, finds the views and
 * attaches listeners, then loads the cached user; through applyBoundState, those values decide
 * whether the form is locked. Submitting validates both fields and sends an identity mutation.
 * When the server reports no error, the values go into the cached user and are reloaded, which
 * locks the form. The two inputs show a grey placeholder written into the text itself, swapped in
 * and out by a focus listener.
 */
package britenex.ydniu.member;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.OnGetDataListener;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.IdCardUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.login.UMengOneLogin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

public class BindStatus extends BaseActivity {

    /**
     * Becomes true once the cached user has a non-empty ID number; only then does applyBoundState
     * mask and lock the form.
     */
    private Boolean isBound = false;
    private String realName = "";
    private String idCard = "";

    private InputMethodManager imm;
    private EditText realNameEdit;
    private EditText cardNumberEdit;
    private Button commitButton;
    private LinearLayout topBackLayout;
    private ProgressDialog progressDialog;
    private LinearLayout contentLayout;
    /**
     * Read from the launching Intent's extras under AppStr.flagKey and left at 0 when there are no
     * extras; only the value 1 makes a successful bind show a confirmation dialog.
     */
    private int bindFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        adjustStatusBarPadding();

        // Order matters: loadUserInfo ends in applyBoundState, which writes to views that
        // initViews must have found first.
        initViews();
        bindListeners();
        loadUserInfo();
    }

    private void adjustStatusBarPadding() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            bindFrom = getIntent().getExtras().getInt(AppStr.flagKey);
    }

    private void initViews() {
        topBackLayout = (LinearLayout) findViewById(R.id.top_ll_back);
        ((TextView) findViewById(R.id.top_back_text)).setText("绑定身份证");

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        realNameEdit = (EditText) findViewById(R.id.status_edit_IsName);
        cardNumberEdit = (EditText) findViewById(R.id.status_edit_IsStatus);
        commitButton = (Button) findViewById(R.id.status_btn_commit);
        contentLayout = (LinearLayout) findViewById(R.id.status_layout_content);

        if (realName.length() > 0) {
            // Keeps only the last character behind two asterisks whatever the length: a
            // two-character or a four-character name both become "**" plus the final character.
            String value = "**" + realName.substring((realName.length() - 1), realName.length());
            realNameEdit.setText(value);
            realNameEdit.setEnabled(false);
            realNameEdit.setFocusable(false);
        }
    }

    private void bindListeners() {
        contentLayout.setOnClickListener(new onclick());
        commitButton.setOnClickListener(new onclick());
        cardNumberEdit.setOnFocusChangeListener(new editFocus());
        topBackLayout.setOnClickListener(new onclick());
    }

    private void loadUserInfo() {

        // Reads the shared user object on each call and expects it to be non-null; a field that is
        // null leaves the earlier value in place.
        if (UserInfoHelper.getInstance().getUserInfo().RealName != null)
            realName = UserInfoHelper.getInstance().getUserInfo().RealName;
        if (UserInfoHelper.getInstance().getUserInfo().IdCard != null)
            idCard = UserInfoHelper.getInstance().getUserInfo().IdCard;

        // 判断是否已绑定身份证，如果已绑定，则关闭焦点、屏蔽提交功能
        isBound = (idCard != null && idCard.length() > 0);
        applyBoundState();
    }

    private void applyBoundState() {
        if (isBound) {
            realNameEdit.setFocusable(false);
            // Only focus is turned off here. The name field gets masked text only when a name
            // exists, so an empty name leaves the field's current text.
            cardNumberEdit.setFocusable(false);

            if (realName.trim().length() > 0) {
                String value = "**" + realName.substring((realName.length() - 1), realName.length());
                realNameEdit.setText(value);
            }

            // Needs at least 10 characters. An 18-character number keeps its first 6 and last 4
            // characters with 8 asterisks between, so the shown text is 18 characters long for any
            // accepted length.
            String value = idCard.substring(0, 6) + "********" + idCard.substring(idCard.length() - 4, idCard.length());
            cardNumberEdit.setText(value);

            // With the button disabled and relabelled, the commit path in onclick cannot run once
            // the identity is bound.
            commitButton.setEnabled(false);
            commitButton.setClickable(false);
            commitButton.setText("无法修改");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user comes back to this screen, so changes made elsewhere to the cached
        // user are applied.
        loadUserInfo();
    }

    private class onclick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.status_btn_commit) {
                // A logged-out user is sent to the login flow instead, and this screen closes
                // first.
                if (UserInfo.isLogin()) {
                    // An empty name is reported before the ID number is checked; each failure
                    // shakes the offending field and shows a toast without sending anything.
                    if (realNameEdit.getText().toString().length() <= 0) {
                        Animation shake = AnimationUtils.loadAnimation(BindStatus.this, R.anim.edit_shake);
                        realNameEdit.startAnimation(shake);
                        Toast.makeText(getApplicationContext(), "请填写真实姓名", Toast.LENGTH_SHORT).show();
                    } else if (!IdCardUtils.isValidIdCard(cardNumberEdit.getText().toString())) {
                        Animation shake = AnimationUtils.loadAnimation(BindStatus.this, R.anim.edit_shake);
                        cardNumberEdit.startAnimation(shake);
                        Toast.makeText(getApplicationContext(), "身份证输入错误", Toast.LENGTH_SHORT).show();
                    } else {
                        // A new dialog is created for each submit, and the field keeps the latest
                        // one, which the callback cancels.
                        progressDialog = new ProgressDialog(BindStatus.this);
                        progressDialog.setMessage("正在提交，请稍后...");
                        progressDialog.show();
                        String realname = realNameEdit.getText().toString();
                        String certiNumber = cardNumberEdit.getText().toString();
                        // The callback receives the raw response text; a null or empty response
                        // counts as a failed bind.
                        new GqlQueryAsy(BindStatus.this, Mutation.editIdentity2(realname, certiNumber), result -> {

                            progressDialog.cancel();
                            if (!TextUtils.isEmptyOrNull((CharSequence) result)) {
                                // The success path expects data.editIdentity.Error in the
                                // response. A null or empty Error means the bind succeeded; any
                                // other text is shown to the user unchanged.
                                JSONObject jsonObject = JSON.parseObject(result);
                                JSONObject errorObject = jsonObject.getJSONObject("data");
                                String resultError = errorObject.getJSONObject("editIdentity").getString("Error");
                                if (TextUtils.isEmptyOrNull((CharSequence) resultError)) {
                                    // The values are copied from the fields into the cached user
                                    // before loadUserInfo, which reads them back, sets isBound and
                                    // locks the form.
                                    UserInfoHelper.getInstance().getUserInfo().RealName = realNameEdit.getText().toString();
                                    UserInfoHelper.getInstance().getUserInfo().IdCard = cardNumberEdit.getText().toString();
                                    if (bindFrom == 1) {
                                        DialogUtils.showMessageBox(BindStatus.this, "身份认证成功!", (isFinishing()), null);
                                    }
                                    loadUserInfo();
                                } else {
                                    Toast.makeText(BindStatus.this, resultError, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "绑定失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        });


                    }
                } else {
                    BindStatus.this.finish();
                    UMengOneLogin.getInstance().checkPermissionAndLogin((Context) BindStatus.this, (OnGetDataListener) null);
                }

            } else if (id == R.id.status_layout_content) {
                // Tapping the background area closes the keyboard.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else if (id == R.id.top_ll_back) {
                BindStatus.this.finish();
            }

        }
    }

    private class editFocus implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View view, boolean focus) {
            // The id is turned into text and then into a Double; the comparisons below widen the
            // int ids to double, so they still match exactly.
            String msg = view.getId() + "";
            Double md = Double.parseDouble(msg);
            if (focus) {
                if (md == R.id.status_edit_IsStatus) {
                    // Gaining focus clears the field only while it still holds the placeholder
                    // string, so real input is kept.
                    if (((cardNumberEdit.getText()) + "").equals(getResources().getString(R.string.input_status))) {
                        cardNumberEdit.setTextColor(Color.BLACK);
                        cardNumberEdit.setText("");
                    }
                } else if (md == R.id.status_edit_IsName) {
                    if (((realNameEdit.getText()) + "").equals(getResources().getString(R.string.input_user_real_name))) {
                        realNameEdit.setTextColor(Color.BLACK);
                        realNameEdit.setText("");
                    }
                }
            } else {
                if (md == R.id.status_edit_IsStatus) {
                    // Losing focus with an empty field writes the placeholder back in light grey
                    // (0xcc on each channel), so the field never stays blank after it loses focus.
                    if (cardNumberEdit.getText().toString().equals("")) {
                        cardNumberEdit.setTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
                        cardNumberEdit.setText(R.string.input_status);
                    }
                } else if (md == R.id.status_edit_IsName) {
                    if (realNameEdit.getText().toString().equals("")) {
                        realNameEdit.setTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
                        realNameEdit.setText(R.string.input_user_real_name);
                    }
                }
            }

        }
    }

}
