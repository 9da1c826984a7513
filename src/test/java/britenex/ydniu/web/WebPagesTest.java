/*
 * Opens each page screen through Robolectric with the extras its callers pass, then checks the
 * loaded url, headers, user agent, title text, error view and bridge. open retargets a given
 * intent at the screen class, so an intent captured from another activity can be opened as it is.
 * The cookie tests save a session cookie in the OkHttp cookie persistor and check what reaches the
 * platform CookieManager, either through the web view client's shouldInterceptRequest or through
 * CookieUtils.syncCookies.
 */
package britenex.ydniu.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import britenex.ydniu.R;
import britenex.ydniu.SoftApplication;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.html.H54MzHtml;
import britenex.ydniu.html.H54MzHtmlReform;
import britenex.ydniu.html.H54PayHtml;
import britenex.ydniu.html.H5Activity;
import britenex.ydniu.html.H5Html;
import britenex.ydniu.html.H5NativeBar;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.html.LocalHtml;
import britenex.ydniu.html.NewsH5;

import com.britenex.common.AppStr;
import com.britenex.common.utils.CookieUtils;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;

import okhttp3.Cookie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The page screens: the right page on the stand-in's host, with the app's headers and session cookie. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends WebTestBase {

    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        // setClass replaces any component already set in the intent; setup runs the screen through
        // resume.
        return Robolectric.buildActivity(page, intent.setClass(RuntimeEnvironment.getApplication(), page)).setup().get();
    }

    @Test
    public void pageWithoutTitleLoadsWithHeadersAndSessionCookieAndShowsTheErrorView() {
        Context context = RuntimeEnvironment.getApplication();
        // The session cookie is scoped to the domain 127.0.0.1.
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(new Cookie.Builder()
                .name("Ydn.SessionId").value("web-session-1").domain("127.0.0.1").build()));
        String url = host + "user/vip";

        H5NoTitleHtml page = open(H5NoTitleHtml.class, new Intent().putExtra(AppStr.pathKey, url));
        WebView view = pageView(page, R.id.h5_webView);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(view).getLastAdditionalHttpHeaders();
        assertEquals(context.getPackageName(), headers.get("PackageName"));
        // The user agent must end with ";app_ydniu/" followed by the app's versionCode.
        assertTrue(view.getSettings().getUserAgentString().endsWith(";app_ydniu/" + SoftApplication.versionCode));

        // The web view asks its client before it requests the page: the session cookie goes along.
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, pageRequest(url));
        // Asking the client to intercept the page request is what copies the session cookie into
        // CookieManager for that url.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("Ydn.SessionId=web-session-1"));

        // A load error shows layout_net_error, and its return button finishes the screen.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_CONNECTION_REFUSED", url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_net_error).getVisibility());
        page.findViewById(R.id.net_error_return).performClick();
        assertTrue(page.isFinishing());

        // H5Activity, as the expert template dialog opens it; its bridge callback drives the same view.
        H5Activity other = open(H5Activity.class, new Intent().putExtra(AppStr.pathKey, host + "jczq/index"));
        WebView otherView = pageView(other, R.id.h5_webView);
        assertEquals(host + "jczq/index", shadowOf(otherView).getLastLoadedUrl());
        ((britenex.ydniu.html.Android2Js) shadowOf(otherView).getJavascriptInterface("Android")).jump2Native(host + "jczq/list");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(host + "jczq/list", shadowOf(otherView).getLastLoadedUrl());
        // The follow-up load carries the PackageName header as well.
        assertEquals(context.getPackageName(), shadowOf(otherView).getLastAdditionalHttpHeaders().get("PackageName"));
    }

    @Test
    public void linkToAnotherSiteOpensInTheBrowserAndLinksOnTheHostStayInThePage() {
        String url = host + "user";
        H5NoTitleHtml page = open(H5NoTitleHtml.class, new Intent().putExtra(AppStr.pathKey, url));
        WebView view = pageView(page, R.id.h5_webView);

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://www.example.com/news/1.html");
        // A foreign link leaves the page on its url and starts ACTION_VIEW with that link instead.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/news/1.html", browser.getDataString());

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, host + "user/qiandao");
        // A link on the host loads in the same view.
        assertEquals(host + "user/qiandao", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pageWithTitleBarShowsTheTitleItWasOpenedWith() {
        // As RechargeListNew opens an H5 recharge channel.
        H5Html page = open(H5Html.class, new Intent().putExtra(AppStr.URL, host + "user/charge_h5")
                .putExtra(AppStr.TITLE, "网银充值"));
        assertEquals("网银充值", ((TextView) page.findViewById(R.id.top_tv_title)).getText().toString());
        assertEquals(host + "user/charge_h5", shadowOf(pageView(page, R.id.miss_webView)).getLastLoadedUrl());

        // As RouterActivity opens a page with a native bar (type 13).
        H5NativeBar bar = open(H5NativeBar.class, new Intent().putExtra(AppStr.pathKey, host + "cps/apply")
                .putExtra(AppStr.titleKey, "推广申请"));
        assertEquals("推广申请", ((TextView) bar.findViewById(R.id.text_title)).getText().toString());
        assertEquals(host + "cps/apply", shadowOf(pageView(bar, R.id.h5_webView)).getLastLoadedUrl());
    }

    @Test
    public void chartPagesLoadTheirChartUnderTheirTitle() {
        // H54MzHtml takes its address under AppStr.urlKey.
        H54MzHtml chart = open(H54MzHtml.class, new Intent().putExtra(AppStr.urlKey, host + "zoushi/ssq/")
                .putExtra(AppStr.titleKey, "双色球走势"));
        assertEquals(host + "zoushi/ssq/", shadowOf(pageView(chart, R.id.h5_webView)).getLastLoadedUrl());

        // As the expert tab opens the kl8 miss chart (KEY_REFORM).
        H54MzHtmlReform miss = open(H54MzHtmlReform.class, new Intent().putExtra(AppStr.URL, host + "yilou/kl8/")
                .putExtra(AppStr.TITLE, "快乐8遗漏").putExtra(AppStr.PAGE_MODE, 1));
        assertEquals(host + "yilou/kl8/", shadowOf(pageView(miss, R.id.h5_webView)).getLastLoadedUrl());
        assertEquals("快乐8遗漏", ((TextView) miss.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void rechargePageWarnsFirstThenLoadsTheChargePage() {
        String url = host + "user/charge";
        H54PayHtml pay = open(H54PayHtml.class, new Intent().putExtra(AppStr.pathKey, url));
        // A dialog is already showing when the screen resumes, and the charge url has been loaded
        // as well.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(url, shadowOf(pageView(pay, R.id.h5_webView)).getLastLoadedUrl());
    }

    @Test
    public void userAgreementIsTheBundledHelpPage() throws Exception {
        Activity from = Robolectric.setupActivity(Activity.class);
        // Started from a bare Activity, so the next started intent comes from startUserAgreement
        // alone.
        IntentUtils.startUserAgreement(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(LocalHtml.class.getName(), started.getComponent().getClassName());

        // The captured intent is opened as it is, so the asset to show comes from its extras.
        LocalHtml help = open(LocalHtml.class, started);
        assertEquals("用户协议", ((TextView) help.findViewById(R.id.top_back_text)).getText().toString());
        assertEquals("file:///android_asset/zcxieyi.html", shadowOf(pageView(help, R.id.webView)).getLastLoadedUrl());
        try (InputStream in = help.getAssets().open("zcxieyi.html")) {
            // With the "\\A" delimiter the Scanner returns the whole asset as one token.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("<title>用户协议</title>"));
        }
    }

    @Test
    public void newsArticleLoadsAndItsBridgeOffersTheLamp() throws Exception {
        NewsH5 news = open(NewsH5.class, new Intent().putExtra(AppStr.TITLE, "详情").putExtra(AppStr.URL, host + "info/1"));
        WebView view = pageView(news, R.id.webView);
        assertEquals(host + "info/1", shadowOf(view).getLastLoadedUrl());

        // The news page registers a second interface, "JSObject", which is looked up by name
        // through reflection.
        Object bridge = shadowOf(view).getJavascriptInterface("JSObject");
        Method createLamp = bridge.getClass().getMethod("createMyLampSupply");
        // setAccessible lets invoke reach a public method even when its declaring class is not
        // public.
        createLamp.setAccessible(true);
        createLamp.invoke(bridge);
        // Showing the lamp is asynchronous, so the test waits until layout_more is visible.
        waitFor(() -> news.findViewById(R.id.layout_more).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, news.findViewById(R.id.layout_more).getVisibility());
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheSessionCookie() {
        Context context = RuntimeEnvironment.getApplication();
        new SharedPrefsCookiePersistor(context).saveAll(Collections.singletonList(new Cookie.Builder()
                .name("Ydn.SessionId").value("web-session-2").domain("127.0.0.1").build()));
        CookieManager cookies = CookieManager.getInstance();
        // Clears every cookie first, so the null results below come from syncCookies alone.
        cookies.removeAllCookies(null);

        CookieUtils.syncCookies(context, host + "static/js/app.js");
        CookieUtils.syncCookies(context, "https://other.example/page");
        // A page on another site gets no cookie, and neither does a static script on the host.
        assertNull(cookies.getCookie("https://other.example/page"));
        assertNull(cookies.getCookie(host + "static/js/app.js"));

        CookieUtils.syncCookies(context, host + "user");
        // A page on the host gets exactly the saved session cookie.
        assertEquals("Ydn.SessionId=web-session-2", cookies.getCookie(host + "user"));
    }
}
