/*
 * Shows one expert recommendation, fetched by an id from the launching intent, and lets the user
 * pay to unlock its full text. The details query runs on an io thread, and its result fills the
 * list header, the forecast rows and the footer. When the record is unlocked, the description is
 * rendered in a WebView; otherwise the price and a pay prompt are shown. Paying chains four steps:
 * fetch the logged-in user, show the pay dialog, create the order, then submit it by balance and
 * reload the details. A CountDownTimer counts down to the plan's begin time and is restarted on
 * each load and in onResume.
 */
package britenex.ydniu.famousRecommend;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseActivity;
import britenex.ydniu.R;
import britenex.ydniu.async.GqlQueryAsy;
import britenex.ydniu.common.DialogUtils;
import britenex.ydniu.common.HtmlStr;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.TalkUtils;
import britenex.ydniu.common.OpenResult;
import britenex.ydniu.entity.AppCall;
import britenex.ydniu.entity.ForecastItems;
import britenex.ydniu.entity.UnscrambleDetails;
import britenex.ydniu.famousRecommend.adapter.FamousDetailsAdapter;
import britenex.ydniu.http.Mutation;
import britenex.ydniu.http.Unscramble;
import britenex.ydniu.http.User;
import britenex.ydniu.widget.RoundImage;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;
import com.britenex.common.utils.ToastyUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class FamousNewsDetails extends BaseActivity {
    /**
     * Holds every Rx subscription from loadDetails and loadUserAndShowPayDialog, so onDestroy can
     * dispose them together and drop results that arrive after the activity is gone.
     */
    CompositeDisposable disposables = new CompositeDisposable();


    @BindView(R.id.pay_for_it)
    FrameLayout linearPay;
    @BindView(R.id.pay_text)
    TextView payText;

    @BindView(R.id.famousDetailsList)
    RecyclerView recyclerView;

    WebView webView;
    TextView sevenRecord;

    @BindView(R.id.top_back_text)
    TextView topBackText;
    @BindView(R.id.unscramble_pay)
    TextView unscramble_pay;
    RoundImage authorPhoto;
    TextView payExplain;
    TextView authorName;
    TextView authorTag, lotteryName, matchState, stopTime, summary;

    LinearLayout recommendReason, countdownLayout;
    ImageView noContentImage, winImage;
    TextView secondView,
            minuteView,
            hourView;

    FamousDetailsAdapter adapter;
    /**
     * Null until onDetailsLoaded parses a result; startCountdown returns early while it is null,
     * and showPayDialog reads the price from it.
     */
    private UnscrambleDetails details;
    /**
     * Read from the intent extras in initCountdownPlaceholders and left at 0 when there are none;
     * it is sent to both the details query and the order mutation.
     */
    private long detailsId;
    /**
     * Set to the full duration by the MatchCountDown constructor and lowered by 1000 on each tick;
     * the display uses this value, not the timer's own millisUntilFinished.
     */
    private long remainingMillis;
    /**
     * These three texts are written by updateCountdownText and read by onTick straight after.
     */
    private String hourText;
    private String minuteText;
    private String secondText;

    TextView planDescription;
    MatchCountDown countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_details);
        ButterKnife.bind(this);
        topBackText.setText("名家详情");
        // The loading dialog stays up until onDetailsLoaded or the load error handler dismisses
        // it.
        loadingDialog.showLoading();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new FamousDetailsAdapter(this);
        recyclerView.setAdapter(adapter);

        // Inflated with no parent and attached through addHeaderView, so the header scrolls with
        // the forecast rows.
        View headerView = View.inflate(this, R.layout.layout_famous_details_header, null);
        authorPhoto = headerView.findViewById(R.id.details_user_photo);
        authorName = headerView.findViewById(R.id.details_name);
        authorTag = headerView.findViewById(R.id.details_tag);
        lotteryName = headerView.findViewById(R.id.text_lotteryName);
        matchState = headerView.findViewById(R.id.text_match_State);
        stopTime = headerView.findViewById(R.id.text_match_stopTime);
        summary = headerView.findViewById(R.id.text_summary);
        winImage = headerView.findViewById(R.id.img_is_win);
        sevenRecord = headerView.findViewById(R.id.seven_record);
        adapter.addHeaderView(headerView);

        View footerView = View.inflate(this, R.layout.layout_famous_details_footer, null);
        planDescription = footerView.findViewById(R.id.text_plan_description);
        noContentImage = footerView.findViewById(R.id.text_plan_description_no_content);
        payExplain = footerView.findViewById(R.id.pay_text_explain);
        adapter.addFooterView(footerView);
        // Looked up on the activity's content view rather than on footerView, so this id must
        // exist in activity_famous_details itself.
        webView = findViewById(R.id.text_plan_description_webView);
        recommendReason = footerView.findViewById(R.id.recommend_reason);
        countdownLayout = footerView.findViewById(R.id.countdown_layout);
        noContentImage.setOnClickListener(this::onNoContentClicked);
        secondView = footerView.findViewById(R.id.text_second);
        minuteView = footerView.findViewById(R.id.text_minter);
        hourView = footerView.findViewById(R.id.text_hour);
        // Must run before loadDetails, because it is also what reads detailsId from the intent.
        initCountdownPlaceholders();

        loadDetails();
    }

    private void onNoContentClicked(View view) {

        loadUserAndShowPayDialog();
    }

    /**
     * Shared by the pay button and the no-content image. If getLoginedUserInfo returns null,
     * nothing is emitted, so neither the dialog nor the failure toast appears.
     */
    private void loadUserAndShowPayDialog() {

        Disposable disposable = Observable.create((ObservableOnSubscribe<AppCall>) emitter -> {

            AppCall response = User.getLoginedUserInfo();
            if (response != null)
                emitter.onNext(response);

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(appCall -> {

            // Any exception thrown by showPayDialog reaches the error consumer below and ends in
            // the failure toast.
            showPayDialog(appCall);

        }, throwable -> {
            throwable.printStackTrace();
            ToastyUtil.showPlainToastOnUi(FamousNewsDetails.this, "加载失败");
        });

        disposables.add(disposable);
    }

    /**
     * On confirm, the order chain runs createOrder mutation, then handleResponse, then
     * createOrder(orderNo), then onBalancePaid. The loading dialog stays up across both requests
     * and is dismissed only on an error path or in onBalancePaid.
     */
    private void showPayDialog(AppCall appCall) throws Exception {

        DialogUtils.showPayNewsDialog(this, details.getPlan_salePrice(), new DialogUtils.DialogMessageClick() {

            @Override
            public void onCancelMessage(String msg) {

            }

            @Override
            public void onConfirmMessage(String msg) {
                loadingDialog.showLoading();
                new GqlQueryAsy(FamousNewsDetails.this, Mutation.createOrder("解读推荐", detailsId + ""), s -> handleResponse(s));
            }

            private void handleResponse(String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {

                        // A top-level errors key is read as an object carrying message; its text
                        // is shown as the toast.
                        if (JSON.parseObject(s).containsKey("errors")) {

                            String error = JSON.parseObject(s).getJSONObject("errors").getString("message");
                            loadingDialog.dismissLoading();
                            ToastyUtil.showPlainToastOnUi(FamousNewsDetails.this, error);

                        } else {

                            JSONObject data = JSON.parseObject(s).getJSONObject("data");
                            // Reads the path data.caiminbao_create_order.order_number; a missing
                            // node throws, and the catch below shows the order failure toast.
                            JSONObject order = data.getJSONObject("caiminbao_create_order");

                            String orderNo = order.getString("order_number");
                            // Loading is deliberately not dismissed here, because the balance
                            // submission continues under the same dialog.
                            createOrder(orderNo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismissLoading();
                        ToastyUtil.showPlainToastOnUi(FamousNewsDetails.this, "下单失败");
                    }
                } else {
                    loadingDialog.dismissLoading();
                    ToastyUtil.showPlainToastOnUi(FamousNewsDetails.this, "下单失败");
                }
            }
        });
    }

    private void initCountdownPlaceholders() {
        if (getIntent().getExtras() != null) {
            detailsId = getIntent().getExtras().getLong(AppStr.dbNoKey);
        }
        // Dashes stay visible until the first tick. If the plan has already begun, no timer starts
        // and they remain.
        hourView.setText("-");
        minuteView.setText("-");
        secondView.setText("-");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * Called from onCreate and again from reloadDetails after payment; each call adds a new
     * disposable to the shared container.
     */
    private void loadDetails() {
        Disposable disposable = Observable.create((ObservableOnSubscribe<AppCall>) emitter -> {

            fetchDetails(emitter);

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(appCall -> {

            onDetailsLoaded(appCall);

        }, throwable -> {
            throwable.printStackTrace();
            loadingDialog.dismissLoading();
            ToastyUtil.showPlainToastOnUi(FamousNewsDetails.this, "加载失败");
        });

        disposables.add(disposable);
    }

    /**
     * A null response emits nothing and the observable never completes, so neither consumer runs
     * and the loading dialog is not dismissed.
     */
    private void fetchDetails(ObservableEmitter<AppCall> emitter) throws Exception {
        AppCall response = Unscramble.getUnscrambleBuyId(detailsId);

        if (response != null)
            emitter.onNext(response);
    }

    private void onDetailsLoaded(AppCall appCall) throws Exception {
        loadingDialog.dismissLoading();

        if (appCall != null) {
            // A non-empty Error string takes precedence over any Result.
            if (appCall.Error.length() > 0)
                ToastyUtil.showPlainToastOnUi(FamousNewsDetails.this, appCall.Error);
            else if (appCall.Result != null) {
                // Round-tripping through a JSON string converts the untyped Result into
                // UnscrambleDetails.
                details = JSON.parseObject(JSON.toJSONString(appCall.Result), UnscrambleDetails.class);
                bindDetails(details);
                // Must follow the assignment above, because startCountdown reads the details
                // field.
                startCountdown();
            }
        }
    }

    /**
     * &amp; is replaced last, so only one level is decoded: "&amp;lt;" has no "&lt;" in it until
     * the final step turns it into "&lt;", not "<".
     */
    private String unescapeHtml(String html) {
        html = html.replace("&lt;", "<");
        html = html.replace("&gt;", ">");
        html = html.replace("&amp;", "&");
        html = html.replace("&quot;", "\"");
        html = html.replace("&copy;", "©");
        return html;
    }

    private void bindDetails(UnscrambleDetails details) {

        // A true isShow selects the unlocked layout (WebView description, reason block); false
        // shows the price and pay prompt.
        if (details.isShow()) {
            linearPay.setVisibility(View.GONE);
            payExplain.setVisibility(View.GONE);
            planDescription.setVisibility(View.GONE);
            recommendReason.setVisibility(View.VISIBLE);
            countdownLayout.setVisibility(View.GONE);
            noContentImage.setVisibility(View.GONE);
            payExplain.setVisibility(View.GONE);

            settingWebView();
            // html is a field, so each call of bindDetails appends to whatever it already holds,
            // and the description is appended after these tags.
            html += "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                    "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                    "</head><body>";
            html += "\n</body>\n</html>";

            html = html + unescapeHtml(details.getPlan_description());

            // With a null base URL, relative links in the description have nothing to resolve
            // against; the string is loaded as UTF-8 text/html.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
            planDescription.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            recommendReason.setVisibility(View.GONE);

            // The int cast drops any fractional part of the price, so 12.5 would display as 12.
            unscramble_pay.setText(HtmlStr.fromHtml("查看解读需支付:<font color='red'>" + (int) details.getPlan_salePrice() + "</font>牛宝"));
            noContentImage.setVisibility(View.VISIBLE);
            payExplain.setVisibility(View.VISIBLE);

        }

        // Status 2 shows the recommend_is_win image, 1 shows recommend_is_no_hit, and any other
        // value hides the image.
        if (details.getWinStatus() == 2) {
            winImage.setVisibility(View.VISIBLE);
            winImage.setBackgroundResource(R.mipmap.recommend_is_win);
        } else if (details.getWinStatus() == 1) {
            winImage.setVisibility(View.VISIBLE);
            winImage.setBackgroundResource(R.mipmap.recommend_is_no_hit);
        } else {
            winImage.setVisibility(View.GONE);
        }

        try {
            // The forecast items arrive as a JSON array string, and each element is re-parsed with
            // fastjson. A malformed element or string aborts the whole loop before setItems, so
            // the adapter keeps its previous rows.
            JSONArray array = new JSONArray(details.getPlan_forecastItems());
            List<ForecastItems> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                ForecastItems item = JSON.parseObject(array.get(i).toString(), ForecastItems.class);
                list.add(item);
            }

            adapter.setItems(list, details.getPlan_lotteryType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageLoadUtils.loadImage(this, authorPhoto, details.getAuthor_headImgUrl());
        authorName.setText(details.getAuthor_name());
        sevenRecord.setText(Html.fromHtml(OpenResult.formatHitStats(details.getAuthor_record())));
        String endTime = details.getPlan_endTime();
        // Compares plan_endTime with now to choose the closed or open label.
        matchState.setText(TimeUtils.isDateTimeInPast(endTime) ? "已截止" : "未截止");
        authorTag.setText(details.getAuthor_tag());
        if (details.isShow()) {
            summary.setText(details.getPlan_summary());
        } else {
            summary.setText("");
        }

        // Runs after the branch above, so summary ends up holding plan_summary whether or not
        // isShow is true.
        summary.setText(details.getPlan_summary());
        lotteryName.setText(TalkUtils.getLotteryName(details.getPlan_lotteryType()));
        stopTime.setText(details.getPlan_endTime());


    }

    /**
     * Starts empty and is only ever appended to by bindDetails.
     */
    String html = "";

    /**
     * Also makes the WebView visible; it is called each time bindDetails takes the unlocked path.
     */
    private void settingWebView() {
        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setBlockNetworkImage(false);
        // Compatibility mode lets the WebView load some insecure subresources inside a secure page
        // instead of blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        //缩放操作
        webSettings.setSupportZoom(false);
        // Together with the viewport meta tag written in bindDetails, this sizes the page to the
        // device width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); //和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setBuiltInZoomControls(true); //设置是否使用内置的缩放机制
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Measuring with UNSPECIFIED specs in both directions makes the WebView compute
                // its full content size once the page has loaded.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                view.measure(w, h);
            }


            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);

            }
        });
    }

    /**
     * The back row finishes the activity; the pay frame starts the same user-then-dialog flow as
     * the no-content image.
     */
    @OnClick({R.id.pay_for_it, R.id.top_ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.pay_for_it:
                loadUserAndShowPayDialog();

                break;
            case R.id.top_ll_back:
                finish();
                break;
        }
    }

    private void createOrder(String orderNo) {

        // Submits the order number from handleResponse for payment from balance; the result is
        // handled, and loading dismissed, in onBalancePaid.
        new GqlQueryAsy(this, Mutation.submitOrderByBalance(1, orderNo), s -> onBalancePaid(s));

    }

    private void onBalancePaid(String s) {

        // Dismissed before parsing, so every outcome clears the dialog, including the catch path,
        // which only logs.
        loadingDialog.dismissLoading();

        try {
            JSONObject data = JSON.parseObject(s).getJSONObject("data");

            // An error key inside order_submit_by_balance has its text shown as the toast; a
            // missing data node throws and is only logged.
            if (data.getJSONObject("order_submit_by_balance").containsKey("error")) {
                ToastyUtil.showPlainToastOnUi(FamousNewsDetails.this,
                        data.getJSONObject("order_submit_by_balance").getString("error"));
            } else {
                data.getJSONObject("order_submit_by_balance");
                ToastyUtil.showPlainToastOnUi(FamousNewsDetails.this, "支付成功!");
                // After 800 ms the details are fetched again, so bindDetails can switch to the
                // unlocked layout if the server now reports isShow.
                new Handler().postDelayed(() -> {
                    reloadDetails();
                }, 800);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadDetails() {
        LogUtils.logChunk("", "");
        loadDetails();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // On the first resume details is still null, so this returns; later resumes restart the
        // timer from the current time.
        startCountdown();
    }

    /**
     * Returns without a timer when details or its begin time is missing or already past. Any
     * running timer is cancelled first, so only one ever ticks. The begin time is parsed as
     * yyyy-MM-dd HH:mm:ss in the default time zone, so a begin time two hours ahead gives
     * millisInFuture of about 7,200,000. A parse failure is caught and only logged.
     */
    private void startCountdown() {
        try {
            if (details == null || details.getPlan_beginTime() == null) {
                return;
            }
            if (TimeUtils.isDateTimeInPast(details.getPlan_beginTime())) {
                return;
            }
            if (countDown != null) countDown.cancel();
            Calendar expire = Calendar.getInstance();
            expire.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(details.getPlan_beginTime()));
            long millisInFuture = expire.getTimeInMillis() - System.currentTimeMillis();
            countDown = new MatchCountDown(millisInFuture, 1000);
            countDown.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so its callbacks write the activity's remainingMillis and countdown views
     * directly.
     */
    private class MatchCountDown extends CountDownTimer {

        private MatchCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Seeds the displayed remainder with the full duration, before any tick.
            remainingMillis = millisInFuture;
        }

        @Override
        public void onFinish() {
            // Clearing the reference lets the next startCountdown build a fresh timer; the views
            // keep their last tick's text.
            if (countDown != null) {
                countDown.cancel();
                countDown = null;
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick removes one second from the remainder: 7,200,000 becomes 7,199,000, which
            // displays as 01:59:59.
            remainingMillis -= 1000;
            updateCountdownText(remainingMillis);
            hourView.setText(hourText);
            minuteView.setText(minuteText);
            secondView.setText(secondText);
        }
    }

    public void updateCountdownText(long countdown) {
        // Hours are taken modulo one day, so whole days are dropped: 90,000,000 ms leaves
        // 3,600,000, which shows as 01:00:00.
        long hour = (countdown % (24 * 3600000L)) / 3600000L;
        long minute = (countdown % 3600000L) / 60000L;
        long second = (countdown % 60000L) / 1000L;

        hourText = padTwoDigits(hour);
        minuteText = padTwoDigits(minute);
        secondText = padTwoDigits(second);
    }

    // Values below ten get a leading zero
    private String padTwoDigits(long value) {
        // For example, 5 becomes "05" and 12 stays "12".
        return value >= 10 ? (value + "") : ("0" + value);
    }
}
