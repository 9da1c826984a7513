/*
 * Covers the saved-session logic behind UserInfoHelper: the account switcher hosted in
 * ContainerActivity, the capped list of saved tokens, the five-minute login check with automatic
 * re-login, and logout. The switcher tests log two users in one after the other so that two tokens
 * are saved, then pick the row of the account not logged in by its visible button. The login-check
 * tests use reflection to move UserInfoHelper's private loginTime back past five minutes, so the
 * next check asks the server. One of them also points the api host at a port where nothing
 * listens.
 */
package britenex.ydniu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.ContainerActivity;
import britenex.ydniu.R;
import britenex.ydniu.bean.UserTokenBean;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.http.Https;

import com.britenex.common.utils.CookieUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: saved tokens, switching accounts, the periodic login check with auto-login, log out. */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest extends AccountTestBase {

    /**
     * ContainerActivity chooses the fragment from the "type_key" extra. The list is then measured
     * and laid out at exactly 1080 by 1920 so that RecyclerView creates its row views; before
     * layout getChildCount returns zero.
     */
    private static RecyclerView openSwitcher() {
        Intent intent = new Intent(context(), ContainerActivity.class);
        intent.putExtra("type_key", "SwitchAccountsFragment");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.switch_accounts_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row's switch button ("使用", or "删除" in manage mode) of the account that is not logged in. */
    private static View otherAccountsButton(RecyclerView list) {
        // Returns the first child whose user_status2_tv is visible. The test relies on only the
        // not-logged-in account's row showing it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.user_status2_tv);
            if (button.getVisibility() == View.VISIBLE) return button;
        }
        throw new AssertionError("no other account");
    }

    @Test
    public void switchingLogsInWithTheOtherAccountsSavedToken() {
        login("13800000001", "zhang123");
        login("13800000002", "li123456");
        RecyclerView list = openSwitcher();
        // Each login saved a token, so there are two rows.
        assertEquals(2, list.getAdapter().getItemCount());

        click(otherAccountsButton(list));
        // Switching logs in asynchronously with the saved token, so the test waits for the current
        // user to become the first account.
        waitFor(() -> UserInfoHelper.isLogin() && "ydn_zhang".equals(UserInfoHelper.getInstance().getUserInfo().Name));

        assertEquals("ydn_zhang", UserInfoHelper.getInstance().getUserInfo().Name);
        // Switching reuses a saved token, so it adds no third entry.
        assertEquals(2, UserInfoHelper.getInstance().loadTokenBeans().size());
    }

    @Test
    public void manageModeDeletesASavedAccount() {
        login("13800000001", "zhang123");
        login("13800000002", "li123456");
        RecyclerView list = openSwitcher();
        // The title's right-hand text, two parents above the list, toggles manage mode. The list
        // is laid out again so its rows rebind with the delete label.
        click(((ViewGroup) list.getParent().getParent()).findViewById(R.id.title_right_tv));
        list.layout(0, 0, 1080, 1920);

        click(otherAccountsButton(list));

        // Deleting is checked with no wait. Only the other account's entry goes, and the logged-in
        // user stays logged in.
        assertEquals(1, UserInfoHelper.getInstance().loadTokenBeans().size());
        assertEquals("ydn_li", UserInfoHelper.getInstance().getUserInfo().Name);
    }

    @Test
    public void savedTokensKeepTheNewestThreeAndUpdateTheSameUser() {
        UserInfoHelper helper = UserInfoHelper.getInstance();
        // Four users are saved with idleFor(5) between each save. Only the newest three are kept,
        // so token1 is dropped and the list is token4, token3, token2.
        for (int id = 1; id <= 4; id++) {
            UserInfo user = new UserInfo();
            user.Id = id;
            user.Name = "u" + id;
            helper.saveToken(user, "token" + id);
            idleFor(5);
        }
        UserInfo again = new UserInfo();
        again.Id = 3;
        again.Name = "u3";
        // Saving user 3 again replaces its entry and moves it to the front: token3b, token4,
        // token2. It also becomes the current token.
        helper.saveToken(again, "token3b");

        List<UserTokenBean> saved = helper.loadTokenBeans();
        assertEquals(3, saved.size());
        assertEquals("token3b", saved.get(0).getToken());
        assertEquals("token4", saved.get(1).getToken());
        assertEquals("token2", saved.get(2).getToken());
        assertEquals("token3b", helper.getToken());
    }

    @Test
    public void staleSessionIsRestoredByAutoLoginAfterFiveMinutes() throws Exception {
        login("13800000001", "zhang123");
        // The server session is lost (it timed out there).
        String session = CookieUtils.getCookie(context()).replaceAll(".*Ydn\\.SessionId=([^;]+);.*", "$1");
        // Ends that session on the server, so the server now sees the client as not logged in.
        backend.BackendServer.current().sessions().logout(backend.BackendServer.current().sessions().get(session), null);
        assertTrue(whoAmI().contains("未登录"));

        // Within five minutes of the last check no request is made; the stored user answers.
        Boolean[] fresh = new Boolean[1];
        // Inside five minutes the callback runs synchronously with TRUE. The following whoAmI
        // still reports not logged in, which proves no re-login request was made.
        UserInfoHelper.checkLoginState(ok -> fresh[0] = ok);
        assertEquals(Boolean.TRUE, fresh[0]);
        assertTrue(whoAmI().contains("未登录"));

        Field loginTime = UserInfoHelper.class.getDeclaredField("loginTime");
        loginTime.setAccessible(true);
        // Five minutes plus one millisecond ago puts the last check just past the limit.
        loginTime.setLong(UserInfoHelper.getInstance(), System.currentTimeMillis() - 5 * 60 * 1000 - 1);
        Boolean[] later = new Boolean[1];
        UserInfoHelper.checkLoginState(ok -> later[0] = ok);
        waitFor(() -> later[0] != null);

        assertEquals(Boolean.TRUE, later[0]);
        // The server knows the user again, so the check logged in automatically.
        assertTrue(whoAmI().contains("ydn_zhang"));
    }

    @Test
    public void aLoginCheckThatCannotReachTheServerKeepsTheUserLoggedIn() throws Exception {
        login("13800000001", "zhang123");
        Field loginTime = UserInfoHelper.class.getDeclaredField("loginTime");
        loginTime.setAccessible(true);
        loginTime.setLong(UserInfoHelper.getInstance(), System.currentTimeMillis() - 5 * 60 * 1000 - 1);
        // The next check finds no server at the api host.
        int closedPort;
        // Port 0 asks the system for a free port. The socket closes on leaving try, so connections
        // to that port are refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        com.britenex.common.global.Latte.getConfigurator().withApiHost("http://127.0.0.1:" + closedPort + "/");

        Boolean[] later = new Boolean[1];
        UserInfoHelper.checkLoginState(ok -> later[0] = ok);
        waitFor(() -> later[0] != null);

        // An unreachable server does not count as logged out: the check answers TRUE and the user
        // stays logged in.
        assertEquals(Boolean.TRUE, later[0]);
        assertTrue(UserInfoHelper.isLogin());
    }

    private static String whoAmI() {
        // Asks the server for the logged-in user's info; the reply text contains the user name, or
        // "未登录" when the session is gone.
        return Https.postGraphql(context(), GqlRequest.getLoginedUserInfoQuery(), false);
    }

    @Test
    public void logoutForgetsTheUserButKeepsTheSavedAccount() {
        login("13800000001", "zhang123");
        Object[] result = new Object[1];
        britenex.ydniu.common.LoginUtils.logout(context(), data -> result[0] = data);
        waitFor(() -> result[0] != null);

        // Logout clears the current user and token, passes "" to the callback, and keeps the saved
        // account for later switching.
        assertEquals("", result[0]);
        assertFalse(UserInfoHelper.isLogin());
        assertEquals("", UserInfoHelper.getInstance().getToken());
        assertEquals(1, UserInfoHelper.getInstance().loadTokenBeans().size());
    }
}
