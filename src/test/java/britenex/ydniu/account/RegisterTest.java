package britenex.ydniu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.CheckCodeJsBridge;
import britenex.ydniu.login.RegisterActivity;
import britenex.ydniu.login.SettingPwdActivity;
import britenex.ydniu.register.Register_SetName;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: registering, setting a nickname, and resetting the login password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AccountTestBase {

    /** Fills the phone, passes the captcha and types the SMS code; answers the next screen's intent. */
    private static Intent codeStep(int type, String phone) {
        Intent intent = new Intent(context(), RegisterActivity.class);
        intent.putExtra(RegisterActivity.TYPE_KEY, type);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.input_phone_edit)).setText(phone);
        click(activity.findViewById(R.id.get_code_tv));
        Dialog captcha = ShadowDialog.getLatestDialog();
        // Calling getData with a ticket, a random string and code 0 hands the screen a finished
        // captcha without loading the web page.
        WebView web = captcha.findViewById(R.id.ckWebview);
        ((CheckCodeJsBridge) shadowOf(web).getJavascriptInterface("checkCodeJsBridge"))
                .getData("{\"ticket\":\"t1\",\"randstr\":\"r1\",\"code\":0}");
        // The code is sent from a background request, so the test waits until the backend holds
        // one for this phone.
        waitFor(() -> backend.AccountOps.lastCode(phone) != null);
        ((EditText) activity.findViewById(R.id.input_code_edit)).setText(backend.AccountOps.lastCode(phone));
        ((CheckBox) activity.findViewById(R.id.agree_user_cb)).setChecked(true);
        click(activity.findViewById(R.id.next_btn));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingPwdActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Activity setPassword(Intent intent, String password) {
        // The screen asks for the password twice; both fields get the same value before commit is
        // tapped.
        SettingPwdActivity activity = Robolectric.buildActivity(SettingPwdActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.input_pwd_edit)).setText(password);
        ((EditText) activity.findViewById(R.id.input_pwd2_edit)).setText(password);
        click(activity.findViewById(R.id.commit_tv));
        return activity;
    }

    @Test
    public void registerLogsInAndSetsTheNickname() {
        Activity setting = setPassword(codeStep(0, "13900000077"), "newpass1");
        // the screen also logs in in the background; its user info, stored with the token, must
        // land before the nickname is set, or it brings back the old one
        waitFor(() -> !UserInfoHelper.getInstance().getToken().isEmpty());
        JSONObject user = backend.BackendServer.current().store().find("users", "mobile", "13900000077");
        assertNotNull(user);
        // The backend keeps the password as typed, so it is compared directly.
        assertEquals("newpass1", user.getString("password"));

        // The latest dialog is the one the setting screen shows after registering; its nickname
        // link starts Register_SetName.
        Dialog warn = ShadowDialog.getLatestDialog();
        click(warn.findViewById(R.id.setting_nickname_tv));
        Intent toName = shadowOf(setting).getNextStartedActivity();
        assertEquals(Register_SetName.class.getName(), toName.getComponent().getClassName());

        Register_SetName name = Robolectric.buildActivity(Register_SetName.class, toName).setup().get();
        ((EditText) name.findViewById(R.id.reg_edit_setName)).setText("新彩民");
        click(name.findViewById(R.id.reg_btn_commit));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitFor(() -> shadowOf(name).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(name).getNextStartedActivity().getComponent().getClassName());
        // The nickname is checked both in the backend's users row and in the cached user info.
        assertEquals("新彩民", user.getString("nick_name"));
        assertEquals("新彩民", UserInfoHelper.getInstance().getUserInfo().NickName);
    }

    @Test
    public void nicknameOutsideThreeToFourteenCharactersIsRefused() {
        Register_SetName name = Robolectric.buildActivity(Register_SetName.class).setup().get();
        ((EditText) name.findViewById(R.id.reg_edit_setName)).setText("ab");
        // Two characters is one short of the minimum, so the refusal toast shows.
        click(name.findViewById(R.id.reg_btn_commit));
        assertEquals("最少3个字符最多14个字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        Activity setting = setPassword(codeStep(1, "13800000003"), "reset888");
        // The reset answer arrives on a background request; its success toast marks when it has
        // landed.
        waitFor(() -> "重置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(setting.isFinishing());
        login("13800000003", "reset888");
        assertTrue(UserInfoHelper.isLogin());
    }
}
