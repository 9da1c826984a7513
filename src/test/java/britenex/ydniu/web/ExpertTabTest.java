/*
 * Checks the pages shown inside H5PageFragment and how WebViewHelper.shouldOverrideUrl routes page
 * links. Tab checks go through either MainActivity's expert tab and its ViewPager, or a fragment
 * attached to a bare FragmentActivity by openTab. Both reach the MyWebView as child 0 of
 * h5_webView_Layout and read the shadow of its platform WebView for urls and headers. Routing
 * checks pass urls to the helper and look at which intent the activity started, or what the
 * helper's own SDK view loaded.
 */
package britenex.ydniu.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import britenex.ydniu.MainActivity;
import britenex.ydniu.R;
import britenex.ydniu.fragment.H5PageFragment;
import britenex.ydniu.helper.WebViewHelper;
import britenex.ydniu.html.Android2Js;
import britenex.ydniu.html.H54MzHtmlReform;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.html.MyWebView;
import britenex.ydniu.login.NewLoginActivity;

import com.britenex.common.AppStr;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The expert tabs' pages (H5PageFragment) and WebViewHelper's routing of page links. */
@RunWith(RobolectricTestRunner.class)
public class ExpertTabTest extends WebTestBase {

    private static void pull(SmartRefreshLayout refresh) {
        // All four events share this downTime; each eventTime is 16 ms after the previous one.
        long t = SystemClock.uptimeMillis();
        // Down at y 10, two moves to 300 and 700, then up at 700: a 690 pixel drag downward at x
        // 100.
        float[] ys = {10, 300, 700, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Events go straight to the refresh layout's onTouchEvent, skipping dispatch through
            // its children.
            refresh.onTouchEvent(MotionEvent.obtain(t, t + i * 16, actions[i], 100, ys[i], 0));
        }
        // Refresh work is posted, so the looper runs before callers check what was loaded.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The tab's page view, as HomeExpertFragment builds the tab for the url, in the activity. */
    private static MyWebView openTab(FragmentActivity activity, String url) {
        H5PageFragment tab = new H5PageFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable under AppStr.pathKey, the key H5PageFragment reads its url
        // from.
        args.putSerializable(AppStr.pathKey, url);
        tab.setArguments(args);
        // commitNow runs the transaction at once, so getView() is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Depends on the MyWebView being child 0 of h5_webView_Layout; a view added before it
        // would break the cast.
        return (MyWebView) ((ViewGroup) tab.getView().findViewById(R.id.h5_webView_Layout)).getChildAt(0);
    }

    @Test
    public void expertTabLoadsItsPageAndSendsChartLinksToTheChartScreen() {
        // The main screen's 专家 tab: the info config's first expert option (快乐8) under the tab strip.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.selectTab(MainActivity.TAB_EXPERT);
        // The expert tab's fragment is found by its tag "main_tab_2"; the pager gets its adapter
        // and children only after loading, hence the wait.
        ViewPager pages = activity.getSupportFragmentManager().findFragmentByTag("main_tab_2").getView().findViewById(R.id.viewPager);
        waitFor(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        H5PageFragment tab = (H5PageFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        // Expected url of the first expert option, with the "zqe&app_header=true" query kept as
        // is.
        String url = host + "experts/kl8?zqe&app_header=true";
        // The page, not the strip, takes the tab's height.
        assertTrue(tab.getView().getHeight() > activity.findViewById(R.id.main_fragment_container).getHeight() / 2);

        MyWebView page = (MyWebView) ((ViewGroup) tab.getView().findViewById(R.id.h5_webView_Layout)).getChildAt(0);
        WebView view = (WebView) page.getView();
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The first load carries extra headers, one of them AppName.
        assertTrue(shadowOf(view).getLastAdditionalHttpHeaders().containsKey("AppName"));

        // Pull to refresh reloads the tab's page, but only while the page is scrolled to its top.
        SmartRefreshLayout refresh = activity.findViewById(R.id.layout_home_smart_dp);
        // Loads another url first, so a refresh shows up as a return to the tab's own url.
        view.loadUrl(host + "experts/detail/3");
        page.scrollTo(0, 300);
        // Scrolled 300 pixels down, the pull must leave the current page untouched.
        pull(refresh);
        assertEquals(host + "experts/detail/3", shadowOf(view).getLastLoadedUrl());
        page.scrollTo(0, 0);
        // At the top, the pull loads the tab's own url again, not the page currently shown.
        pull(refresh);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // A "miss/" link opens H54MzHtmlReform with the url under AppStr.URL and PAGE_MODE 1; the
        // default of 0 in getIntExtra proves the extra was set.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, host + "miss/kl8/");
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(H54MzHtmlReform.class.getName(), chart.getComponent().getClassName());
        assertEquals(host + "miss/kl8/", chart.getStringExtra(AppStr.URL));
        assertEquals(1, chart.getIntExtra(AppStr.PAGE_MODE, 0));
    }

    @Test
    public void expertTabBridgeAnswersWithTheHeadersAndSharesFromItsScreen() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // A bare FragmentActivity is enough to host the tab; the bridge then answers for that
        // activity.
        WebView view = (WebView) openTab(activity, host + "eshop/index2").getView();
        Android2Js bridge = (Android2Js) shadowOf(view).getJavascriptInterface("Android");

        assertTrue(bridge.getSystemInfo().contains("PackageName=" + activity.getPackageName()));
        // The share chooser starts from the fragment's activity, with the text as EXTRA_TEXT of
        // the wrapped intent.
        bridge.shareTextToWechat("分享", "今日推荐");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("今日推荐", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linksFromPagesGoToNativeScreensOrStayInThePage() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        WebViewHelper helper = WebViewHelper.getInstance(activity);
        // Links are handled against the helper's own SDK view, whose platform view records in-page
        // loads.
        com.tencent.smtt.sdk.WebView x5 = helper.getWebView();

        // Expert detail links, query included, open H5NoTitleHtml with the full url as the path.
        helper.shouldOverrideUrl(activity, x5, host + "experts/detail/12?zq");
        Intent expert = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5NoTitleHtml.class.getName(), expert.getComponent().getClassName());
        assertEquals(host + "experts/detail/12?zq", expert.getStringExtra(AppStr.pathKey));

        // A non-web scheme is handed to the system as ACTION_VIEW with the unchanged url as data.
        helper.shouldOverrideUrl(activity, x5, "weixin://dl/business/?t=abc");
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("weixin://dl/business/?t=abc", app.getDataString());

        // A login link on the host opens the native login screen.
        helper.shouldOverrideUrl(activity, x5, host + "login?from=experts");
        assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        helper.shouldOverrideUrl(activity, x5, host + "news/8");
        // Other host links start nothing and load in the helper's view instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(host + "news/8", shadowOf((WebView) x5.getView()).getLastLoadedUrl());

        // The "ydn_back" marker in the query finishes the calling activity.
        helper.shouldOverrideUrl(activity, x5, host + "help/readme.html?ydn_back");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkFromAHelperPageToAnotherSiteOpensInTheBrowser() {
        // The match detail pages and the open-expert template hand their links to the helper.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        com.tencent.smtt.sdk.WebView x5 = WebViewHelper.getInstance(activity).getWebView();

        // A link to another site starts ACTION_VIEW with that url.
        WebViewHelper.getInstance(activity).shouldOverrideUrl(activity, x5, "https://www.example.com/news/1.html");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/news/1.html", browser.getDataString());
        // The helper's view must not have loaded the foreign url.
        assertNotEquals("https://www.example.com/news/1.html", shadowOf((WebView) x5.getView()).getLastLoadedUrl());
    }
}
