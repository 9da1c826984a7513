package britenex.ydniu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.entity.SchemeDetails;
import britenex.ydniu.member.PrintNumberDetails;
import britenex.ydniu.member.PrizeDetails;

import com.britenex.common.AppStr;
import britenex.ydniu.member.AccountDetails;
import britenex.ydniu.member.Reward;
import britenex.ydniu.member.fragment.Account_Draw;
import britenex.ydniu.member.fragment.Account_Recharge;
import britenex.ydniu.member.fragment.Account_all;
import britenex.ydniu.member.fragment.Account_red;
import britenex.ydniu.member.fragment.RecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 6: the account records (all, recharges, withdrawals, red packets, tips) and their date ranges. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends AccountTestBase {

    /**
     * Returns the first attached fragment of the given type; the pages are added by the activity
     * itself, so a missing one fails the test here rather than as a null later.
     */
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Counts the items the page's adapter holds, which may be more than are laid out on screen;
     * getView() is null until the fragment has created its view.
     */
    private static int rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void accountPagesListTheLastWeekThenTheChosenRange() {
        login("13800000001", "zhang123");
        // Set before setup so the pages' first requests use the week range; the field is static,
        // so each test sets its own value.
        AccountDetails.selectedDateType = 1;
        AccountDetails details = Robolectric.buildActivity(AccountDetails.class).setup().get();
        Account_all all = fragment(details, Account_all.class);
        Account_Recharge recharges = fragment(details, Account_Recharge.class);
        Account_Draw draws = fragment(details, Account_Draw.class);
        Account_red red = fragment(details, Account_red.class);
        // The four pages load independently, so the wait covers all of them before any assertion.
        waitFor(() -> rows(all) == 3 && rows(recharges) == 1 && rows(draws) == 1 && rows(red) == 2);

        assertEquals(3, rows(all));        // today, 2 and 5 days ago; not 20 or 60 days ago
        assertEquals(1, rows(recharges));  // today; not 10 or 80 days ago
        assertEquals(1, rows(draws));
        assertEquals(2, rows(red));

        // The rows are drawn on the visible page, not only held by the adapter.
        RecyclerView list = all.getView().findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals(3, list.getChildCount());

        // 近三月, picked from the date filter as a user does.
        pickDateRange(details, 3);
        waitFor(() -> rows(all) == 5 && rows(recharges) == 3);
        assertEquals(5, rows(all));
        assertEquals(3, rows(recharges));

        // 今天: no withdrawal that day, so its page empties and says so
        pickDateRange(details, 0);
        waitFor(() -> rows(all) == 1 && rows(draws) == 0);
        assertEquals(1, rows(all));
        assertEquals(0, rows(draws));
        assertEquals(View.VISIBLE, draws.getView().findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void anEmptyLaterPageKeepsTheRowsShown() {
        // Rows go straight into the backend's distills table for user 2, dated today so the week
        // range includes them; the list is expected to show fifteen per page.
        for (int i = 0; i < 30; i++) {   // two full pages of this week's withdrawals
            com.alibaba.fastjson.JSONObject row = new com.alibaba.fastjson.JSONObject();
            row.put("user_id", 2);
            row.put("Id", 3100 + i);
            row.put("Money", 10.0);
            row.put("InitTime", java.time.LocalDate.now() + " 10:00:00");
            backend.BackendServer.current().store().insert("distills", row);
        }
        login("13800000002", "li123456");
        AccountDetails.selectedDateType = 1;
        AccountDetails details = Robolectric.buildActivity(AccountDetails.class).setup().get();
        Account_Draw draws = fragment(details, Account_Draw.class);
        waitFor(() -> rows(draws) == 15);
        com.aspsine.swipetoloadlayout.SwipeToLoadLayout more = draws.getView().findViewById(R.id.swipeToLoadLayout);
        // Asking the swipe layout to load more fetches the next page, which is appended: 15 + 15 =
        // 30.
        more.setLoadingMore(true);
        waitFor(() -> rows(draws) == 30);
        assertEquals(30, rows(draws));

        // the third page comes back empty
        more.setLoadingMore(true);
        // An empty page changes nothing that could be awaited, so the looper simply runs for a
        // second before the test checks that the rows stay and the empty-data view stays hidden.
        idleFor(1000);
        assertEquals(30, rows(draws));
        assertEquals(View.GONE, draws.getView().findViewById(R.id.ll_no_data).getVisibility());
    }

    /** Taps the date filter and the range at the given row of the list it opens. */
    private static void pickDateRange(AccountDetails details, int row) {
        click(details.findViewById(R.id.top_set_Time));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView ranges = popup.getContentView().findViewById(R.id.pop_scores_list);
        // The popup offers four ranges; the tests use row 0 for 今天 and row 3 for 近三月.
        assertEquals(4, ranges.getAdapter().getCount());
        ranges.performItemClick(null, row, row);
        // The pick closes the popup before the pages reload.
        assertFalse(popup.isShowing());
    }

    @Test
    public void aWithdrawalUnderReviewIsTakenBack() {
        login("13800000001", "zhang123");
        AccountDetails.selectedDateType = 3;   // 近三月: the one under review is 40 days old
        AccountDetails details = Robolectric.buildActivity(AccountDetails.class).setup().get();
        Account_Draw draws = fragment(details, Account_Draw.class);
        waitFor(() -> rows(draws) == 2);
        RecyclerView list = draws.getView().findViewById(R.id.swipe_target);
        // Position 1 is bound into a holder made by hand, so its views can be read and clicked
        // without depending on which rows the RecyclerView has laid out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("审核中", ((android.widget.TextView) row.itemView.findViewById(R.id.item1_txt_state)).getText().toString());

        click(row.itemView.findViewById(R.id.tem1_txt_Cancel_apply));
        waitFor(() -> "撤销成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("撤销成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The cancel is checked in the backend store too: withdrawal 3002 must now carry Result
        // -2.
        assertEquals(-2, backend.BackendServer.current().store().find("distills", "Id", 3002).getIntValue("Result"));
    }

    @Test
    public void redPacketRecordsSumTheChosenPeriod() {
        login("13800000001", "zhang123");
        Reward reward = Robolectric.buildActivity(Reward.class).setup().get();
        RecordFragment packets = fragment(reward, RecordFragment.class);
        // Both pages (收到, 发出) load at once; each sets its summary when its request is done.
        waitFor(() -> "3.2元".equals(packets.tv_left_money.getText().toString())
                && packets.tv_right_money.getText().length() > 0);
        assertEquals("3.2元", packets.tv_left_money.getText().toString());
        assertEquals("共收到(1个)", packets.tv_left_explain.getText().toString());

        // Cleared so the wait below sees the right-hand summary set again by the reload, not the
        // value left from the first load.
        packets.tv_right_money.setText("");
        // 近三月, picked from the period control's list as a user does
        click(reward.findViewById(R.id.layout_reward_date));
        ListView periods = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Row 2 of the period dialog is 近三月, as the label check below confirms.
        periods.performItemClick(null, 2, 2);
        assertEquals("近三月", text(reward.getWindow().getDecorView(), R.id.reward_date));
        // waits for both reloads, so no answer lands in a later test
        waitFor(() -> "4.3元".equals(packets.tv_left_money.getText().toString())
                && packets.tv_right_money.getText().length() > 0);
        assertEquals("4.3元", packets.tv_left_money.getText().toString());   // 3.2 + 1.1, to the fen
        assertEquals("共收到(2个)", packets.tv_left_explain.getText().toString());
        assertEquals(View.VISIBLE, packets.getView().getVisibility());
    }

    @Test
    public void printDetailsListTheSchemesTickets() {
        Intent intent = new Intent(context(), PrintNumberDetails.class);
        intent.putExtra(AppStr.schemeIdKey, 51001);
        intent.putExtra(AppStr.nameKey, "出票明细");
        intent.putExtra(AppStr.datasKey, "");
        PrintNumberDetails page = Robolectric.buildActivity(PrintNumberDetails.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // Items arrive after the request posts back to the main looper, so the count is awaited
        // before it is asserted.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void prizeDetailsShowTheBuyersShareOfTheScheme() {
        // A plain host activity is started only so the intent that IntentUtils.startPrizeDetails
        // builds can be caught with getNextStartedActivity and used to open PrizeDetails.
        androidx.fragment.app.FragmentActivity from = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        SchemeDetails scheme = new SchemeDetails();
        scheme.WinMoney = 1000;
        scheme.EditWinMoney = 1000;
        scheme.EditWinMoneyTaxed = 1000;
        scheme.InitUserCobuyBonus = 50;
        IntentUtils.startPrizeDetails(from, scheme, 0.2, 0);
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        PrizeDetails page = Robolectric.buildActivity(PrizeDetails.class, intent).setup().get();
        // 1000 won and 50 co-buy commission at a 0.2 share: 200 - 10 = 190.
        assertEquals("190.0元", text(page.getWindow().getDecorView(), R.id.text_win_prize));
    }
}
