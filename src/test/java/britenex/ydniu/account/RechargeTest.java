/*
 * Drives the recharge screen against the backend that BackendServer.current() exposes. Each test
 * logs in, opens the channel grid, taps an amount and the commit button, then checks the toast,
 * dialog or started activity. Where money would move, it also checks that user 1's stored balance
 * has not changed. open() is the common entry point and returns only once the grid holds three
 * channels. The redeem test follows the intent the recharge page started into the redeem-code
 * activity. One test appends a fourth channel to the stored channel table and takes it out again
 * in a finally block.
 */
package britenex.ydniu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import britenex.ydniu.R;
import britenex.ydniu.member.BindStatus;
import britenex.ydniu.recharge.RechargeListNew;
import britenex.ydniu.recharge.RedeemCode;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: recharge through the channels (the billing stand-in answers unpaid) and by redeem code. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends AccountTestBase {

    /**
     * Channels load asynchronously, so the page is returned only after waitFor has seen three
     * adapter items. The assertEquals repeats the check so that a wait which returned without
     * reaching three still fails here.
     */
    private static RechargeListNew open() {
        login("13800000001", "zhang123");
        RechargeListNew page = Robolectric.buildActivity(RechargeListNew.class).setup().get();
        GridView channels = page.findViewById(R.id.list_bank_pay);
        waitFor(() -> channels.getAdapter().getCount() == 3);
        assertEquals(3, channels.getAdapter().getCount());
        return page;
    }

    @Test
    public void paymentIsAnsweredUnpaidAndTheBalanceStays() {
        RechargeListNew page = open();
        // the first channel, which the payment goes through, is the one shown chosen
        GridView channels = page.findViewById(R.id.list_bank_pay);
        // Only position 0 may show its choice image selected, which ties the default choice to the
        // first listed channel.
        for (int i = 0; i < 3; i++) assertEquals(i == 0, channels.getChildAt(i).findViewById(R.id.item_img_choice).isSelected());
        click(page.findViewById(R.id.ct_money_100));
        assertEquals("100", ((EditText) page.findViewById(R.id.edit_bc_money)).getText().toString());
        click(page.findViewById(R.id.text_bankcard_commit));
        // The payment answer arrives after a request, so the test waits for the toast text instead
        // of reading it straight after the click.
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        // The balance must still read 128.5 after the unpaid answer. The 0.001 delta only absorbs
        // double rounding, so any credit at all fails the test.
        assertEquals(128.5, backend.BackendServer.current().store().byId("users", 1).getDoubleValue("balance"), 0.001);
    }

    @Test
    public void aWebPageChannelWithoutItsAddressClosesTheWaitAndSaysSo() {
        // a 支付宝 channel paid on a web page, listed first, whose config names no page address
        JSONObject alipay = new JSONObject();
        // With SortSerial 0 this channel is listed first and becomes the chosen one. Its
        // JsonConfig is an empty object, so it names no page address.
        alipay.put("ChannelId", 24);
        alipay.put("ChannelName", "支付宝");
        alipay.put("SortSerial", 0);
        alipay.put("CheckIdentity", false);
        alipay.put("H5", false);
        alipay.put("JsonConfig", "{}");
        alipay.put("State", 0);
        // The test changes the array that table() returns, and it relies on the page loading four
        // channels afterwards, which shows the backend serves what is added here.
        com.alibaba.fastjson.JSONArray stored = backend.BackendServer.current().store().table("recharge_channels");
        stored.add(alipay);
        try {
            login("13800000001", "zhang123");
            RechargeListNew page = Robolectric.buildActivity(RechargeListNew.class).setup().get();
            GridView channels = page.findViewById(R.id.list_bank_pay);
            waitFor(() -> channels.getAdapter().getCount() == 4);
            click(page.findViewById(R.id.ct_money_100));
            click(page.findViewById(R.id.text_bankcard_commit));

            // The dialog shown for the commit must be a ProgressDialog that has already been
            // dismissed, followed by the channel error toast. Together these show that the wait is
            // closed before the error is reported.
            assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("充值渠道异常", ShadowToast.getTextOfLatestToast());
        } finally {
            // Removing the channel in finally restores three channels even when an assertion
            // fails; otherwise open() in later tests would find four.
            stored.remove(alipay);
        }
    }

    @Test
    public void lessThanTenYuanIsRefused() {
        RechargeListNew page = open();
        ((EditText) page.findViewById(R.id.edit_bc_money)).setText("5");
        click(page.findViewById(R.id.text_bankcard_commit));
        assertEquals("充值金额不能少于10元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChannelNeedingTheRealNameSendsToTheIdCardPage() {
        RechargeListNew page = open();
        GridView channels = page.findViewById(R.id.list_bank_pay);
        // A null view with position 2 and id 2 selects the third channel, the one that requires
        // real-name verification.
        channels.performItemClick(null, 2, 2);
        // 10 is exactly the minimum, so the amount check passes and the identity gate is what
        // stops the payment.
        click(page.findViewById(R.id.ct_money_10));
        click(page.findViewById(R.id.text_bankcard_commit));

        Dialog gate = ShadowDialog.getLatestDialog();
        assertNotNull(gate);
        // 取消 sits beside 去认证, under the message
        View no = gate.findViewById(R.id.tips_cancel), yes = gate.findViewById(R.id.tips_sure);
        // Layout check: the cancel button is laid out with width, shares a top edge with the
        // confirm button, sits to its left, and its row starts below the message.
        assertTrue(no.getWidth() > 0 && no.getTop() == yes.getTop() && no.getRight() <= yes.getLeft()
                && ((View) no.getParent()).getTop() >= gate.findViewById(R.id.tips_content).getBottom());
        // Confirming the gate must start BindStatus, which the next started-activity intent shows.
        click(gate.findViewById(R.id.tips_sure));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(BindStatus.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void redeemCodeGoesThroughBillingToo() {
        RechargeListNew page = open();
        // The title bar's right-hand text leads to the redeem-code screen.
        click(page.findViewById(R.id.top_text_r));
        Intent toRedeem = shadowOf(page).getNextStartedActivity();
        assertEquals(RedeemCode.class.getName(), toRedeem.getComponent().getClassName());

        // The activity is built from the intent the recharge page started, so it receives whatever
        // extras the page put in.
        RedeemCode redeem = Robolectric.buildActivity(RedeemCode.class, toRedeem).setup().get();
        ((EditText) redeem.findViewById(R.id.edit_redeem_code)).setText("NOPE");
        click(redeem.findViewById(R.id.text_redeem_commit));
        // An unknown code is refused asynchronously with the invalid-code toast.
        waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());

        ((EditText) redeem.findViewById(R.id.edit_redeem_code)).setText("YDN2024");
        // A code the backend accepts still goes through billing, which answers unpaid, so the
        // toast matches the channel payment's.
        click(redeem.findViewById(R.id.text_redeem_commit));
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        // As with channel payment, the unpaid answer must leave the balance unchanged.
        assertEquals(128.5, backend.BackendServer.current().store().byId("users", 1).getDoubleValue("balance"), 0.001);
    }
}
