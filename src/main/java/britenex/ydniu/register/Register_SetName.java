/*
 * Lets the user pick a nickname after registration, or leave for MainActivity through the back row
 * or the skip text. onCreate inflates the layout and binds the views into fields, and only then
 * attaches listeners, because the listeners are set on those fields. One click class routes all
 * three views by id. The commit branch checks the length, shows the loading dialog and sends the
 * nickname mutation. On a reply with no Error it writes the new name into the cached user info and
 * opens MainActivity.
 */
package britenex.ydniu.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.interf.JsonDataListener;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.Mutation;

import com.alibaba.fastjson.JSON;
import com.britenex.common.utils.ToastyUtil;

public class Register_SetName extends BaseActivity {

    private LinearLayout topBackLayout;
    private EditText nickNameEdit;
    private Button commitButton;
    private TextView skipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_name);

        // Must run before setListeners, because it assigns the view fields that setListeners
        // dereferences; reversing the two calls would throw a NullPointerException.
        adjustStatusBarPadding();

        setListeners();


    }

    /**
     * Clears the title text and looks up the back row, nickname field, commit button and skip text
     * into fields; no padding is changed here.
     */
    private void adjustStatusBarPadding() {


        TextView toptext = findViewById(R.id.top_back_text);
        toptext.setText("");

        // 初始化
        topBackLayout = findViewById(R.id.top_ll_back);

        nickNameEdit = findViewById(R.id.reg_edit_setName);
        commitButton = findViewById(R.id.reg_btn_commit);
        skipText = findViewById(R.id.reg_text_skip);

    }

    private void setListeners() {

        topBackLayout.setOnClickListener(new click());
        commitButton.setOnClickListener(new click());
        skipText.setOnClickListener(new click());

    }

    /**
     * Builds the mutation text with Mutation.editUserNickName and hands it with the listener to
     * GqlQueryAsy; the reply reaches listener.getJsonData.
     */
    private void requestSetNickName(String username, String nickName, JsonDataListener listener) {
        new GqlQueryAsy(this, Mutation.editUserNickName(username, nickName), listener);
    }

    class click implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            int ids = view.getId();
            switch (ids) {

                // Back and skip both start MainActivity without finishing this activity.
                case R.id.top_ll_back:

                    Intent intents = new Intent(Register_SetName.this, MainActivity.class);
                    startActivity(intents);

                    break;

                case R.id.reg_text_skip:

                    Intent intent = new Intent(Register_SetName.this, MainActivity.class);
                    startActivity(intent);

                    break;

                case R.id.reg_btn_commit:

                    // Length is counted in characters of the field: 2 or 15 characters are
                    // rejected with a toast, while 3 through 14 pass.
                    if (nickNameEdit.getText().length() < 3 || nickNameEdit.getText().length() > 14) {
                        ToastyUtil.show(Register_SetName.this, "最少3个字符最多14个字符");
                        return;
                    }

                    loadingDialog.setMessage("");
                    // Shown before the request and dismissed at the end of the callback on every
                    // path, including empty data and parse errors.
                    loadingDialog.show();

                    String nickName = nickNameEdit.getText().toString();

                    // The cached current nickname goes in as the first argument, which
                    // requestSetNickName passes on as username.
                    String oldNickName = UserInfoHelper.getInstance().getUserInfo().NickName;

                    requestSetNickName(oldNickName, nickName, new JsonDataListener() {
                        @Override
                        public void getJsonData(String data) {
                            try {
                                if (!TextUtils.isEmpty(data)) {

                                    // A reply without data or edit_user_nick_name throws here; the
                                    // catch below prints it and the dialog still closes.
                                    String Error = JSON.parseObject(data)
                                            .getJSONObject("data")
                                            .getJSONObject("edit_user_nick_name")
                                            .getString("Error");

                                    if (TextUtils.isEmpty(Error)) {

                                        // Updates the shared cached user info in place, so later
                                        // reads through UserInfoHelper see the new name and
                                        // NickNameState true.
                                        UserInfoHelper.getInstance().getUserInfo().NickName = nickName;
                                        UserInfoHelper.getInstance().getUserInfo().NickNameState = true;

                                        ToastyUtil.show(getApplication(), "");

                                        Intent intent = new Intent(Register_SetName.this, MainActivity.class);
                                        startActivity(intent);

                                    } else {

                                        // A non-empty Error is shown as a toast and the user stays
                                        // on this screen to retry.
                                        ToastyUtil.show(getApplication(), Error);

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            loadingDialog.dismiss();
                        }
                    });

                    break;
            }

        }
    }

}
