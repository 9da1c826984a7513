/*
 * Checks two background caches against the test backend at `host`. JsCacheManager returns null for
 * a script's first request and then fills its cache with that script. Images are never cached.
 * PreloadingAsync writes the home news and banner answers into preferences, even when a stored
 * lottery config has empty kill lists. Since all of this work runs in the background, each test
 * passes waitFor a condition that becomes true once the work is done.
 */
package britenex.ydniu.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import britenex.ydniu.async.PreloadingAsync;
import britenex.ydniu.common.JsCacheManager;
import britenex.ydniu.common.PreferencesUtil;

import com.britenex.common.http.HttpResultCacheHelper;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pages' script and style cache, and the home data preloaded at start. */
@RunWith(RobolectricTestRunner.class)
public class CacheAndPreloadTest extends WebTestBase {

    /**
     * Reads a response body as one UTF-8 string. The "\\A" delimiter matches only the start of
     * input, so the single token is the whole stream. A null response or an empty body gives "",
     * so the helper can run inside a waitFor condition before the cache holds anything.
     */
    private static String text(WebResourceResponse response) {
        if (response == null) {
            return "";
        }
        Scanner scanner = new Scanner(response.getData(), StandardCharsets.UTF_8.name()).useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    @Test
    public void scriptsAndStylesAreServedFromTheCacheAfterTheirFirstRequest() throws InterruptedException {
        JsCacheManager cache = JsCacheManager.getInstance();
        String script = host + "static/js/app.7f3a.js";

        // A miss lets the page fetch it itself and fills the cache in the background.
        assertNull(cache.getCachedResponse(null, script));
        // (The download writes into the cache file, so wait until it is complete.)
        waitFor(() -> text(cache.getCachedResponse(null, script)).contains("app.7f3a.js"));
        // Fetched again rather than reusing the response read inside waitFor, since text() has
        // already read that one's stream.
        WebResourceResponse cached = cache.getCachedResponse(null, script);
        assertEquals("application/javascript", cached.getMimeType());
        assertTrue(text(cached).contains("app.7f3a.js"));

        // Only scripts and style sheets are cached.
        String image = host + "static/img/logo.png";
        // Unlike the script, a miss on a .png starts no download: after 300 ms the entry is still
        // absent.
        assertNull(cache.getCachedResponse(null, image));
        Thread.sleep(300);
        assertNull(cache.getCachedResponse(null, image));
    }

    @Test
    public void homeNewsAndBannersArePreloadedForTheFirstScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // Starts from an empty in-memory result cache, so results cached by earlier tests in this
        // process are not what these tests see.
        HttpResultCacheHelper.getInstance().clearMemoryCache();
        // The constructor alone starts the preload; the object is not kept.
        new PreloadingAsync(context);
        // These are the two preference keys the preload writes, taken as they stand. The test
        // waits until both hold something before checking their content.
        waitFor(() -> !PreferencesUtil.getString(context, "5,6,8,39,64").isEmpty()
                && !PreferencesUtil.getString(context, "一定牛100").isEmpty());

        assertTrue(PreferencesUtil.getString(context, "5,6,8,39,64").contains("getNewsForApp"));
        assertTrue(PreferencesUtil.getString(context, "一定牛100").contains("article_banner"));
    }

    @Test
    public void aCachedConfigWithAnEmptyKillListStillLetsTheStartPreload() {
        Context context = RuntimeEnvironment.getApplication();
        HttpResultCacheHelper.getInstance().clearMemoryCache();
        // Seeds a config in which both the kl8 and ssq kill lists are empty arrays. The preload
        // must still get far enough to store the banner answer.
        PreferencesUtil.putString(context, "index_lottery_config", "{\"kl8\":{\"杀码\":[]},\"ssq\":{\"杀码\":[]}}");
        new PreloadingAsync(context);
        waitFor(() -> !PreferencesUtil.getString(context, "一定牛100").isEmpty());

        assertTrue(PreferencesUtil.getString(context, "一定牛100").contains("article_banner"));
    }
}
