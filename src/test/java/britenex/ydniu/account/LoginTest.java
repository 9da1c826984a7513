/*
 * Drives NewLoginActivity under Robolectric against the backend started by the base class,
 * covering password login, SMS-code login through the captcha dialog, and the one-click path. Each
 * test opens the activity on a tab with open, finds that tab's fragment view with page, fills in
 * its fields and taps its button. It then checks the outcome in UserInfoHelper or in the latest
 * toast. The SMS test types the code that backend.AccountOps recorded for the phone, so the send
 * step has to finish before the login step starts. The last test builds RouterActivity from a deep
 * link and compares the static screen size of UMengOneLogin with the display's.
 */
package britenex.ydniu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.RouterActivity;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.CheckCodeJsBridge;
import britenex.ydniu.login.CodeLoginFragment;
import britenex.ydniu.login.NewLoginActivity;
import britenex.ydniu.login.PwdLoginFragment;
import britenex.ydniu.login.UMengOneLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: logging in on NewLoginActivity by password, by SMS code, and one-click. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountTestBase {

    /**
     * Puts the tab index in "type_key" and runs the activity through setup, so its fragments are
     * attached by the time page looks for them; the tests pair 1 with PwdLoginFragment and 0 with
     * CodeLoginFragment.
     */
    private static ActivityController<NewLoginActivity> open(int tab) {
        Intent intent = new Intent(context(), NewLoginActivity.class);
        intent.putExtra("type_key", tab);
        return Robolectric.buildActivity(NewLoginActivity.class, intent).setup();
    }

    /**
     * Returns the view of the first attached fragment of the given type. When none is attached it
     * throws an AssertionError that names the type, instead of handing back a null view.
     */
    private static <T extends Fragment> View page(NewLoginActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void passwordLoginStoresTheUserAndItsToken() {
        // The password and the ticked agreement box are both set before the tap; the user must end
        // up stored with one token bean and a non-empty token.
        NewLoginActivity activity = open(1).get();
        View page = page(activity, PwdLoginFragment.class);
        ((EditText) page.findViewById(R.id.input_phone_edit)).setText("13800000001");
        ((EditText) page.findViewById(R.id.input_pwd_edit)).setText("zhang123");
        ((CheckBox) page.findViewById(R.id.agree_user_cb)).setChecked(true);
        click(page.findViewById(R.id.login_btn));
        // The activity finishing is what marks the login answer as handled, so the user is read
        // only after it.
        waitFor(() -> activity.isFinishing());

        assertTrue(UserInfoHelper.isLogin());
        assertEquals("ydn_zhang", UserInfoHelper.getInstance().getUserInfo().Name);
        assertEquals(1, UserInfoHelper.getInstance().loadTokenBeans().size());
        assertFalse(UserInfoHelper.getInstance().getToken().isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersReason() {
        // A wrong password must leave the user logged out and show the server's own message as the
        // latest toast.
        NewLoginActivity activity = open(1).get();
        View page = page(activity, PwdLoginFragment.class);
        ((EditText) page.findViewById(R.id.input_phone_edit)).setText("13800000001");
        ((EditText) page.findViewById(R.id.input_pwd_edit)).setText("wrong");
        ((CheckBox) page.findViewById(R.id.agree_user_cb)).setChecked(true);
        click(page.findViewById(R.id.login_btn));
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserInfoHelper.isLogin());
    }

    @Test
    public void smsCodeLoginAfterTheCaptcha() throws Exception {
        // Tapping get-code opens a captcha dialog holding a web view. The test does not solve the
        // captcha; it hands the dialog's bridge a passing result (code 0), which is what sends the
        // SMS request.
        NewLoginActivity activity = open(0).get();
        View page = page(activity, CodeLoginFragment.class);
        ((EditText) page.findViewById(R.id.input_phone_edit)).setText("13800000002");
        click(page.findViewById(R.id.get_code_tv));

        // The captcha page hands its result to the bridge it was given.
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertNotNull(captcha);
        WebView web = captcha.findViewById(R.id.ckWebview);
        // Robolectric's shadow keeps the objects given to addJavascriptInterface, so the bridge
        // can be fetched by the name the page calls it by.
        CheckCodeJsBridge bridge = (CheckCodeJsBridge) shadowOf(web).getJavascriptInterface("checkCodeJsBridge");
        bridge.getData("{\"ticket\":\"t1\",\"randstr\":\"r1\",\"code\":0}");
        // Both conditions are required: a code recorded for this phone by the backend and the sent
        // toast, so the code typed next is the one that was issued.
        waitFor(() -> backend.AccountOps.lastCode("13800000002") != null && "已发送".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) page.findViewById(R.id.input_code_edit)).setText(backend.AccountOps.lastCode("13800000002"));
        ((CheckBox) page.findViewById(R.id.agree_user_cb)).setChecked(true);
        click(page.findViewById(R.id.login_btn));
        waitFor(UserInfoHelper::isLogin);

        assertEquals("ydn_li", UserInfoHelper.getInstance().getUserInfo().Name);
    }

    @Test
    public void oneClickLoginFallsBackWhenTheCarrierIsUnavailable() {
        NewLoginActivity activity = open(0).get();
        // A one-element array lets the lambda record the callback's data, because a captured local
        // must be effectively final; if it is still null afterwards, the callback never ran.
        Object[] result = new Object[1];
        UMengOneLogin.getInstance().checkPermissionAndLogin(activity, data -> result[0] = data);
        // 300 ms of looper time gives the one-click check time to answer before the asserts run.
        idleFor(300);

        assertFalse(UMengOneLogin.getInstance().isLoginSucceeded());
        assertEquals(null, result[0]);
        assertFalse(UserInfoHelper.isLogin());
        // With one-click unavailable, the password tab must hide its one-click button.
        assertEquals(View.GONE, page(activity, PwdLoginFragment.class).findViewById(R.id.one_login_btn).getVisibility());
    }

    @Test
    public void oneClickLoginPageTakesThePortraitScreensWidth() {
        // The activity is only created, not set up, which is enough for UMengOneLogin's static
        // size to be filled in.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("ydncp://britenex.ydniu?type=7"))).create().get();
        DisplayMetrics metrics = router.getResources().getDisplayMetrics();

        // Both sides go through ScreenUtils.pxToDp, so the expected values are the display metrics
        // in dp.
        assertEquals(ScreenUtils.pxToDp(router, metrics.widthPixels), UMengOneLogin.screenWidth);
        assertEquals(ScreenUtils.pxToDp(router, metrics.heightPixels), UMengOneLogin.screenHeight);
    }
}
