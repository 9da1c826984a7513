/*
 * Checks the user centre tab of MainActivity after a real login or as a guest. open builds
 * MainActivity on the mine tab, keeps it in host so next and nextUrl can read the intents its taps
 * start, and returns the UserCenter fragment. VIP state is tested by replacing vip_level on the
 * cached user info with a bean whose v1_end_time is set relative to now, then calling
 * refreshUserUi so the labels and the expiry dialog are recomputed without a request.
 */
package britenex.ydniu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.activity.CommitSuggestActivity;
import britenex.ydniu.bean.VipLevelBean;
import britenex.ydniu.entity.MemberAction;
import britenex.ydniu.fragment.UserCenter;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.main.MainSupport;
import britenex.ydniu.member.BindList;
import britenex.ydniu.member.UserPersonalData;
import britenex.ydniu.more.More;

import com.britenex.common.AppStr;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: the user centre ("me" tab): profile, balance, counts, VIP state and its renewal notices. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends AccountTestBase {

    /**
     * Set by open and read by next and nextUrl, so open must run first in each test.
     */
    private MainActivity host;

    /** The "me" tab of the main screen. */
    private UserCenter open() {
        Intent intent = new Intent(context(), MainActivity.class);
        intent.putExtra(MainActivity.POSITION_KEY, MainActivity.TAB_MINE);
        host = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The tab is selected again and the looper idled so the fragment transaction has run
        // before the fragments are searched.
        host.selectTab(MainActivity.TAB_MINE);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenter) return (UserCenter) f;
        }
        throw new AssertionError("no user centre tab");
    }

    /** What the 号码本 entry (index 3 of the centre's actions) says under its name. */
    @SuppressWarnings("unchecked")
    private static String numberBookDesc(UserCenter center) {
        try {
            // The list is private, so it is read by reflection; a renamed field fails here as an
            // AssertionError.
            Field actions = UserCenter.class.getDeclaredField("memberActions");
            actions.setAccessible(true);
            return ((List<MemberAction>) actions.get(center)).get(3).getDesc();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String at(long millis) {
        // Formats an instant as year-month-day hour:minute:second, the form v1_end_time is given
        // in.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** A member whose only membership ends at the given time. */
    private static void vipEndingAt(long end) {
        VipLevelBean vip = new VipLevelBean();
        vip.v1_end_time = at(end);
        UserInfoHelper.getInstance().getUserInfo().vip_level = vip;
    }

    @Test
    public void loggedInUserSeesProfileBalanceAndCounts() {
        login("13800000001", "zhang123");
        UserCenter center = open();
        View root = center.getView();
        // The follow count, which shows - until loaded, and the balance come from separate
        // requests, so both are awaited.
        waitFor(() -> !"-".equals(text(root, R.id.mine_guanzhu_count_tv)) && text(root, R.id.member_txt_balance).length() > 0);

        assertEquals("老张看球", text(root, R.id.member_name));
        assertEquals("129", text(root, R.id.member_txt_balance));
        assertEquals("去开通", text(root, R.id.vip_statue_tv));
        // 号码本: the count of the tickets the user saved (three in the data)
        waitFor(() -> "3个方案".equals(numberBookDesc(center)));
        assertEquals("3个方案", numberBookDesc(center));

        // Each control is seen on the screen (scrolled to) and takes a tap.
        MainSupport.tapText(root, "老张看球");
        // Each tap starts one activity and next or nextUrl consumes it, so the checks below read
        // the intents in tap order.
        assertEquals(UserPersonalData.class.getName(), next());
        MainSupport.tapText(root, "去开通");
        // Web entries open with a URL extra built on the backend base URL.
        assertEquals(host() + "user/vip?vip_type=1&from=vip_list_myvip", nextUrl());
        MainSupport.tapText(root, "我的订单");
        assertEquals(host() + "user/orders", nextUrl());
        MainSupport.tapText(root, "每日签到");
        assertEquals(host() + "user/qiandao?zq", nextUrl());
        MainSupport.tapText(root, "提建议");
        assertEquals(CommitSuggestActivity.class.getName(), next());
        MainSupport.tapText(root, "安全中心");
        assertEquals(BindList.class.getName(), next());
        MainSupport.tapText(root, "设置");
        assertEquals(More.class.getName(), next());
    }

    /**
     * Consumes the next started activity and returns its class name.
     */
    private String next() {
        return Shadows.shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    private String nextUrl() {
        return Shadows.shadowOf(host).getNextStartedActivity().getStringExtra(AppStr.URL);
    }

    private static String host() {
        return com.britenex.common.http.ServerUrl.getBaseUrl();
    }

    @Test
    public void guestSeesTheLoginPrompt() {
        UserCenter center = open();
        // No label change is awaited here, so the looper simply runs for a short time before the
        // guest labels are read.
        idleFor(200);
        assertEquals("登录/注册", text(center.getView(), R.id.member_name));
        assertEquals(View.GONE, center.getView().findViewById(R.id.member_txt_balance).getVisibility());
    }

    @Test
    public void vipStateFollowsTheExpiryTime() {
        login("13800000001", "zhang123");
        UserCenter center = open();
        View root = center.getView();
        long hour = 60 * 60 * 1000L;

        // Thirty days left counts as active.
        vipEndingAt(System.currentTimeMillis() + 30 * 24 * hour);
        center.refreshUserUi();
        assertEquals("已开通", text(root, R.id.vip_statue_tv));

        // Two days left still counts as a member but asks for renewal and shows the warning.
        vipEndingAt(System.currentTimeMillis() + 48 * hour);
        center.refreshUserUi();
        assertEquals("去续费", text(root, R.id.vip_statue_tv));
        assertEquals("即将失去会员专属特权", text(root, R.id.vip_info_tv));

        // Ended two days ago: not a member any more, and the expiry dialog shows once a day.
        ShadowDialog.reset();
        vipEndingAt(System.currentTimeMillis() - 48 * hour);
        center.refreshUserUi();
        assertEquals("去开通", text(root, R.id.vip_statue_tv));
        assertNotNull(ShadowDialog.getLatestDialog());
        // Runs what the dialog posted before its close button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        MainSupport.tapView(ShadowDialog.getLatestDialog().findViewById(R.id.close_iv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.reset();
        // A second refresh the same day shows no dialog again.
        center.refreshUserUi();
        assertNull(ShadowDialog.getLatestDialog());

        // Ended long ago: no dialog.
        ShadowDialog.reset();
        vipEndingAt(System.currentTimeMillis() - 10 * 24 * hour);
        // The end_time preference is set to -1 before this refresh; with the end ten days back, no
        // dialog is expected.
        britenex.ydniu.common.PreferencesUtil.putInt(context(), "end_time", -1);
        center.refreshUserUi();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aMembershipBoughtThroughBillingShowsAsActive() {
        // The backend's billing marks user 1 as a VIP before login, so the membership comes from
        // the server rather than from a vip_level set by hand; the finally block turns it off so
        // other tests see the plain user.
        backend.BackendServer.current().billing().setVip(backend.BackendServer.current().store().byId("users", 1), true);
        try {
            login("13800000001", "zhang123");
            UserCenter center = open();
            waitFor(() -> "已开通".equals(text(center.getView(), R.id.vip_statue_tv)));
            assertEquals("已开通", text(center.getView(), R.id.vip_statue_tv));
        } finally {
            backend.BackendServer.current().billing().setVip(backend.BackendServer.current().store().byId("users", 1), false);
        }
    }
}
