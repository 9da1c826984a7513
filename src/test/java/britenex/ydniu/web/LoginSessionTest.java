package britenex.ydniu.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import britenex.ydniu.R;
import britenex.ydniu.Welcome;
import britenex.ydniu.activity.LiveScoreActivity;
import britenex.ydniu.common.LoginUtils;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.http.Https;
import britenex.ydniu.score.bean.MatchBeanModel;
import britenex.ydniu.score.helper.FollowHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpsAsync;
import com.britenex.common.http.OkHttpUtilsNoVerify;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** From the program's start, a login is one session for every request layer and web page, until logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest extends WebTestBase {
    private Context context;

    /** Starts as the launcher does, with no client or login kept from an earlier test, and logs in as the password screen does. */
    @Before
    public void startAndLogIn() throws Exception {
        // Set anew before each test, and used by every request and page of the test.
        context = RuntimeEnvironment.getApplication();
        // SoftApplication's crash handler would end the test JVM on a background thread's exception.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Nulling these static fields drops the client and user built by an earlier test, so its
        // cookies or logged-in user cannot carry into this one.
        for (Field field : new Field[]{OkHttpUtilsNoVerify.class.getDeclaredField("client"),
                UserInfoHelper.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
        // Welcome's start counts as done once it has started its next screen; that screen is not
        // built.
        waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);

        Object[] login = new Object[1];
        // The login callback receives its result asynchronously; the one-element array lets the
        // lambda store it for the wait.
        LoginUtils.loginWithMode(context, "13800000001", "zhang123", "", "", 1, data -> login[0] = data);
        waitFor(() -> login[0] != null);
        // An empty string is the success answer here; anything else fails the set-up before any
        // test runs.
        assertEquals("", login[0]);
    }

    /** The user name GetLoginedUserInfo answers with, or its error (未登录). */
    private static String userOf(String answer) {
        // Reads data.GetLoginedUserInfo: when Result is null its Error is returned, as 未登录 after
        // logout; otherwise Result.Name, for example ydn_zhang.
        JSONObject info = JSON.parseObject(answer).getJSONObject("data").getJSONObject("GetLoginedUserInfo");
        return info.getJSONObject("Result") == null ? info.getString("Error") : info.getJSONObject("Result").getString("Name");
    }

    /** The user the stand-in has for the session cookie a page of the host goes out with, or 未登录. */
    private String userOfPage() {
        String url = host + "user";
        H5NoTitleHtml page = Robolectric.buildActivity(H5NoTitleHtml.class,
                new Intent(context, H5NoTitleHtml.class).putExtra(AppStr.pathKey, url)).setup().get();
        WebView view = pageView(page, R.id.h5_webView);
        // Calling the page's WebViewClient for the URL runs the request path a page load takes,
        // which is what sets the cookie read next.
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, pageRequest(url));
        String cookie = CookieManager.getInstance().getCookie(url);
        // The session id is cut out of the cookie: "a=1; Ydn.SessionId=abc; b=2" gives "abc", and
        // no cookie at all gives null.
        String session = cookie == null ? null : cookie.replaceAll(".*Ydn\\.SessionId=([^;]+).*", "$1");
        backend.Sessions sessions = backend.BackendServer.current().sessions();
        JSONObject user = sessions.user(sessions.get(session));
        return user == null ? "未登录" : user.getString("user_name");
    }

    @Test
    public void requestsPagesAndActsAfterLoginAreTheUsers() {
        assertEquals("ydn_zhang", userOf(new HttpsAsync(context, GqlRequest.getLoginedUserInfoQuery()).requestSync()));
        assertEquals("ydn_zhang", userOf(Https.postGraphql(context, GqlRequest.getLoginedUserInfoQuery(), false)));
        assertEquals("ydn_zhang", userOfPage());
        // an act through the RPC is the user's too: user 1 now follows user 3
        assertEquals("", britenex.ydniu.http.Talk.attentionUnCheckLogin("U10003", "").Error);
        assertTrue(!backend.BackendServer.current().store().where("follows",
                f -> f.getIntValue("user_id") == 1 && f.getIntValue("target_user_id") == 3).isEmpty());
    }

    /** The follow button of the score list's row of the match, once the row shows. */
    private static View followButton(Activity activity, long matchId) {
        // A one-element array lets the lambda keep the button it finds while waitFor retries until
        // the row exists.
        View[] button = new View[1];
        waitFor(() -> (button[0] = followButton(activity.getWindow().getDecorView(), matchId)) != null);
        return button[0];
    }

    private static View followButton(View view, long matchId) {
        // A list is matched by its adapter's item id, which is the match id here; a list without
        // that id falls through to the search of children below.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (list.getAdapter().getItemId(i) != matchId) continue;
                // Measuring and laying out at an exact 1080 by 8000 binds enough rows for the view
                // holder to exist; a row beyond that still gives null, and waitFor retries.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 8000);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                return row == null ? null : row.itemView.findViewById(R.id.ic_follow_iv);
            }
        }
        // Depth-first over the children, and the first button found wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = followButton(((ViewGroup) view).getChildAt(i), matchId);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean followedOnServer(int userId, int matchId) {
        return !backend.BackendServer.current().store().where("match_attentions",
                a -> a.getIntValue("user_id") == userId && a.getIntValue("match_id") == matchId).isEmpty();
    }

    @Test
    public void matchFollowedFromTheScoreListIsStoredForTheUser() {
        // FollowHelper is process-wide, so follows left by earlier tests are removed before the
        // click.
        for (MatchBeanModel followed : FollowHelper.getInstance().getFollowedMatches()) {
            FollowHelper.getInstance().removeMatch(followed);
        }
        ActivityController<LiveScoreActivity> scores = Robolectric.buildActivity(LiveScoreActivity.class).setup();
        try {
            followButton(scores.get(), 9001).performClick();
            waitFor(() -> followedOnServer(1, 9001));
            assertTrue(followedOnServer(1, 9001));
        } finally {
            // The activity is torn down even on failure, and the wait ensures the live
            // subscription is gone before the next test starts.
            scores.pause().stop().destroy();
            waitFor(() -> backend.BackendServer.current().live().subscriptions() == 0);
        }
    }

    @Test
    public void logoutEndsTheSessionForRequestsAndPages() {
        backend.Sessions sessions = backend.BackendServer.current().sessions();
        String cookie = com.britenex.common.utils.CookieUtils.getCookie(context);
        // The session is found before logout so that its user can be checked after it.
        backend.Session loggedIn = sessions.get(cookie.replaceAll(".*Ydn\\.SessionId=([^;]+);.*", "$1"));
        Object[] result = new Object[1];
        LoginUtils.logout(context, data -> result[0] = data);
        waitFor(() -> result[0] != null);

        assertEquals("", result[0]);
        assertNull(sessions.user(loggedIn));
        // All three layers now answer 未登录, so none of them kept the old session.
        assertEquals("未登录", userOf(new HttpsAsync(context, GqlRequest.getLoginedUserInfoQuery()).requestSync()));
        assertEquals("未登录", userOf(Https.postGraphql(context, GqlRequest.getLoginedUserInfoQuery(), false)));
        assertEquals("未登录", userOfPage());
    }
}
