/*
 * Checks ExpertsRecommendActivity, the news page of a lottery chosen by the "lotteryId" extra, and
 * the detail page it opens. The first test adds a news row to the backend's store and follows it
 * into NewsDetailActivity, checking the address the web view loaded. The other two fill the local
 * column table through threeColumns. They then check which tab the pager shows and which news type
 * each cached NewsPager was given, keyed by the column keys in columnByKey. Each of those tests
 * deletes the table rows in finally, so the next test starts with an empty column table.
 */
package britenex.ydniu.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.R;
import britenex.ydniu.db.DatabaseHelper;
import britenex.ydniu.entity.NewsColumnBean;
import britenex.ydniu.entity.NewsInfo;
import britenex.ydniu.main.MainSupport;
import britenex.ydniu.news.ExpertsRecommendActivity;
import britenex.ydniu.news.NewsDetailActivity;
import britenex.ydniu.news.NewsPager;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Job 8: a lottery's news page and a news item's detail page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends CommunityTestBase {

    @Test
    public void newsPageListsTheNewsAndOpensTheDetail() throws Exception {
        // a news item the stand-in's store got while it runs, the newest one
        JSONObject added = server().store().where("news", n -> n.getIntValue("LotId") == 5).get(0).clone();
        added.put("Id", 5999);
        added.put("Title", "双色球今晚前瞻");
        // Today's date at 23:59:59 makes this item the newest, so it must come first in the list.
        added.put("UpdateTime", new SimpleDateFormat("yyyy-MM-dd 23:59:59").format(new Date()));
        server().store().insert("news", added);
        Intent intent = new Intent(context(), ExpertsRecommendActivity.class);
        intent.putExtra("lotteryId", 5);
        ExpertsRecommendActivity page = Robolectric.buildActivity(ExpertsRecommendActivity.class, intent).setup().get();
        // pagerCache fills as the pages are built, and the first cached pager is the one on screen
        // here.
        waitFor(() -> !page.pagerCache.isEmpty());
        NewsPager pager = page.pagerCache.values().iterator().next();
        List<NewsInfo> news = field(pager, "newsList");
        waitFor(() -> !news.isEmpty());
        assertTrue(news.size() > 0);

        NewsInfo first = news.get(0);
        assertEquals(5999, first.getId());
        // Tapping the title must start NewsDetailActivity, which is then built from that intent.
        MainSupport.tapText(page.getWindow().getDecorView(), "双色球今晚前瞻");
        NewsDetailActivity shown = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        com.tencent.smtt.sdk.WebView web = shown.findViewById(R.id.wb);
        // The SDK web view's getView returns the system WebView, and that is what Robolectric's
        // shadow records loads on.
        android.webkit.WebView system = (android.webkit.WebView) web.getView();
        // The expected address is the api host plus info/, the item's LotCode, its TypeCode and
        // its id with .html.
        assertEquals(host + "info/" + first.getLotCode() + "/" + first.getTypeCode() + "/" + first.getId() + ".html",
                shadowOf(system).getLastLoadedUrl());
    }

    @Test
    public void aPlayTabAfterTheColumnsWereEditedReloadsTheShownPage() throws Exception {
        Dao<NewsColumnBean, Integer> table = threeColumns();
        try {
            Intent intent = new Intent(context(), ExpertsRecommendActivity.class);
            intent.putExtra("lotteryId", 7);
            ExpertsRecommendActivity page = Robolectric.buildActivity(ExpertsRecommendActivity.class, intent).setup().get();
            ViewPager pages = page.findViewById(R.id.viewPager);
            // With the three columns, lottery 7 opens on pager item 3.
            waitFor(() -> pages.getCurrentItem() == 3);

            // the user removes the last two columns in the editor and comes back
            page.findViewById(R.id.zjtuijian_show_edit_columns).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // turns ButterKnife's click debouncer back on
            for (NewsColumnBean column : table.queryForAll()) {
                // Only the first column, whose key is "5", stays selected.
                column.setIsSelected("栏目1".equals(column.getName()));
                table.update(column);
            }
            // Feeding the editor's intent back as RESULT_OK stands for the user returning from it,
            // and the pager must go back to item 0.
            shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, null);
            assertEquals(0, pages.getCurrentItem());

            page.findViewById(R.id.text_second).performClick();
            // After the edit, the second tab must have set news type 2 on the pager cached for key
            // "5".
            assertEquals(2, (int) field(page.pagerCache.get(page.columnByKey.get("5")), "newsType"));

            // and puts them back: the page "all" of the three columns shows again
            shadowOf(Looper.getMainLooper()).idle();
            page.findViewById(R.id.zjtuijian_show_edit_columns).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (NewsColumnBean column : table.queryForAll()) {
                column.setIsSelected(true);
                table.update(column);
            }
            shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, null);
            page.findViewById(R.id.text_four).performClick();
            // With all three columns selected again, their pager is keyed "5,6,7", and the fourth
            // tab gives it news type 7.
            assertEquals(7, (int) field(page.pagerCache.get(page.columnByKey.get("5,6,7")), "newsType"));
        } finally {
            // Deletes every column row, so tests that follow do not inherit the three columns.
            table.deleteBuilder().delete();
        }
    }

    @Test
    public void aNewsLinkForAnotherLotteryWhileThePageIsOpenShowsThatLottery() throws Exception {
        Dao<NewsColumnBean, Integer> table = threeColumns();
        try {
            Intent intent = new Intent(context(), ExpertsRecommendActivity.class);
            intent.putExtra("lotteryId", 5);
            ActivityController<ExpertsRecommendActivity> controller =
                    Robolectric.buildActivity(ExpertsRecommendActivity.class, intent).setup();
            ViewPager pages = controller.get().findViewById(R.id.viewPager);
            waitFor(() -> pages.getAdapter() != null);
            // Lottery 5 opens on pager item 1 with these columns.
            assertEquals(1, pages.getCurrentItem());

            // A new intent for lottery 7 while the page is open must move the pager to item 3, as
            // when lottery 7 opens fresh.
            controller.newIntent(new Intent(context(), ExpertsRecommendActivity.class).putExtra("lotteryId", 7));
            waitFor(() -> pages.getCurrentItem() == 3);
            assertEquals(3, pages.getCurrentItem());
        } finally {
            table.deleteBuilder().delete();
        }
    }

    /** The column table with three chosen columns, of play types 5, 6 and 7. */
    private static Dao<NewsColumnBean, Integer> threeColumns() throws Exception {
        // Rows are created in order for i from 1 to 3: names 栏目1 to 栏目3, keys "5" to "7" from 4+i,
        // i as the third argument, and all selected.
        Dao<NewsColumnBean, Integer> table = DatabaseHelper.getInstance(context()).getDao(NewsColumnBean.class);
        for (int i = 1; i <= 3; i++) {
            table.create(new NewsColumnBean("栏目" + i, "" + (4 + i), i, true));
        }
        return table;
    }
}
