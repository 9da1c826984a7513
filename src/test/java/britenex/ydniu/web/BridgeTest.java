/*
 * Drives the object a page's web view exposes to JavaScript under the name "Android" straight from
 * Java, and checks what each call does to the hosting screen: loads, started intents, window
 * flags, orientation, toasts, media inserts and finishing. openPage starts an H5NoTitleHtml with a
 * url extra, and bridgeOf reads the registered interface back from Robolectric's shadow of the
 * platform WebView. Calls whose effect is posted to the main thread are followed by idling the
 * main looper before asserting. Started activities are read in order with getNextStartedActivity,
 * so each call's intent is taken before the next call. logOut undoes any login a test made.
 */
package britenex.ydniu.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import britenex.ydniu.R;
import britenex.ydniu.RouterActivity;
import britenex.ydniu.activity.ScreenH5NoTitleHtml;
import britenex.ydniu.entity.UserInfo;
import britenex.ydniu.helper.UserInfoHelper;
import britenex.ydniu.html.Android2Js;
import britenex.ydniu.html.DefaultMethod;
import britenex.ydniu.html.H5Html;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.html.IMethod;
import britenex.ydniu.html.NewsH5;
import britenex.ydniu.login.NewLoginActivity;

import com.britenex.common.AppStr;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "Android" bridge that the pages call. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends WebTestBase {

    @After
    public void logOut() {
        // Runs after every test, so a login made through UserInfoHelper in the live test cannot
        // change how later tests start.
        UserInfoHelper.getInstance().clearLoginInfo();
    }

    private static H5NoTitleHtml openPage(String url) {
        // The page url travels under AppStr.pathKey, the key H5NoTitleHtml reads its address from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5NoTitleHtml.class)
                .putExtra(AppStr.pathKey, url);
        // setup() takes the activity through create, start and resume, so its web view has already
        // been handed its first url when the test reads it.
        return Robolectric.buildActivity(H5NoTitleHtml.class, intent).setup().get();
    }

    private static Android2Js bridgeOf(WebView view) {
        // Returns null if nothing was registered as "Android", and the cast throws if the screen
        // registered some other type under that name.
        return (Android2Js) shadowOf(view).getJavascriptInterface("Android");
    }

    @Test
    public void pageCallsReachTheScreenThatShowsThePage() {
        H5NoTitleHtml page = openPage(host + "user");
        WebView view = pageView(page, R.id.h5_webView);
        Android2Js bridge = bridgeOf(view);

        bridge.jump2Native(host + "user/qiandao");
        // jump2Native(String) posts its load, so the looper must run before the last loaded url
        // changes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host + "user/qiandao", shadowOf(view).getLastLoadedUrl());
        // getSystemInfo is plain text; only the "PackageName=" entry is checked, against the
        // screen's own package.
        assertTrue(bridge.getSystemInfo().contains("PackageName=" + page.getPackageName()));

        // gotoActivity takes a class name plus a JSON object: "path" becomes the AppStr.pathKey
        // extra and "title" the AppStr.titleKey extra of the started intent.
        bridge.gotoActivity(H5Html.class.getName(), "{\"path\":\"" + host + "help/forum\",\"title\":\"论坛帮助\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(H5Html.class.getName(), next.getComponent().getClassName());
        assertEquals(host + "help/forum", next.getStringExtra(AppStr.pathKey));
        assertEquals("论坛帮助", next.getStringExtra(AppStr.titleKey));

        // startRouter turns each JSON field into a query parameter of a "ydncp" URI on an intent
        // for RouterActivity, so numbers come back as strings, e.g. type 10 reads as "10" and
        // lotId 5 as "5".
        bridge.startRouter("{\"type\":10,\"lotId\":5}");
        Intent route = shadowOf(page).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), route.getComponent().getClassName());
        Uri data = route.getData();
        assertEquals("ydncp", data.getScheme());
        assertEquals("10", data.getQueryParameter("type"));
        assertEquals("5", data.getQueryParameter("lotId"));

        // Only the light-status-bar bit is compared: "0" must clear it and "1" must set it,
        // whatever the other visibility bits are.
        int light = android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        bridge.changeToolBarColor("0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page.getWindow().getDecorView().getSystemUiVisibility() & light);
        bridge.changeToolBarColor("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(light, page.getWindow().getDecorView().getSystemUiVisibility() & light);

        // Argument "1" asks for landscape; the request is posted, hence the idle.
        bridge.changeOrientation("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());

        // The second argument becomes EXTRA_TEXT of the intent wrapped in a chooser; the first
        // argument is not checked.
        bridge.shareTextToWechat("分享", "今日推荐");
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("今日推荐", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // save2Album: a data URL (or an image URL) goes into the gallery.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Encodes a real 4x4 PNG so the payload decodes to a valid bitmap; NO_WRAP keeps line
        // breaks out of the data URL.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        bridge.save2Album("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        // The save finishes asynchronously, so the test waits for the success toast; the insert
        // must target external images in MediaStore.
        waitFor(() -> "保存成功，请在相册中查看！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功，请在相册中查看！", ShadowToast.getTextOfLatestToast());
        // get(0) assumes this save is the first insert recorded on this page's content resolver.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(page.getContentResolver()).getInsertStatements().get(0).getUri());

        // onFinish is posted too; isFinishing turns true only after the looper runs.
        bridge.onFinish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void liveAsksForLoginFirstThenOpensTheLivePage() {
        // The live page here is reached from the experts page, but the login check does not depend
        // on the page url.
        H5NoTitleHtml page = openPage(host + "live2/game/experts");
        WebView view = pageView(page, R.id.h5_webView);
        Android2Js bridge = bridgeOf(view);
        String live = host + "live2/game/info?yiqiuid=7";

        // Logged out, gotoLive starts the login screen instead of the live page.
        bridge.gotoLive(live, "直播");
        assertEquals(NewLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        UserInfo user = new UserInfo();
        // A UserInfo with only Code set is enough for updateUserInfo to count as a login.
        user.Code = "u1001";
        UserInfoHelper.getInstance().updateUserInfo(user);
        // The page reloads with the new session when the login state changes.
        assertEquals(1, shadowOf(view).getReloadInvocations());
        // Once logged in, the same call starts ScreenH5NoTitleHtml.
        bridge.gotoLive(live, "直播");
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ScreenH5NoTitleHtml.class.getName(), intent.getComponent().getClassName());

        // Building the screen from the captured intent shows that the live url travels in that
        // intent and is what the screen loads.
        ScreenH5NoTitleHtml screen = Robolectric.buildActivity(ScreenH5NoTitleHtml.class, intent).setup().get();
        assertEquals(live, shadowOf(pageView(screen, R.id.h5_webView)).getLastLoadedUrl());

        UserInfoHelper.getInstance().logout();
        // Logging out is the second change of login state, so the page view's reload count goes
        // from 1 to 2.
        assertEquals(2, shadowOf(view).getReloadInvocations());
    }

    @Test
    public void numberedCallsGoToTheFirstMethodThatTakesTheirMode() {
        H5NoTitleHtml page = openPage(host + "user");
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.h5_webView);
        List<String> shared = new ArrayList<>();
        // A new bridge over the page's SDK web view, separate from the screen's own, so only the
        // two methods added below can answer.
        Android2Js bridge = new Android2Js(x5);
        bridge.addMethod(new IMethod() {
            @Override
            public boolean setMode(int mode) {
                return mode == 9;
            }

            @Override
            public boolean handle(String data) {
                return shared.add(data);
            }
        });
        // Added second, so DefaultMethod only sees modes the first method refuses; mode 9 never
        // reaches it.
        bridge.addMethod(new DefaultMethod(page, x5));

        bridge.jump2Native(9, "share-text");
        assertEquals("share-text", shared.get(0));

        bridge.jump2Native(2, host + "user/wallet");
        // Mode 2 loads the data as a url; getView() gives the platform WebView whose shadow
        // records the load.
        assertEquals(host + "user/wallet", shadowOf((WebView) x5.getView()).getLastLoadedUrl());

        // No method takes mode 7, so the bridge posts a toast telling the user to update.
        bridge.jump2Native(7, "x");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未找到对应功能,请更新新版本", ShadowToast.getTextOfLatestToast());

        // Mode 5 closes the page only for short data (the page's outerHTML is long).
        bridge.jump2Native(5, new String(new char[120]).replace('\0', 'a'));
        assertFalse(page.isFinishing());
        bridge.jump2Native(5, "close");
        assertTrue(page.isFinishing());
    }

    @Test
    public void backFromAPageWhoseBridgeHasNoWebViewClosesTheScreen() {
        // The article page builds its bridge from a result listener alone.
        NewsH5 news = Robolectric.buildActivity(NewsH5.class, new Intent(RuntimeEnvironment.getApplication(), NewsH5.class)
                .putExtra(AppStr.TITLE, "详情").putExtra(AppStr.URL, host + "info/1")).setup().get();
        // NewsH5's bridge has only a result listener, no web view, and onBack still finishes the
        // screen once the looper runs.
        bridgeOf(pageView(news, R.id.webView)).onBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(news.isFinishing());
    }

    @Test
    public void aStringCallOnABridgeWithoutListenersIsDropped() {
        // The web view helper builds its bridge from the web view alone, with no result listener.
        Android2Js bridge = new Android2Js(new com.tencent.smtt.sdk.WebView(RuntimeEnvironment.getApplication()));
        // No assertion: the call only has to return without throwing when the bridge has no result
        // listener.
        bridge.jump2Native(host + "user/qiandao");
    }
}
