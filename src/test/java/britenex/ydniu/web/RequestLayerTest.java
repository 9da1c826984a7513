/*
 * Tests the shared request layer against the server at host, and against short-lived local
 * HttpServers when a failure answer is needed. HttpsAsync hands listeners (fromNetwork, result)
 * pairs, and a listener's boolean return decides whether the result may be cached.
 * HttpResultCacheHelper holds the cache and hands out request objects, and setUp empties its
 * memory and persistent caches before each test. Tests that change the api host or the server's
 * stored data restore them in finally blocks or rely on later reads, and asynchronous answers are
 * awaited with waitFor before asserting.
 */
package britenex.ydniu.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.async.InfoConfigAsync;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.http.Https;
import britenex.ydniu.http.Lottery;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.http.SystemServer;

import com.alibaba.fastjson.JSON;
import com.britenex.common.global.Latte;
import com.britenex.common.http.HttpConnectionUtils;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.HttpsAsync;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request layer every part uses: HttpsAsync with its cache and retries, GqlQueryAsy, the signed RPC, info_config. */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest extends WebTestBase {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Both layers are cleared, so a copy stored by an earlier test cannot answer first; the
        // cache tests rely on starting empty.
        HttpResultCacheHelper.getInstance().clearMemoryCache();
        HttpResultCacheHelper.getInstance().clearPersistentCache();
    }

    /** Collects (fromNetwork, result) pairs of one request. */
    private static List<Object[]> request(HttpsAsync async, boolean keep) {
        List<Object[]> results = new ArrayList<>();
        // A listener can be called more than once, first with a cached copy and then with the
        // network answer, so results grows one entry per call.
        async.request((ok, result) -> {
            results.add(new Object[]{ok, result});
            // true lets the result be cached, false refuses it.
            return keep;
        });
        return results;
    }

    @Test
    public void graphqlQueryReachesTheApiHostThroughEveryTransport() {
        // The helper-made HttpsAsync is started through request, while the GqlQueryAsy constructor
        // starts its own request and passes only the result string.
        List<Object[]> viaAsync = request(HttpResultCacheHelper.getInstance()
                .createHttpsAsync(context, GqlRequest.getInfoConfigQuery()), true);
        List<String> viaGql = new ArrayList<>();
        new GqlQueryAsy(context, GqlRequest.getInfoConfigQuery(), viaGql::add);
        waitFor(() -> !viaAsync.isEmpty() && !viaGql.isEmpty());

        // true in slot 0 means the answer came from the network.
        assertEquals(true, viaAsync.get(0)[0]);
        // The server's mnxh_url is expected to be host followed by "find/simulation".
        assertEquals("{host}find/simulation".replace("{host}", host), JSON.parseObject((String) viaAsync.get(0)[1])
                .getJSONObject("data").getJSONObject("info_config").getString("mnxh_url"));
        assertTrue(JSON.parseObject(viaGql.get(0)).getJSONObject("data").containsKey("info_config"));
    }

    @Test
    public void signedRpcAnswersAnAppCall() {
        // A synchronous call: an empty Error string marks success, and Result must serialize to a
        // non-empty JSON array.
        AppCall call = SystemServer.getRechargeChannelsV2(1);
        assertNotNull(call);
        assertEquals("", call.Error);
        assertFalse(JSON.parseArray(JSON.toJSONString(call.Result)).isEmpty());
    }

    @Test
    public void aSignedRpcAnsweredWithAGatewayPageStillTellsItsListener() throws Exception {
        // Answers every request with status 502 and an HTML body instead of JSON.
        HttpServer server = answeringServer(502, () -> "<html>502 Bad Gateway</html>");
        try {
            // Points the API host at the local server; writeApiHost in finally restores the normal
            // host even if an assertion fails.
            Latte.getConfigurator().withApiHost("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            List<AppCall> answers = new ArrayList<>();
            Lottery.loadMissHots(answers::add, 1);
            waitFor(() -> !answers.isEmpty());
            assertEquals(1, answers.size());
            // The listener is called exactly once, with null, rather than never.
            assertEquals(null, answers.get(0));
        } finally {
            writeApiHost(context);
            server.stop(0);
        }
    }

    @Test
    public void infoConfigIsStoredForTheApp() {
        List<Object> done = new ArrayList<>();
        InfoConfigAsync.fetchInfoConfig(context, done::add);
        waitFor(() -> !done.isEmpty());

        // fetchInfoConfig reports "" to its listener when it succeeds.
        assertEquals("", done.get(0));
        // The fetched config is written to preferences under fixed keys that other parts read.
        assertTrue(PreferencesUtil.getBoolean(context, "is_show_gp"));
        assertTrue(PreferencesUtil.getString(context, "index_lottery_config").contains("杀码"));
        assertEquals("eshop/tv/list", PreferencesUtil.getString(context, "eshop_page"));
    }

    @Test
    public void graphqlUrlIsTheHostPlusKindAndRootField() {
        String base = host + "graphql/android/";
        // The url is base + kind + "/" + root field, e.g. the info_config query gives base +
        // "query/info_config" and the logout mutation base + "mutation/ydn_logout".
        assertEquals(base + "query/info_config", HttpConnectionUtils.addRequestApi(base, GqlRequest.getInfoConfigQuery()));
        assertEquals(base + "mutation/ydn_logout", HttpConnectionUtils.addRequestApi(base, Mutation.logout()));
        assertEquals(base + "query/Issues", Https.buildGraphqlUrl(GqlRequest.getIssuesQuery(5)));
    }

    @Test
    public void cachedCopyComesFirstAndSkipsTheNetworkWhileFresh() {
        String query = GqlRequest.getInfoConfigQuery();
        // An uncached request whose listener accepts the answer fills the cache.
        List<Object[]> first = request(new HttpsAsync(context, query), true);
        waitFor(() -> !first.isEmpty());
        assertEquals(true, first.get(0)[0]);

        // The server's answer changes: a fresh cache hides it, an expired one lets it through.
        backend.BackendServer.current().store().object("info_config").put("weixin", "changed_kefu");
        // With a 60000 ms max age the cached copy is fresh; waiting until hasAsync is false makes
        // sure no network answer is still coming.
        List<Object[]> fresh = request(new HttpsAsync(context, query).setCacheEnabled(true).setMaxCacheAge(60_000L), true);
        waitFor(() -> !fresh.isEmpty() && !HttpResultCacheHelper.getInstance().hasAsync(query));
        assertEquals(1, fresh.size());
        // false marks the cached copy, which still lacks the changed value.
        assertEquals(false, fresh.get(0)[0]);
        assertFalse(((String) fresh.get(0)[1]).contains("changed_kefu"));

        // A 1 ms max age makes the copy stale: it is delivered first with false, then the network
        // answer with true and the new value.
        List<Object[]> expired = request(new HttpsAsync(context, query).setCacheEnabled(true).setMaxCacheAge(1L), true);
        waitFor(() -> expired.size() > 1);
        assertEquals(false, expired.get(0)[0]);
        assertEquals(true, expired.get(1)[0]);
        assertTrue(((String) expired.get(1)[1]).contains("changed_kefu"));
    }

    @Test
    public void resultIsCachedOnlyWhenEveryListenerAcceptsIt() {
        String query = GqlRequest.getOpenNumberQuery();
        // The listener returns false, so this answer must not be cached.
        List<Object[]> refused = request(new HttpsAsync(context, query), false);
        waitFor(() -> !refused.isEmpty());

        List<Object[]> again = request(new HttpsAsync(context, query).setCacheEnabled(true), true);
        waitFor(() -> !again.isEmpty());
        // The next cached request still gets the network answer first, which shows nothing was
        // stored.
        assertEquals(true, again.get(0)[0]);
    }

    @Test
    public void emptyOrGatewayAnswersAreRetriedUnlessRetryIsOff() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Status 200 both times, but the first body is an HTML gateway page; the layer looks at
        // the body, not the status, to decide on a retry.
        HttpServer server = answeringServer(200,
                () -> hits.incrementAndGet() == 1 ? "<html>502 Bad Gateway</html>" : "{\"data\":{\"ok\":1}}");
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/graphql/android/query/ok";
            // setRequestUrl replaces the url the layer would build from the query.
            List<Object[]> retried = request(new HttpsAsync(context, "{\"query\":\"{ok}\"}").setRequestUrl(url), true);
            waitFor(() -> !retried.isEmpty());
            // Two hits: the gateway page, then one retry that got the JSON.
            assertEquals(2, hits.get());
            assertEquals("{\"data\":{\"ok\":1}}", retried.get(0)[1]);

            hits.set(0);
            List<String> failures = new ArrayList<>();
            // With retries off, one gateway answer reaches the fail listener, which gets "".
            new HttpsAsync(context, "{\"query\":\"{ok2}\"}").setRequestUrl(url).setRetryEnabled(false)
                    .requestAsync((ok, result) -> true, failures::add);
            waitFor(() -> !failures.isEmpty());
            assertEquals(1, hits.get());
            assertEquals("", failures.get(0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aRequestStillFailingAfterItsRetriesTellsItsListener() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = answeringServer(200, () -> {
            hits.incrementAndGet();
            return "<html>502 Bad Gateway</html>";
        });
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/graphql/android/query/down";
            List<Object[]> failed = request(new HttpsAsync(context, "{\"query\":\"{down}\"}").setRequestUrl(url), true);
            waitFor(() -> !failed.isEmpty());
            // Four hits: the first try and three retries, all answered with the gateway page; the
            // listener then gets (false, "").
            assertEquals(4, hits.get());
            assertEquals(false, failed.get(0)[0]);
            assertEquals("", failed.get(0)[1]);

            // A caller that gives its own fail listener hears of the failure there alone.
            List<Object[]> results = new ArrayList<>();
            List<String> failures = new ArrayList<>();
            new HttpsAsync(context, "{\"query\":\"{down2}\"}").setRequestUrl(url)
                    .requestAsync((ok, result) -> results.add(new Object[]{ok, result}), failures::add);
            waitFor(() -> !failures.isEmpty());
            assertEquals("", failures.get(0));
            assertTrue(results.isEmpty());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void identicalQueriesInFlightShareOneRequest() {
        String query = GqlRequest.getTodayOpenQuery();
        HttpsAsync first = HttpResultCacheHelper.getInstance().createHttpsAsync(context, query);
        // While the first request is neither started nor finished, the helper hands back the same
        // object for the same query.
        assertSame(first, HttpResultCacheHelper.getInstance().createHttpsAsync(context, query));
        List<Object[]> a = request(first, true);
        // Both listeners attach to that one request and get the same result string.
        List<Object[]> b = request(first, true);
        waitFor(() -> !a.isEmpty() && !b.isEmpty());
        assertEquals(a.get(0)[1], b.get(0)[1]);
        // Once the request has finished, the helper builds a new object.
        assertNotSame(first, HttpResultCacheHelper.getInstance().createHttpsAsync(context, query));
    }
}
