package britenex.ydniu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import britenex.ydniu.RouterActivity;
import britenex.ydniu.chart.SsqChart;
import britenex.ydniu.famousRecommend.Famous;
import britenex.ydniu.famousRecommend.FamousNewsDetails;
import britenex.ydniu.filter.Fc3DFilter;
import britenex.ydniu.html.H5Html;
import britenex.ydniu.html.H5NativeBar;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.lottery.LotteryKl8Activity;
import britenex.ydniu.lottery.Lottery_Dlt;
import britenex.ydniu.lottery.Lottery_Fc3d_Pl3;
import britenex.ydniu.lottery.Lottery_FootBall;
import britenex.ydniu.matchData.LotteryDetail;
import britenex.ydniu.member.AccountDetails;
import britenex.ydniu.opened.JCOpenList;
import britenex.ydniu.talk.TalkPage;

import com.britenex.common.AppStr;
import com.britenex.common.http.ServerUrl;

/** Deep links: ydncp://…?type=N opens the screen its type (and code) names. */
@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest extends MainTestBase {

    /** Opens the link as the system does (VIEW of the uri) and gives what the router started. */
    private static Intent route(String link) {
        // ACTION_VIEW with the parsed uri mirrors a link opened from outside the app.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, view).create().get();
        // Null when the router started nothing, which the draw-page case for lotId 72 relies on.
        return shadowOf(router).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent started) {
        // The null check comes first, so a router that started nothing fails with a message
        // instead of an exception from getComponent.
        assertNotNull("nothing started", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aLinkOfThePackageOpensThePickScreenAndTheRouterCloses() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ydncp://britenex.ydniu?type=1&lotId=39"));
        // Resolving through the package manager tests the manifest's intent filter rather than the
        // router's code: the package's link must name the router as its handler.
        ResolveInfo handler = MainSupport.context().getPackageManager().resolveActivity(view, 0);
        assertEquals(RouterActivity.class.getName(), handler.activityInfo.name);

        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, view).create().get();
        assertOpens(Lottery_Dlt.class, shadowOf(router).getNextStartedActivity());
        // The router finishes itself after handing the link on.
        assertTrue(router.isFinishing());
    }

    @Test
    public void typesOpenTheirScreensWithTheExtrasTheyRead() {
        // For type 1 the lotId alone picks the screen: 72, 8 and 63 each open a different
        // activity, and the 63 case also passes that id as the LotteryID int extra.
        assertOpens(Lottery_FootBall.class, route("ydncp://r?type=1&lotId=72"));
        assertOpens(LotteryKl8Activity.class, route("ydncp://r?type=1&lotId=8"));
        Intent pick3 = route("ydncp://r?type=1&lotId=63");
        assertOpens(Lottery_Fc3d_Pl3.class, pick3);
        assertEquals(63, pick3.getIntExtra("LotteryID", 0));

        Intent expert = route("ydncp://r?type=2&authorId=109");
        assertOpens(Famous.class, expert);
        // The id is read as a long, so 109 compares with 109L; an extra stored with another type
        // would come back as the default 0.
        assertEquals(109L, expert.getLongExtra("ExpertId", 0));
        Intent recommendation = route("ydncp://r?type=3&recommendId=55");
        assertOpens(FamousNewsDetails.class, recommendation);
        // The recommendation id travels in the extras bundle under AppStr.dbNoKey, as a long.
        assertEquals(55L, recommendation.getExtras().getLong(AppStr.dbNoKey));

        Intent filter = route("ydncp://r?type=4&lotId=63");
        assertOpens(Fc3DFilter.class, filter);
        assertEquals(63, filter.getIntExtra("LotteryID", 0));
        assertOpens(AccountDetails.class, route("ydncp://r?type=5"));

        Intent analysis = route("ydncp://r?type=11&gameId=9001&lotId=72&game_name=" + Uri.encode("曼城vs阿森纳"));
        assertOpens(H5NoTitleHtml.class, analysis);
        // The expected path is the native API host plus match_analysis, with gameId and lotId
        // copied from the link and infoid fixed at 0. game_name is encoded with Uri.encode in the
        // link and must come back decoded as the title.
        assertEquals(ServerUrl.getNativeApiHost() + "soccer/game/match_analysis?gameid=9001&infoid=0&lotId=72",
                analysis.getStringExtra(AppStr.pathKey));
        assertEquals("曼城vs阿森纳", analysis.getStringExtra(AppStr.titleKey));

        // jump_url is encoded so that its own slashes do not break the outer link. It must arrive
        // unchanged as the path extra, and is_horizontal=true must become a boolean extra.
        Intent page = route("ydncp://r?type=12&jump_url=" + Uri.encode(host + "user/vip") + "&title=VIP&is_horizontal=true");
        assertOpens(H5NoTitleHtml.class, page);
        assertEquals(host + "user/vip", page.getStringExtra(AppStr.pathKey));
        assertTrue(page.getBooleanExtra(AppStr.horizontalKey, false));
        // Type 13 takes the same kind of jump_url but must open the native-bar page screen.
        assertOpens(H5NativeBar.class, route("ydncp://r?type=13&jump_url=" + Uri.encode(host + "forum/bets")));
    }

    @Test
    public void codesOfTypes9And10PickTheScreenForTheLottery() {
        Intent schedule = route("ydncp://r?type=9&lotId=72&code=open_zq");
        assertOpens(LotteryDetail.class, schedule);
        // Type 9 with code open_zq passes the lottery id under AppStr.idKey.
        assertEquals(72, schedule.getIntExtra(AppStr.idKey, 0));

        Intent kl8Draw = route("ydncp://r?type=10&lotId=8&code=open_detail&issue=2024100");
        assertOpens(H5NoTitleHtml.class, kl8Draw);
        // The expected keno draw path is the base URL plus open/kl8/ plus the issue, so issue
        // 2024100 gives open/kl8/2024100.
        assertEquals(ServerUrl.getBaseUrl() + "open/kl8/2024100", kl8Draw.getStringExtra(AppStr.pathKey));
        // lotId 5 still opens an HTML draw page when the link carries no issue, while lotId 72
        // starts nothing.
        assertOpens(H5NoTitleHtml.class, route("ydncp://r?type=10&lotId=5&code=open_detail"));
        // Only the number lotteries have a draw page.
        assertNull(route("ydncp://r?type=10&lotId=72&code=open_detail"));

        Intent trend = route("ydncp://r?type=10&lotId=39&code=trend");
        assertOpens(SsqChart.class, trend);
        // The trend screen's key is spelled lotteryID, unlike the LotteryID key the other screens
        // read, so the spelling matters here.
        assertEquals(39, trend.getIntExtra("lotteryID", 0));
        Intent miss = route("ydncp://r?type=10&lotId=64&code=miss");
        assertOpens(H5Html.class, miss);
        // For lotId 64 the router must supply both the title and a path ending in /miss/pl5/.
        assertEquals("排列5", miss.getStringExtra(AppStr.titleKey));
        assertTrue(miss.getStringExtra(AppStr.pathKey).endsWith("/miss/pl5/"));

        Intent talk = route("ydncp://r?type=10&lotId=5&code=talk");
        assertOpens(TalkPage.class, talk);
        // The talk page needs both the id and the lottery's name; lotId 5 must give the name shown
        // in the next assertion.
        assertEquals(5, talk.getIntExtra(AppStr.lotIdKey, 0));
        assertEquals("双色球", talk.getStringExtra(AppStr.lotNameKey));
        Intent draws = route("ydncp://r?type=10&lotId=3&code=opened");
        assertOpens(JCOpenList.class, draws);
        assertEquals(3, draws.getExtras().getInt("LotteryID"));
    }

    @Test
    public void anUnknownTypeClosesWithAHint() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ydncp://r?type=99"));
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, view).create().get();
        // An unknown type starts nothing, and the router still finishes.
        assertNull(shadowOf(router).getNextStartedActivity());
        assertTrue(router.isFinishing());
        // The toast is awaited by running the looper before its text is compared.
        MainSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未找到对应功能,请更新新版本", ShadowToast.getTextOfLatestToast());
    }
}
