/*
 * Tests the expert recommendation screens against the backend's columns, column_orders and billing
 * data. It covers buying a column on its detail page, the tabs of the 更多专家 page, pull-to-refresh
 * on the experts page, and rows of the expert and bought-column lists opening the right detail
 * activity. Billing answers unpaid until a test marks user 1 as paid. Rows and billing state added
 * for a test are undone in finally blocks. tapRow builds a list screen, waits for rows, taps one
 * by its text and returns the intent that was started.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import britenex.ydniu.R;
import britenex.ydniu.famousRecommend.Famous;
import britenex.ydniu.famousRecommend.FamousAllNews;
import britenex.ydniu.famousRecommend.FamousList;
import britenex.ydniu.famousRecommend.FamousNewsDetails;
import britenex.ydniu.famousRecommend.FamousReadList;
import britenex.ydniu.famousRecommend.RecommendMainPage;
import britenex.ydniu.main.MainSupport;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 7: the expert and bought-column lists' rows, the 更多专家 page's columns, a column's detail and its purchase with the balance. */
@RunWith(RobolectricTestRunner.class)
public class ExpertColumnTest extends CommunityTestBase {

    @Test
    public void buyingAColumnWithTheBalanceUnlocksItsPlanOncePaid() throws Exception {
        login();
        Intent intent = new Intent(context(), FamousNewsDetails.class);
        // Column 9001 is passed as a long extra under "DbNo".
        intent.putExtra("DbNo", 9001L);
        FamousNewsDetails page = Robolectric.buildActivity(FamousNewsDetails.class, intent).setup().get();
        TextView price = page.findViewById(R.id.unscramble_pay);
        // The price loads asynchronously; the wait ends once its text contains 8.
        waitFor(() -> price.getText().toString().contains("8"));
        // A visible pay_for_it area means the column is not yet bought.
        assertEquals(View.VISIBLE, page.findViewById(R.id.pay_for_it).getVisibility());

        MainSupport.tapText(page.getWindow().getDecorView(), "支付");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        MainSupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即支付");
        waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        // The unpaid attempt still records exactly one order for column 9001, marked unpaid, and
        // the pay area stays visible.
        List<JSONObject> orders = server().store().where("column_orders", o -> o.getLongValue("db_no") == 9001);
        assertEquals(1, orders.size());
        assertFalse(orders.get(0).getBooleanValue("paid"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.pay_for_it).getVisibility());

        // paid with the balance: 支付成功 and the plan shown without reopening the column
        server().billing().setPaid(server().store().byId("users", 1), true);
        try {
            MainSupport.tapText(page.getWindow().getDecorView(), "支付");
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
            MainSupport.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即支付");
            // Hiding the pay area is the sign the page reacted to the paid answer without being
            // reopened.
            waitFor(() -> page.findViewById(R.id.pay_for_it).getVisibility() == View.GONE);
            assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
            WebView plan = page.findViewById(R.id.text_plan_description_webView);
            assertEquals(View.VISIBLE, plan.getVisibility());
            // The plan is passed to the WebView through loadDataWithBaseURL, and its data must
            // contain the stored plan content.
            assertTrue(shadowOf(plan).getLastLoadDataWithBaseURL().data.contains("红球胆码 07 12"));
        } finally {
            server().billing().setPaid(server().store().byId("users", 1), false);
        }
    }

    @Test
    public void moreExpertsListsTheColumnsOfALotteryType() {
        login();
        RecommendMainPage experts = Robolectric.buildActivity(RecommendMainPage.class).setup().get();
        RecyclerView hot = experts.findViewById(R.id.famousTopList);
        waitFor(() -> hot.getChildCount() > 0);
        MainSupport.tapText(experts.getWindow().getDecorView(), "更多专家");
        // The page is built from the intent the experts page started when 更多专家 was tapped.
        FamousAllNews page = Robolectric.buildActivity(FamousAllNews.class, shadowOf(experts).getNextStartedActivity()).setup().get();
        // The view pager must have a laid-out height so its tab pages can show.
        assertTrue(page.findViewById(R.id.famous_viewpager).getHeight() > 0);
        RecyclerView first = page.findViewById(R.id.recycleList);
        waitFor(() -> first.getChildCount() > 0);
        // the first tab, 竞足: its column of 八方来财 opens by a tap
        MainSupport.tapText(page.getWindow().getDecorView(), "八方来财");
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(FamousNewsDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(9002, opened.getLongExtra("DbNo", 0));
        // 任九 has no columns: its page says 暂无数据
        MainSupport.tapText(page.getWindow().getDecorView(), "任九");
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments, so position 3 is the fourth tab, 任九.
        View noData = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.famous_viewpager + ":3").getView().findViewById(R.id.ll_no_data);
        // The empty view is only checked once it has been laid out with height.
        waitFor(() -> noData.getHeight() > 0);
        assertTrue(noData.isShown() && noData.getHeight() > 0);
    }

    @Test
    public void pullingTheExpertsPageToRefreshFetchesNewColumns() throws Exception {
        login();
        RecommendMainPage experts = Robolectric.buildActivity(RecommendMainPage.class).setup().get();
        RecyclerView list = experts.findViewById(R.id.famousList);
        // the header and the three columns
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        JSONObject column = new JSONObject();
        column.put("DbNo", 9004L);
        column.put("ExpertId", 101);
        column.put("plan_title", "大乐透后区精选");
        column.put("plan_lotteryType", 39);
        column.put("plan_type", 1);
        column.put("plan_salePrice", 6);
        column.put("plan_beginTime", "2026-12-20 20:30:00");
        column.put("plan_content", "后区 03 09");
        column.put("plan_summary", "后区两码");
        column.put("sort_hot", 50);
        server().store().insert("columns", column);
        try {
            // pulled to refresh, the page asks again rather than showing what it kept
            SwipeRefreshLayout.OnRefreshListener refresh = field(experts.findViewById(R.id.swipeLayout), "mListener");
            refresh.onRefresh();
            waitFor(() -> list.getAdapter().getItemCount() == 5);
            assertEquals(5, list.getAdapter().getItemCount());
        } finally {
            // Removing the inserted column restores the table for other tests even when the
            // refresh check fails.
            server().store().table("columns").remove(column);
        }
    }

    /** Opens a list screen of experts or columns and taps the row that shows the text: what it starts. */
    static Intent tapRow(Class<? extends Activity> screen, String text) {
        Activity page = Robolectric.buildActivity(screen).setup().get();
        // Each list screen used here must have a RecyclerView with the famous_list id; the tap
        // waits until it has rows.
        RecyclerView list = page.findViewById(R.id.famous_list);
        waitFor(() -> list.getChildCount() > 0);
        MainSupport.tapText(page.getWindow().getDecorView(), text);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void anExpertsRowOpensTheExpert() {
        Intent opened = tapRow(FamousList.class, "彩海明灯");
        assertEquals(Famous.class.getName(), opened.getComponent().getClassName());
        // The expert id is sent as a long extra under "ExpertId".
        assertEquals(101, opened.getLongExtra("ExpertId", 0));
    }

    @Test
    public void aBoughtColumnsRowOpensTheColumn() {
        login();
        // A paid order of user 1 for column 9002 is what places that column in the bought-column
        // list.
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
