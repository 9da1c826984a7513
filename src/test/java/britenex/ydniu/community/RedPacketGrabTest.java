/*
 * Checks grabbing a red packet from a board's post. It stores a two-share packet and a post that
 * carries its code, logs in and opens TalkPage on that board. It then taps the packet three times:
 * close without grabbing, open and grab, and open again straight onto the list of grabs. It
 * finally checks the stored grab count.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.main.MainSupport;
import britenex.ydniu.talk.TalkPage;

import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: grabbing a red packet from a post of a board, and the list of who got what. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketGrabTest extends CommunityTestBase {

    /** The dialog shown last once it holds the given view. */
    static Dialog dialogWith(int id) {
        // Waits until the latest dialog is showing and holds the view with the given id. This
        // tells the open dialog (open_grab) apart from the details dialog (grab_close), even while
        // an earlier dialog is still the latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void closingGrabsNothingThenOpenGrabsAndTheListShowsIt() {
        JSONObject p = new JSONObject(true);
        // The code is "3" followed by 50 'a's. The packet holds TotalFen 300 split over Count 2,
        // so each share is 150 fen, the 1.5元 checked below.
        p.put("RpCode", "3" + "a".repeat(50));
        p.put("UserId", 2);
        p.put("Type", 1);
        p.put("Count", 2);
        p.put("TotalFen", 300);
        p.put("Channel", 3);
        server().store().insert("red_packets", p);
        JSONObject t = new JSONObject(true);
        t.put("Id", 7901);
        t.put("Code", "T7901");
        t.put("UserId", 2);
        t.put("Content", "恭喜发财");
        t.put("DateTime", "2026-01-01 10:00:00");
        t.put("MID", 9001);
        // The post carries the packet's code and the board id MID 9001, which ties the post to
        // both the packet and the board.
        t.put("RpCode", p.getString("RpCode"));
        server().store().insert("talks", t);
        login();
        Intent intent = new Intent(context(), TalkPage.class);
        // The board id matches the post's MID, so this board lists the post.
        intent.putExtra(AppStr.lotIdKey, 9001);
        intent.putExtra(AppStr.lotNameKey, "红包");
        TalkPage page = Robolectric.buildActivity(TalkPage.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // Waits for the first row to be laid out with its packet view showing.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.item_red_bag).isShown());

        MainSupport.tapView(list.getChildAt(0).findViewById(R.id.item_red_bag));
        Dialog open = dialogWith(R.id.open_grab);
        // Closing the open dialog must grab nothing; the single stored grab at the end confirms
        // it.
        MainSupport.tapView(open.findViewById(R.id.open_grab_close));
        assertFalse(open.isShowing());

        MainSupport.tapView(list.getChildAt(0).findViewById(R.id.item_red_bag));
        MainSupport.tapView(dialogWith(R.id.open_grab).findViewById(R.id.open_grab));
        Dialog details = dialogWith(R.id.grab_close);
        // 300 fen split evenly over 2 gives 150 fen, shown as 1.5 yuan.
        assertEquals("抢到1.5元", ((TextView) details.findViewById(R.id.gainMoney)).getText().toString()); // an even packet: 3 yuan for 2
        ListView grabs = details.findViewById(R.id.grabListView);
        // The grabber is the user who is logged in by login().
        assertEquals("老张看球", ((TextView) grabs.getChildAt(0).findViewById(R.id.grab_Name)).getText().toString());
        MainSupport.tapView(details.findViewById(R.id.grab_close));
        assertFalse(details.isShowing());

        // grabbed once: the packet now opens on the list, with no 开
        MainSupport.tapView(list.getChildAt(0).findViewById(R.id.item_red_bag));
        // The third tap goes straight to the details dialog, and its list holds the one grab.
        assertEquals(1, dialogWith(R.id.grab_close).<ListView>findViewById(R.id.grabListView).getAdapter().getCount());
        assertEquals(1, server().store().rows("red_packet_grabs").size());
    }
}
