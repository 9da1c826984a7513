/*
 * Lets a signed-in user close their account after confirming a password. onCreate shows part of
 * the stored mobile number and wires the commit button; onClick checks the password length, shows
 * the loading dialog and sends the disable-user mutation. A response whose error field is empty
 * leads to MainActivity, clears cookies, logs out locally and finishes. A non-empty error is shown
 * in a toast, and a missing response triggers a session query whose result is ignored.
 */
package britenex.ydniu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.common.Common;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.http.Mutation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CookieUtils;

import java.util.Locale;

public class LogoutActivity extends BaseActivity {

    EditText passwordInput;
    TextView mobileText;
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        Common.setLightStatusBar(this,true);
        setTitleName("");
        passwordInput = (EditText)findViewById(R.id.edit_pwd);
        mobileText = (TextView) findViewById(R.id.edit_mobile);

        UserInfo userInfo = UserInfoHelper.getInstance().getUserInfo();
        if (userInfo!=null) {
            String mobile = userInfo.getMobile();
            if (!TextUtils.isEmpty(mobile))
                mobileText.setText(String.format(Locale.ENGLISH,"", mobile.substring(7)));
        }

        findViewById(R.id.logout_commit).setOnClickListener(this::onClick);



    }


    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.logout_commit) {
            // Passwords shorter than 2 characters stop here with a toast, and no request is sent.
            if (passwordInput.getText().length()<2){
                Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
                toast.show();
                return;
            }
            // The dialog is shown before the request and dismissed first thing in the callback,
            // whatever the result.
            loadingDialog.show();
            loadingDialog.setMessage("");
            HttpResultCacheHelper.getInstance().createHttpsAsync(this, Mutation.disableUser(passwordInput.getText().toString())).enqueue(new OnRequestResultListener() {
                @Override
                public boolean onResult(boolean isCache, final String result) {
                    loadingDialog.dismiss();
                    if (result!=null) {
                        try {
                            // Expects data.info_update_user in the JSON; a missing node throws,
                            // the exception is caught below, and the screen stays as it is.
                            JSONObject data = JSON.parseObject(result).getJSONObject("data").getJSONObject("info_update_user");
                            String error=data.getString("error");
                            if (TextUtils.isEmpty(error)) {
                                Toast notice = Toast.makeText(LogoutActivity.this, "\u6210\u529f\u6ce8\u9500\u8d26\u53f7", Toast.LENGTH_SHORT);
                                notice.show();
                                // Starts MainActivity before clearing cookies and logging out
                                // locally, then finishes so that back does not return to this
                                // screen.
                                startActivity(new Intent(LogoutActivity.this, MainActivity.class));
                                CookieUtils.clearCookies(LogoutActivity.this);
                                UserInfoHelper.getInstance().logout();
                                finish();
                            }else {
                                Toast.makeText(LogoutActivity.this, error, Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        // With no result body, a session query is sent; its callback does nothing
                        // and returns false.
                        HttpResultCacheHelper.getInstance().createHttpsAsync(LogoutActivity.this,GqlRequest.getSessionQuery())
                                .enqueue(new OnRequestResultListener() {
                            @Override
                            public boolean onResult(boolean isCache, String result) {
                                return false;
                            }
                        });
                    }
                    return false;
                }
            });
        }

    }


}
