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

    @Test
    public void scriptsAndStylesAreServedFromTheCacheAfterTheirFirstRequest() throws InterruptedException {
        JsCacheManager cache = JsCacheManager.getInstance();
        String script = host + "static/js/app.7f3a.js";

        // A miss lets the page fetch it itself and fills the cache in the background.
        assertNull(cache.getCachedResponse(null, script));
        WebResourceResponse[] cached = new WebResourceResponse[1];
        waitFor(() -> (cached[0] = cache.getCachedResponse(null, script)) != null);
        assertEquals("application/javascript", cached[0].getMimeType());
        assertTrue(new Scanner(cached[0].getData(), StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()
                .contains("app.7f3a.js"));

        // Only scripts and style sheets are cached.
        String image = host + "static/img/logo.png";
        assertNull(cache.getCachedResponse(null, image));
        Thread.sleep(300);
        assertNull(cache.getCachedResponse(null, image));
    }

    @Test
    public void homeNewsAndBannersArePreloadedForTheFirstScreen() {
        Context context = RuntimeEnvironment.getApplication();
        HttpResultCacheHelper.getInstance().clearMemoryCache();
        new PreloadingAsync(context);
        waitFor(() -> !PreferencesUtil.getString(context, "5,6,8,39,64").isEmpty()
                && !PreferencesUtil.getString(context, "一定牛100").isEmpty());

        assertTrue(PreferencesUtil.getString(context, "5,6,8,39,64").contains("getNewsForApp"));
        assertTrue(PreferencesUtil.getString(context, "一定牛100").contains("article_banner"));
    }
}
