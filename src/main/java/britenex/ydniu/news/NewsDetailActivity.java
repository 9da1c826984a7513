/*
 * Shows one news article in a Tencent X5 WebView and offers a jump to a lottery play screen.
 * onCreate binds the views with ButterKnife and then calls readIntentExtras, initWebView and
 * setupTitleView in that order. readIntentExtras builds a relative page path from the launching
 * Intent. initWebView loads that path under the native API host's "info/" folder while a loading
 * dialog is shown, and setupTitleView fills the title bar. The url, title and typeId fields must
 * be set before initWebView and openLotteryPage read them, which is why readIntentExtras runs
 * first.
 */
package britenex.ydniu.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.config.LotStr;
import britenex.ydniu.lottery.Lottery_14C;
import britenex.ydniu.lottery.Lottery_BasketBall;
import britenex.ydniu.lottery.Lottery_Bj;
import britenex.ydniu.lottery.Lottery_Dlt;
import britenex.ydniu.lottery.Lottery_Fc3d_Pl3;
import britenex.ydniu.lottery.Lottery_FootBall;
import britenex.ydniu.lottery.Lottery_Ssq;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenex.common.http.ServerUrl;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 新闻详情页面
 */

public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.wb)
    WebView webView;
    @BindView(R.id.top_news_buy)
    LinearLayout text2buy;

    @BindView(R.id.layout_top_title)
    LinearLayout layout_top_details;
    //彩种id
    public int typeId;
    /**
     * Relative page path in the form LotCode/TypeCode/ID.html, built by readIntentExtras;
     * initWebView adds the host and "info/" in front of it.
     */
    public String url;
    public int newsType;
    private String title;
    //是否需要显示完整状态栏的id

    private int[] typeIds = {};

    /**
     * 判断是否需要显示完整状态栏，typeIds内的彩种返回true
     *
     * @return true false
     */
    public boolean adjustStatusBarPadding() {

        // A linear scan that returns true as soon as this activity's typeId equals an entry of
        // typeIds, and false when nothing matches or typeIds has no entries.
        boolean result = false;
        for (int typeId : typeIds) {
            if (this.typeId == typeId) {
                result = true;
                break;
            }
        }
        return result;
    }


    private static void onTitleClick(View view) {
    }



    /**
     * Missing extras fall back to defaults: TypeId and ID become 0, and absent string extras are
     * null, which Java string concatenation turns into the text "null". Example: LotCode "a",
     * TypeCode "b" and ID 42 give a/b/42.html.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        String typeCode = intent.getStringExtra("TypeCode");
        typeId = intent.getIntExtra("TypeId", 0);
        long codeID = intent.getLongExtra("ID", 0);
        String urlCode = intent.getStringExtra("LotCode");
        title = intent.getStringExtra("LotName");
        url = urlCode + "/" + typeCode + "/" + codeID + ".html";
    }


    private void setupTitleView() {
        // The buy entry is hidden, so the top_news_buy branch of onClick only runs if something
        // later makes this view visible again.
        text2buy.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.top_news_txt_title)).setText(title);
        layout_top_details.setOnClickListener(NewsDetailActivity::onTitleClick);
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Network images stay blocked until onPageFinished lifts the block, so the text can render
        // before the images download.
        webView.getSettings().setBlockNetworkImage(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // Shown before the load starts and dismissed in onPageFinished.
        loadingDialog.showLoading();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                }

                // Images are unblocked once the page has finished loading. The page's own
                // mobileStyle function is then called with 3, which only has an effect if the
                // loaded page defines that function.
                view.getSettings().setBlockNetworkImage(false);
                view.loadUrl("javascript:mobileStyle(3)");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link followed inside the article loads in this same WebView; returning
                // true tells the WebView that the navigation has already been handled here.
                view.loadUrl(url);
                return true;
            }
        });

        String baseUrl = ServerUrl.getNativeApiHost();
        // No separator is added after the host, so the final address is the host string, then
        // "info/", then the relative path from readIntentExtras.
        String loadUrl = baseUrl + "info/" + url;
        webView.loadUrl(loadUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        // Must run before initWebView, which reads url, and before setupTitleView, which reads
        // title.
        readIntentExtras();
        initWebView();
        setupTitleView();

    }

    @OnClick({R.id.top_news_return, R.id.top_news_buy})
    public void onClick(View view) {
        // Clicks reach this method through the debounced listeners set up by the generated
        // binding.
        switch (view.getId()) {
            case R.id.top_news_return:
                finish();
                break;
            case R.id.top_news_buy:
                openLotteryPage(typeId);
                break;
        }
    }

    private void openLotteryPage(int typeId) {
        // Maps a lottery type id to its play screen. Ids 6 and 63 share Lottery_Fc3d_Pl3 and are
        // told apart by the lotteryIdKey extra, and both also pass a playNameKey extra. Any other
        // id does nothing.
        switch (typeId) {
            case 5:
                startActivity(new Intent(NewsDetailActivity.this, Lottery_Ssq.class));
                break;
            case 6:
                Intent intent = new Intent(this, Lottery_Fc3d_Pl3.class);
                intent.putExtra(LotStr.lotteryIdKey, 6);
                intent.putExtra(LotStr.playNameKey, "");
                startActivity(intent);
                break;
            case 39:
                startActivity(new Intent(NewsDetailActivity.this, Lottery_Dlt.class));
                break;
            case 45:
                startActivity(new Intent(NewsDetailActivity.this, Lottery_Bj.class));
                break;
            case 63:
                Intent intent2 = new Intent(this, Lottery_Fc3d_Pl3.class);
                intent2.putExtra(LotStr.lotteryIdKey, 63);
                intent2.putExtra(LotStr.playNameKey, "");
                startActivity(intent2);
                break;
            case 72:
                startActivity(new Intent(NewsDetailActivity.this, Lottery_FootBall.class));
                break;
            case 73:
                startActivity(new Intent(NewsDetailActivity.this, Lottery_BasketBall.class));
                break;
            case 74:
                startActivity(new Intent(NewsDetailActivity.this, Lottery_14C.class));
                break;
        }
    }
}
