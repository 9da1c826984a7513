/*
 * Tests the share page that makes a red packet, in Robolectric against the test server. Each test
 * opens the page for board 102, enters an amount in yuan, a count and a message, and taps commit.
 * Results are checked in the store's red_packets rows, in toasts and in the next started activity.
 * The server's billing marks whether the user has paid, and the tests set it to decide whether a
 * packet is stored.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.main.MainSupport;
import britenex.ydniu.talk.TalkPage;
import britenex.ydniu.talk.publish.RedPacketByShare;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Job 5: a red packet made on the share page, its amount in fen and the way to claim it. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest extends CommunityTestBase {

    static RedPacketByShare open() {
        Intent intent = new Intent(context(), RedPacketByShare.class);
        intent.putExtra(AppStr.LOT_ID, 102);
        intent.putExtra(AppStr.LOT_NAME, "福彩");
        return Robolectric.buildActivity(RedPacketByShare.class, intent).setup().get();
    }

    /**
     * The amount is typed in yuan, as a user enters it; the message is the same in every test.
     */
    static void fill(RedPacketByShare page, String yuan, String count) {
        ((EditText) page.findViewById(R.id.red_packet_total_money_edit)).setText(yuan);
        ((EditText) page.findViewById(R.id.red_packet_count)).setText(count);
        ((EditText) page.findViewById(R.id.red_packet_msg)).setText("恭喜发财");
        page.findViewById(R.id.red_packet_commit).performClick();
    }

    static List<JSONObject> packets() {
        return server().store().rows("red_packets");
    }

    @Test
    public void unpaidPacketIsRefused() {
        login();
        // Marks user 1 unpaid, so the commit is refused.
        server().billing().setPaid(server().store().byId("users", 1), false);
        RedPacketByShare page = open();
        // The count before, so the check does not depend on rows other tests left.
        int before = packets().size();
        fill(page, "2", "4");
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, packets().size());
    }

    @Test
    public void paidPacketKeepsTheExactFenAndOpensTheBoard() {
        login();
        server().billing().setPaid(server().store().byId("users", 1), true);
        RedPacketByShare page = open();
        TextView total = page.findViewById(R.id.red_packet_total_money);
        // Picks share as the way to claim from the popup the tap opens; the label then reads 分享
        // and the stored Channel is expected to be 2.
        MainSupport.tapText(page.getWindow().getDecorView(), "领取方式");
        MainSupport.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享领取");
        assertEquals("分享", ((TextView) page.findViewById(R.id.text_getChannel)).getText().toString());
        fill(page, "0.29", "2");
        assertEquals("￥0.29", total.getText().toString());
        waitFor(() -> packets().stream().anyMatch(p -> p.getIntValue("UserId") == 1));
        // The newest packet is taken as the last row.
        JSONObject made = packets().get(packets().size() - 1);
        assertEquals(29, made.getIntValue("TotalFen")); // 0.29 yuan, not 28 fen
        assertEquals(2, made.getIntValue("Count"));
        assertEquals(0, made.getIntValue("Type"));
        assertEquals(2, made.getIntValue("Channel"));
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null); // the answer reaches the app after the store
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TalkPage.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra(AppStr.lotIdKey, 0));
        // The packet's RpCode must also appear on a talk row, linking the post to the packet.
        assertTrue(server().store().rows("talks").stream().anyMatch(t -> made.getString("RpCode").equals(t.getString("RpCode"))));
    }

    @Test
    public void aLoneDecimalPointAsksForTheAmount() {
        login();
        RedPacketByShare page = open();
        int before = packets().size();
        // A lone decimal point gives no amount, so the page asks for one with a toast.
        fill(page, ".", "2");
        assertEquals("请输入红包金额.", ShadowToast.getTextOfLatestToast());
        // Idle time lets any request that was started reach the store before the counts are
        // compared.
        idleFor(500);
        assertEquals(before, packets().size());
    }

    @Test
    public void aZeroCountKeepsTheAmountWhenSwitchingToPerPacket() {
        RedPacketByShare page = open();
        EditText amount = page.findViewById(R.id.red_packet_total_money_edit);
        amount.setText("5");
        ((EditText) page.findViewById(R.id.red_packet_count)).setText("0");
        // Switching to per-packet with a count of 0 must keep the amount, which then reads 5.0.
        page.findViewById(R.id.red_packet_change1).performClick();
        assertEquals("5.0", amount.getText().toString());
    }
}
