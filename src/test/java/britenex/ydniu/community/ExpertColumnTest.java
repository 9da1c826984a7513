package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import britenex.ydniu.R;
import britenex.ydniu.famousRecommend.FamousNewsDetails;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 7: an expert column's detail and its purchase, which the billing stand-in answers unpaid. */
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
}
