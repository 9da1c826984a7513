/*
 * Checks personal data, the security centre and the pay password screens against the backend,
 * reading the backend's users rows through user to see what the server stored. Each test logs in
 * as a known user, builds the screen and types into its fields. It taps by id, or by label text
 * through MainSupport.tapText, then waits for a toast, a label change or the activity finishing
 * before checking the store. The avatar test sends its upload to a local server that gives a bad
 * answer. It restores the api host in finally, so the tests after it reach the backend again.
 * Dialog results are read from ShadowDialog.getLatestDialog, so the newest dialog is the one
 * inspected.
 */
package britenex.ydniu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.main.MainSupport;
import britenex.ydniu.member.BindList;
import britenex.ydniu.member.BindStatus;
import britenex.ydniu.member.ModifyPwd;
import britenex.ydniu.member.PayWordSet;
import britenex.ydniu.member.SetPayPwdState;
import britenex.ydniu.member.UserPersonalData;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.global.Latte;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: personal data, the security centre (ID card, login password) and the pay password. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest extends AccountTestBase {

    /**
     * Returns the live row, so reading it after an action shows what the server saved.
     */
    private static JSONObject user(int id) {
        return backend.BackendServer.current().store().byId("users", id);
    }

    @Test
    public void personalDataShowsTheUserAndSetsTheNickname() {
        login("13800000001", "zhang123");
        UserPersonalData page = Robolectric.buildActivity(UserPersonalData.class).setup().get();
        // The name shown must be user 1's user_name from the store.
        assertEquals(user(1).getString("user_name"), text(page.getWindow().getDecorView(), R.id.tv_userName));

        click(page.findViewById(R.id.ll_bindNickName));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The nickname field must be laid out wider than 56 px inside the dialog.
        assertTrue(dialog.findViewById(R.id.et_input_nickname).getWidth() > 56);
        ((EditText) dialog.findViewById(R.id.et_input_nickname)).setText("张三丰");
        click(dialog.findViewById(R.id.tv_sure));
        waitFor(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // The success toast alone is not enough: both the backend row and
        // SoftApplication.currentAccount must carry the new nickname.
        assertEquals("张三丰", user(1).getString("nick_name"));
        assertEquals("张三丰", britenex.ydniu.SoftApplication.currentAccount.getNick_name());
    }

    @Test
    public void anAvatarUploadAnsweredWithoutItsResultShowsAnError() throws Exception {
        login("13800000001", "zhang123");
        UserPersonalData page = Robolectric.buildActivity(UserPersonalData.class).setup().get();
        // Every request gets status 200 with an errors list and null data, so the upload succeeds
        // at the HTTP level yet carries no result.
        HttpServer server = answeringServer(200, () -> "{\"errors\":[{\"message\":\"Internal server error\"}],\"data\":null}");
        try {
            // Only the configurator's host is changed here, so the upload from the page goes to
            // the local server.
            Latte.getConfigurator().withApiHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // A blank 60 by 60 bitmap is passed straight to uploadAvatar, which skips any image
            // picker.
            page.uploadAvatar(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
            waitFor(() -> "出现错误，请稍后再试 ！".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("出现错误，请稍后再试 ！", ShadowToast.getTextOfLatestToast());
            // On this error, the audit flag must stay hidden as well.
            assertFalse(page.findViewById(R.id.audit_flag).getVisibility() == View.VISIBLE);
        } finally {
            // This runs in finally so that a failed assertion cannot leave later tests pointed at
            // a stopped server.
            writeApiHost(context());
            server.stop(0);
        }
    }

    @Test
    public void securityCentreBindsAValidIdCardAndMasksIt() {
        login("13800000001", "zhang123");
        BindList list = Robolectric.buildActivity(BindList.class).setup().get();
        click(list.findViewById(R.id.bind_list_card));
        // The card row must open BindStatus; the test then builds it from that intent so it gets
        // the same extras.
        Intent toBind = shadowOf(list).getNextStartedActivity();
        assertEquals(BindStatus.class.getName(), toBind.getComponent().getClassName());

        Activity bind = Robolectric.buildActivity(BindStatus.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.status_edit_IsName)).setText("张三");
        ((EditText) bind.findViewById(R.id.status_edit_IsStatus)).setText("110105194912310021");
        click(bind.findViewById(R.id.status_btn_commit));
        // The first number is refused by the page's own check with the input-error toast, and this
        // toast is read right after the tap.
        assertEquals("身份证输入错误", ShadowToast.getTextOfLatestToast());

        ((EditText) bind.findViewById(R.id.status_edit_IsStatus)).setText("11010519491231002X");
        click(bind.findViewById(R.id.status_btn_commit));
        // Once the commit button reads "无法修改", the binding has been accepted and the fields are
        // locked.
        waitFor(() -> "无法修改".equals(((TextView) bind.findViewById(R.id.status_btn_commit)).getText().toString()));

        // The masked number keeps the first six and the last four characters with eight stars
        // between; the two-character name keeps only its last character after two stars.
        assertEquals("110105********002X", text(bind.getWindow().getDecorView(), R.id.status_edit_IsStatus));
        assertEquals("**三", text(bind.getWindow().getDecorView(), R.id.status_edit_IsName));
        // The store keeps the full unmasked number.
        assertEquals("11010519491231002X", user(1).getString("id_card"));

        // The next login brings the bound card back: the centre shows it bound.
        login("13800000001", "zhang123");
        BindList again = Robolectric.buildActivity(BindList.class).setup().get();
        assertEquals("已绑定", text(again.getWindow().getDecorView(), R.id.list_card_text));
    }

    @Test
    public void modifyLoginPasswordChecksTheOldOne() {
        // User 2 starts with the password li123456, which the store assertions below rely on.
        login("13800000002", "li123456");
        BindList list = Robolectric.buildActivity(BindList.class).setup().get();
        click(list.findViewById(R.id.bind_list_find_Pwd));
        Intent toModify = shadowOf(list).getNextStartedActivity();
        assertEquals(ModifyPwd.class.getName(), toModify.getComponent().getClassName());

        Activity modify = Robolectric.buildActivity(ModifyPwd.class, toModify).setup().get();
        ((EditText) modify.findViewById(R.id.edit_old_pwd)).setText("nope");
        ((EditText) modify.findViewById(R.id.edit_new_pwd)).setText("li654321");
        ((EditText) modify.findViewById(R.id.edit_sure_pwd)).setText("li654321");
        click(modify.findViewById(R.id.text_commit_pwd));
        // A wrong old password gives its toast, and the store must still hold the old password.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("li123456", user(2).getString("password"));

        ((EditText) modify.findViewById(R.id.edit_old_pwd)).setText("li123456");
        // Only the old field is retyped; the new and confirm fields still hold li654321 from the
        // first try.
        click(modify.findViewById(R.id.text_commit_pwd));
        waitFor(modify::isFinishing);
        assertEquals("li654321", user(2).getString("password"));
    }

    /** Taps the pay-password switch and confirms its dialog with the password. */
    private static void switchWithPayPassword(View toggle, String password) {
        // The latest dialog is read straight after the click, so the click must open the password
        // dialog at once; tapText then finds the confirm button by its label.
        click(toggle);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_pwd)).setText(password);
        MainSupport.tapText(dialog.getWindow().getDecorView(), "确定");
    }

    @Test
    public void askingForThePayPasswordIsSwitchedWithItAndAWrongOneIsRefused() {
        // User 1 has no pay password, so the login password zhang123 is the one the dialog
        // accepts.
        login("13800000001", "zhang123");
        PayWordSet menu = Robolectric.buildActivity(PayWordSet.class).setup().get();
        View toggle = menu.findViewById(R.id.payPassWord_switch);
        assertFalse(toggle.isSelected());

        // Until one is set, the pay password is the login password.
        switchWithPayPassword(toggle, "zhang123");
        waitFor(toggle::isSelected);
        assertTrue(toggle.isSelected());
        // Switching on is stored as pay_password_type 1.
        assertEquals(1, user(1).getIntValue("pay_password_type"));

        switchWithPayPassword(toggle, "wrong123");
        // This waits until the newest dialog is the message box, because only the box has
        // box_content and the password dialog does not.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.box_content) != null);
        assertEquals("支付密码错误", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.box_content));
        // The message's parent view must carry a background drawable.
        assertNotNull(((View) ShadowDialog.getLatestDialog().findViewById(R.id.box_content).getParent()).getBackground());
        assertTrue(toggle.isSelected());
        // The refused switch leaves both the toggle and the stored type as they were.
        assertEquals(1, user(1).getIntValue("pay_password_type"));
    }

    @Test
    public void payPasswordIsChangedFromThePayPasswordMenu() {
        login("13800000003", "wang8888");
        PayWordSet menu = Robolectric.buildActivity(PayWordSet.class).setup().get();
        click(menu.findViewById(R.id.bind_list_payPwd));
        // The pay-password row must open SetPayPwdState; it is then built from that intent.
        Intent toChange = shadowOf(menu).getNextStartedActivity();
        assertEquals(SetPayPwdState.class.getName(), toChange.getComponent().getClassName());

        Activity change = Robolectric.buildActivity(SetPayPwdState.class, toChange).setup().get();
        // Until one is set, the pay password is the login password.
        ((EditText) change.findViewById(R.id.edit_old_payPwd)).setText("wang8888");
        ((EditText) change.findViewById(R.id.edit_new_payPwd)).setText("pay123456");
        ((EditText) change.findViewById(R.id.edit_sure_payPwd)).setText("pay123456");
        MainSupport.tapText(change.getWindow().getDecorView(), "提交");
        // A cleared old-password field is the sign that the change went through.
        waitFor(() -> text(change.getWindow().getDecorView(), R.id.edit_old_payPwd).isEmpty());

        assertEquals("pay123456", user(3).getString("pay_password"));
        assertTrue(text(change.getWindow().getDecorView(), R.id.edit_old_payPwd).isEmpty());
        // The menu that opened the change screen stays open.
        assertFalse(menu.isFinishing());

        MainSupport.tapText(change.getWindow().getDecorView(), "忘记密码");
        // The forgot-password label opens a message box with the contact-support text.
        assertEquals("请联系客服,或者登录示例站网页版进行找回支付密码!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.box_content));
    }

    @Test
    public void payPasswordIsKeptWhenTheConfirmationDiffers() {
        login("13800000004", "zhao6666");
        // Built without an intent from the menu, because only the mismatch check is under test.
        Activity change = Robolectric.buildActivity(SetPayPwdState.class).setup().get();
        ((EditText) change.findViewById(R.id.edit_old_payPwd)).setText("zhao6666");
        ((EditText) change.findViewById(R.id.edit_new_payPwd)).setText("pay123456");
        ((EditText) change.findViewById(R.id.edit_sure_payPwd)).setText("pay654321");
        MainSupport.tapText(change.getWindow().getDecorView(), "提交");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.box_content) != null);

        // Different new and confirm passwords bring up the mismatch message box.
        assertEquals("两次输入的新密码不一致!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.box_content));
        // The store's pay_password for user 4 must stay empty, so nothing was sent.
        assertEquals("", user(4).getString("pay_password"));
    }
}
