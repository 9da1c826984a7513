/*
 * Collects the old password and the new one twice, checks them locally, then sends a GraphQL
 * mutation through GqlQueryAsy. onResult reads the updateLoginPass object of the reply: an empty
 * Error closes the screen, otherwise the server's message is shown.
 */
package britenex.ydniu.member;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.http.Mutation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.utils.ToastyUtil;

/**
 * 修改登录密码 (安全中心): the old password and the new one twice.
 */
public class ModifyPwd extends BaseActivity {

    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText surePwdEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ((TextView) findViewById(R.id.top_back_text)).setText("修改登录密码");
        findViewById(R.id.top_ll_back).setOnClickListener(v -> finish());
        oldPwdEdit = findViewById(R.id.edit_old_pwd);
        newPwdEdit = findViewById(R.id.edit_new_pwd);
        surePwdEdit = findViewById(R.id.edit_sure_pwd);
        findViewById(R.id.text_commit_pwd).setOnClickListener(v -> commit());
    }

    private void commit() {
        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String surePwd = surePwdEdit.getText().toString();
        // Only the old and new fields are tested for emptiness, and an empty confirmation then
        // fails the equality test below.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            ToastyUtil.showPlainToastOnUi(this, "请输入密码");
            return;
        }
        // The comparison is exact and untrimmed, so "abc" against "abc " is rejected here.
        if (!newPwd.equals(surePwd)) {
            ToastyUtil.showPlainToastOnUi(this, "两次输入密码不一致");
            return;
        }
        loadingDialog.showLoading();
        // The loading dialog stays up until onResult receives the raw response text.
        new GqlQueryAsy(this, Mutation.updateLoginPass2(oldPwd, newPwd, surePwd), this::onResult);
    }

    private void onResult(String result) {
        loadingDialog.dismissLoading();
        try {
            // If data or updateLoginPass is missing, the chain throws inside the try and the
            // exception is only logged, so the user sees just the dialog close.
            JSONObject answer = JSON.parseObject(result).getJSONObject("data").getJSONObject("updateLoginPass");
            String error = answer.getString("Error");
            // A null or empty Error counts as success.
            if (TextUtils.isEmpty(error)) {
                ToastyUtil.showPlainToastOnUi(this, "修改成功!");
                finish();
            } else {
                ToastyUtil.showPlainToastOnUi(this, error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
