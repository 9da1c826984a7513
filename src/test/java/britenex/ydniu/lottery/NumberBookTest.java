/*
 * Logs in as the backend's first user, opens the number book and waits for its three saved
 * tickets. It then checks each row's outcome text, the detail screen the first row opens, and that
 * deleting the second row removes it both from the list and from the backend's "haomaben" rows.
 */
package britenex.ydniu.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.R;
import britenex.ydniu.activity.NumberBookActivity;
import britenex.ydniu.activity.NumberDetailsActivity;
import britenex.ydniu.bean.NumberBookBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 3: the saved tickets, each checked against its draw, the detail, and deleting. */
@RunWith(RobolectricTestRunner.class)
public class NumberBookTest extends LotteryTestBase {

    @Test
    public void savedTicketsShowWonLostAndWaitingAndCanBeDeleted() {
        // Waits for the app's own login call to succeed, so the book's request is made as that
        // user.
        login();
        NumberBookActivity book = Robolectric.buildActivity(NumberBookActivity.class,
                new Intent(context(), NumberBookActivity.class)).setup().get();
        RecyclerView list = book.findViewById(R.id.number_book_recycler_view);
        // waitFor gives up after 15 seconds without failing; a short list then fails in the checks
        // below.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Laying the list out makes RecyclerView create its row views; before layout it may have
        // no children.
        List<View> rows = rows(list);
        // newest first: 双色球 3 reds + blue (10元), 大乐透 nothing, 福彩3D not drawn yet
        assertTrue(allText(rows.get(0)), allText(rows.get(0)).contains("中奖10元"));
        // The winning badge shows only on the winning row.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.zhong_jiang_iv).getVisibility());
        assertTrue(allText(rows.get(1)), allText(rows.get(1)).contains("未中奖"));
        assertTrue(allText(rows.get(2)), allText(rows.get(2)).contains("等待开奖"));

        rows.get(0).findViewById(R.id.number_book_item_look).performClick();
        Intent detail = started(book);
        assertEquals(NumberDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the whole ticket as a parcelable under "data_key"; its issue ties
        // it to the first row.
        NumberBookBean bean = detail.getParcelableExtra("data_key");
        assertEquals("2024135", bean.issue);
        NumberDetailsActivity details = Robolectric.buildActivity(NumberDetailsActivity.class, detail).setup().get();
        assertTrue(text(details.getWindow().getDecorView(), R.id.number_book_winning_info_tv).contains("中奖10元"));

        // Deletes the 未中奖 ticket; the wait below rides on the delete request coming back.
        rows.get(1).findViewById(R.id.number_book_item_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Two rows left on the backend shows the delete reached the server, not just the adapter.
        assertEquals(2, backend.BackendServer.current().store().rows("haomaben").size());
    }
}
