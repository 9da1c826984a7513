package britenex.ydniu.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import britenex.ydniu.async.InfoConfigAsync;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.NewsInfo;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.http.News;

import backend.BackendServer;
import backend.Store;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.global.Latte;
import com.britenex.common.http.HttpsAsync;
import com.britenex.common.http.OkHttpUtilsNoVerify;
import com.britenex.common.utils.SpUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own request classes against the backend stand-in: a query (GqlQueryAsy via
 * InfoConfigAsync), a mutation and the logged-in user query (HttpsAsync), and an RPC (PostData
 * via News), checking what the app makes of the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {
    private Application app;
    private String host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Thread.setDefaultUncaughtExceptionHandler(null); // SoftApplication's crash handler would end the JVM
        host = BackendServer.start();
        SpUtils.saveString("api_host_key", host);
        Latte.getConfigurator().setApiHost(host);
        OkHttpUtilsNoVerify.resetClient(app);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    /** Runs the main looper until the value arrives (the request itself runs on an Rx thread). */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void infoConfigQueryIsSavedAndPointsAtTheStandIn() throws Exception {
        AtomicReference<Object> done = new AtomicReference<>();
        InfoConfigAsync.fetchInfoConfig(app, done::set);
        assertEquals("", await(done));

        assertEquals("ydn_kefu01", PreferencesUtil.getString(app, "weixin"));
        List<JSONObject> options = JSON.parseArray(PreferencesUtil.getString(app, "app_open_option"), JSONObject.class);
        assertEquals("kl8", options.get(1).getString("code"));
        JSONObject kl8 = JSON.parseObject(JSON.parseObject(PreferencesUtil.getString(app, "index_lottery_config")).getString("kl8"));
        assertEquals(3, kl8.getJSONArray("杀码").size());
        JSONObject saved = JSON.parseObject(SpUtils.getString3("initConfig", ""));
        assertEquals(host, saved.getJSONArray("api_hosts").getString(0));
    }

    @Test
    public void appLogMutationIsStored() {
        String result = new HttpsAsync(app, Mutation.addAppLog("7.1.8", "java.lang.NullPointerException", "error", "Welcome")).fetchResult();

        assertTrue(JSON.parseObject(result).getJSONObject("data").getBooleanValue("add_app_log"));
        JSONArray logs = BackendServer.current().store().table("app_logs");
        assertEquals(1, logs.size());
        assertEquals("java.lang.NullPointerException", logs.getJSONObject(0).getString("log_data"));
    }

    @Test
    public void newsRpcThroughPostDataPagesNewestFirst() {
        AppCall call = News.getNewsForApp("", 1, 3, 5);

        assertNotNull(call);
        assertEquals("", call.Error);
        List<NewsInfo> rows = JSON.parseArray(JSON.parseObject(JSON.toJSONString(call.Result)).getString("Rows"), NewsInfo.class);
        assertEquals(3, rows.size());
        assertTrue(rows.get(0).UpdateTime.compareTo(rows.get(1).UpdateTime) >= 0);
        assertFalse(rows.get(0).getTimeFromNow().isEmpty());
    }

    @Test
    public void userQueryNeedsTheSessionLoggedInAndVipComesFromBilling() {
        String guest = new HttpsAsync(app, GqlRequest.getUserInfoAndCountsQuery()).fetchResult();
        assertTrue(guest.contains("未登录"));
        assertNull(JSON.parseObject(guest).getJSONObject("data").get("forum_get_my_base_count"));

        // the session the app's cookie jar got from that answer is now logged in, as a login would
        String session = null;
        for (Cookie c : OkHttpUtilsNoVerify.getClient(app).cookieJar().loadForRequest(HttpUrl.get(host))) {
            if (c.name().equals("Ydn.SessionId")) session = c.value();
        }
        assertNotNull(session);
        BackendServer.current().sessions().logIn(session, "13800000001");

        Store store = BackendServer.current().store();
        JSONObject stored = store.findUser("13800000001");
        int id = stored.getIntValue("id");
        JSONObject data = JSON.parseObject(new HttpsAsync(app, GqlRequest.getUserInfoAndCountsQuery()).fetchResult()).getJSONObject("data");
        assertEquals("", data.getJSONObject("GetLoginedUserInfo").getString("Error"));
        UserInfo user = JSON.parseObject(data.getJSONObject("GetLoginedUserInfo").getString("Result"), UserInfo.class);
        assertEquals(id, user.Id);
        assertEquals(stored.getDoubleValue("balance"), user.Balance, 0.001);
        assertEquals("138****0001", user.Mobile);
        JSONArray counts = data.getJSONArray("forum_get_my_base_count");
        assertEquals(store.where("follows", f -> f.getIntValue("user_id") == id).size(), counts.getIntValue(0));
        assertEquals(store.where("follows", f -> f.getIntValue("target_user_id") == id).size(), counts.getIntValue(1));
        assertEquals(store.where("talks", t -> t.getIntValue("UserId") == id).size(), counts.getIntValue(3));
        assertEquals(store.where("messages", m -> m.getIntValue("user_id") == id && !m.getBooleanValue("is_read")).size(),
                data.getIntValue("forum_get_my_unread_msg_count"));
        JSONObject account = data.getJSONObject("get_logined_virtual_account").getJSONObject("Result");
        assertEquals("不是会员", account.getJSONObject("vip_level").getString("v1_end_time"));

        BackendServer.current().billing().setVip(stored, true);
        data = JSON.parseObject(new HttpsAsync(app, GqlRequest.getUserInfoAndCountsQuery()).fetchResult()).getJSONObject("data");
        assertFalse("不是会员".equals(data.getJSONObject("get_logined_virtual_account").getJSONObject("Result")
                .getJSONObject("vip_level").getString("v1_end_time")));
    }
}
