package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.famousRecommend.Famous;
import britenex.ydniu.famousRecommend.FamousList;
import britenex.ydniu.famousRecommend.FamousNewsDetails;
import britenex.ydniu.famousRecommend.FamousReadList;
import britenex.ydniu.main.MainSupport;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 7: the expert and bought-column lists' rows, a column's detail and its purchase, which the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ExpertColumnTest extends CommunityTestBase {

    @Test
    public void buyingAColumnStaysUnpaid() throws Exception {
        login();
        Intent intent = new Intent(context(), FamousNewsDetails.class);
        intent.putExtra("DbNo", 9001L);
        FamousNewsDetails page = Robolectric.buildActivity(FamousNewsDetails.class, intent).setup().get();
        TextView price = page.findViewById(R.id.unscramble_pay);
        waitFor(() -> price.getText().toString().contains("8"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.pay_for_it).getVisibility());

        View noContent = field(page, "noContentImage");
        noContent.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.pay_commit).performClick();
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        List<JSONObject> orders = server().store().where("column_orders", o -> o.getLongValue("db_no") == 9001);
        assertEquals(1, orders.size());
        assertFalse(orders.get(0).getBooleanValue("paid"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.pay_for_it).getVisibility());
    }

    /** Opens a list screen of experts or columns and taps the row that shows the text: what it starts. */
    static Intent tapRow(Class<? extends Activity> screen, String text) {
        Activity page = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = page.findViewById(R.id.famous_list);
        waitFor(() -> list.getChildCount() > 0);
        MainSupport.tapText(page.getWindow().getDecorView(), text);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void anExpertsRowOpensTheExpert() {
        Intent opened = tapRow(FamousList.class, "彩海明灯");
        assertEquals(Famous.class.getName(), opened.getComponent().getClassName());
        assertEquals(101, opened.getLongExtra("ExpertId", 0));
    }

    @Test
    public void aBoughtColumnsRowOpensTheColumn() {
        login();
        JSONObject order = new JSONObject();
        order.put("user_id", 1);
        order.put("db_no", 9002);
        order.put("paid", true);
        server().store().insert("column_orders", order);
        Intent opened = tapRow(FamousReadList.class, "主队状态火热");
        assertEquals(FamousNewsDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(9002, opened.getLongExtra("DbNo", 0));
    }
}
