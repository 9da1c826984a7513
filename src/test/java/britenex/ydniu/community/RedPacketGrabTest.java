package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import britenex.ydniu.async.RedPacketAsync;
import britenex.ydniu.entity.GrabRedPacketDetail;
import britenex.ydniu.entity.RedPacketInfo;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 5: grabbing a red packet from a post as the feed does it, and the list of who got what. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketGrabTest extends CommunityTestBase {

    @Test
    public void grabOnceThenTheListAndCountsShowIt() {
        JSONObject p = new JSONObject(true);
        p.put("RpCode", "3" + "a".repeat(50));
        p.put("UserId", 2);
        p.put("Type", 1);
        p.put("Count", 2);
        p.put("TotalFen", 300);
        p.put("Channel", 3);
        server().store().insert("red_packets", p);
        login();
        RedPacketAsync async = new RedPacketAsync(context());
        double[] got = {-1};
        async.grabRedPacket(p.getString("RpCode"), money -> got[0] = money);
        waitFor(() -> got[0] >= 0);
        assertEquals(1.5, got[0], 0.001); // an even packet: 3 yuan for 2

        RedPacketInfo[] info = new RedPacketInfo[1];
        async.getRedPacketInfo(p.getString("RpCode"), i -> info[0] = i);
        waitFor(() -> info[0] != null);
        assertEquals(1, info[0].getFinishCount());
        assertEquals(2, info[0].getTotal());
        assertEquals(1.5, info[0].getMyMoney(), 0.001);

        Object[] details = new Object[1];
        async.getGrabDetail(p.getString("RpCode"), 1, d -> details[0] = d);
        waitFor(() -> details[0] != null);
        @SuppressWarnings("unchecked")
        List<GrabRedPacketDetail> rows = (List<GrabRedPacketDetail>) details[0];
        assertEquals(1, rows.size());
        assertEquals("老张看球", rows.get(0).getName());

        async.grabRedPacket(p.getString("RpCode"), money -> got[0] = -2);
        waitFor(() -> "您已领取过该红包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您已领取过该红包", ShadowToast.getTextOfLatestToast());
        assertTrue(got[0] > 0);
    }
}
