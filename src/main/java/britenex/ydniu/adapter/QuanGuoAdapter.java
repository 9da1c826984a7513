/*
 * Fills a RecyclerView with lottery draw results, optionally preceded by one header row that shows
 * a randomly chosen HTML template in a WebView. refreshLotteries replaces the list and redraws.
 * Each row binds through its holder's onPositionBound, which subtracts the header offset from the
 * adapter position to find its lottery. The display flags set through the setters are read at bind
 * time, so a change shows on the next bind. Expert lists are fetched per lottery id on a row's
 * first bind, kept in expertCache, and shown through the nested two-column ZhuanJiaAdapter once
 * that row is rebound.
 */
package britenex.ydniu.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.ydniu.BaseRecyclerViewHolder;
import britenex.ydniu.R;
import britenex.ydniu.bean.ExpertDataBean;
import britenex.ydniu.common.GlideImgCacheManager;
import britenex.ydniu.common.ImageLoadUtils;
import britenex.ydniu.common.NewBallUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.OpenLottery;
import britenex.ydniu.helper.WebViewHelper;
import britenex.ydniu.html.Android2Js;
import britenex.ydniu.html.DefaultMethod;
import britenex.ydniu.html.H5NativeBar;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.opened.JCOpenList;
import britenex.ydniu.view.OnMultiClickListener;
import britenex.ydniu.widget.XCFlowLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.ToastyUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Supplies two view types: one optional header at position 0, then one item row per entry of
 * lotteries.
 */
public class QuanGuoAdapter extends RecyclerView.Adapter {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final String TAG = "QuanGuoAdapter";
    /**
     * Owned by the adapter; refreshLotteries copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    List<OpenLottery> lotteries = new ArrayList<OpenLottery>();
    Context context;
    private boolean showPrizePool = true;
    private boolean showNextIssue = false;
    private boolean showFunctions = false;
    private boolean showExperts = false;
    /**
     * Fixed at construction. When true, every lottery sits one position later than its index, and
     * getItemCount, getItemId and both holders account for that shift.
     */
    private boolean hasHeader = false;
    /**
     * Keyed by lottery id rather than position, so rows of the same lottery share one fetched
     * list. Entries are only ever added here, never removed, so a fetched list lasts as long as
     * the adapter.
     */
    private Map<Integer, List<ExpertDataBean>> expertCache = new HashMap<>();

    public QuanGuoAdapter(Context context, boolean hasHeader) {
        this.context = context;
        this.hasHeader = hasHeader;
        setHasStableIds(true);
    }

    public void setShowExperts(boolean showExperts) {
        this.showExperts = showExperts;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the position alone, so they are unique per slot but follow the slot, not
        // the lottery. With a header, position 0 gets id 1 and position 3 gets id 4.
        return hasHeader ? position + 1 : position;
    }

    public void setShowPrizePool(boolean showPrizePool) {
        this.showPrizePool = showPrizePool;
    }

    public void setShowNextIssue(boolean showNextIssue) {
        this.showNextIssue = showNextIssue;
    }

    public void setShowFunctions(boolean showFunctions) {
        this.showFunctions = showFunctions;
    }

    /**
     * 刷新数据
     *
     * @param lotteries 开奖数据
     */
    public void refreshLotteries(List<OpenLottery> lotteries) {
        // The list is cleared before the copy, so the result holds exactly the new entries, with
        // none left from the previous refresh.
        this.lotteries.clear();
        this.lotteries.addAll(lotteries);
        LogUtils.log(TAG, "refresh" + lotteries.size());
        // A full redraw, because positions, counts and the header offset may all change at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasHeader) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 开奖专家请求
     *
     * @param lotteryId 彩种id
     * @param position  位置
     */
    private void loadExperts(int lotteryId, int position) {
        // Reads any cached answer, saves the new one and also asks the network. The listener's
        // return value reports whether the JSON was usable.
        HttpResultCacheHelper.getInstance().request(context, GqlRequest.getNewExpertQuery(lotteryId)).readCache(true).saveCache(true).refreshNetwork(true).execute(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean fromCache, String json) {
                LogUtils.log(TAG, "getNewExpert" + lotteryId);
                // Returning before the put leaves the cache entry null. The next bind of this
                // lottery therefore starts another request.
                if (TextUtils.isEmpty(json)) {
                    return false;
                }

                JSONObject jsonObject = JSON.parseObject(json);
                JSONObject data = jsonObject.getJSONObject("data");

                JSONObject result = data.getJSONObject("get_new_expert");

                String error = result.getString("Error");
                // A server-side error is shown as a toast and nothing is cached, so a later bind
                // retries.
                if (!TextUtils.isEmpty(error)) {
                    ToastyUtil.showToast(context, error);
                    return false;
                }

                String newExpert = result.getJSONArray("new_expert").toJSONString();

                List<ExpertDataBean> experts = JSON.parseArray(newExpert, ExpertDataBean.class);
                final ArrayList<ExpertDataBean> expertList = new ArrayList<>();
                // Filtering applies only when more than five come back. With 8 experts, entries
                // with an empty label_rate are skipped, and so are entries whose nick_name equals
                // that of the first kept expert, until five are kept. With 5 or fewer, all are
                // kept unfiltered.
                if (experts.size() > 5) {
                    for (int i = 0; i < experts.size(); i++) {
                        ExpertDataBean expert = experts.get(i);
                        // 去重
                        if (expertList.size() > 0 && expertList.get(0).nick_name.equals(expert.nick_name)) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(expert.label_rate)) {
                            expertList.add(expert);
                        }
                        if (expertList.size() >= 5) {
                            break;
                        }
                    }
                } else {
                    expertList.addAll(experts);
                }

                for (ExpertDataBean expertDataBean : expertList) {
                    // For lottery ids 39 and 5, the second play entry is overwritten with a fixed
                    // label, which ZhuanJiaAdapter shows as the play caption. This requires play
                    // to have at least two entries.
                    if (lotteryId == 39 || lotteryId == 5) {
                        expertDataBean.play.set(1, "命中");
                    }
                }

                // An empty list is stored as well, and per the bind logic that stops any further
                // request for this lottery.
                expertCache.put(lotteryId, expertList);
                // The change notice is posted to the current thread's looper instead of being sent
                // inside the result callback. It rebinds the row at the position captured when the
                // request began, and that rebind then finds the list in expertCache.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        notifyItemChanged(position);
                    }
                });
                return true;
            }
        });
    }

    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_HEADER) {
            // Inflating with no parent leaves no layout params, so they are set explicitly to fill
            // the width and wrap the height.
            View view = View.inflate(context, R.layout.quanguo_header_item_layout, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHeaderHolder(view);

        } else {
            View view = View.inflate(context, R.layout.quanguo_item_layout, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        }

    }

    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        holder.onPositionBound(position);
    }

    @Override
    public int getItemCount() {
        // The header adds one to the count; with no lotteries and a header, only the header row
        // exists.
        return hasHeader ? lotteries.size() + 1 : lotteries.size();
    }

    class ViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onPositionBound(int position) {
            // Turns the adapter position into a list index. With a header, position 1 maps to
            // index 0.
            int index = position;
            if (hasHeader) {
                index = position - 1;
            }

            // The last lottery gets 200 px of bottom padding. Every other row copies its top
            // padding, which also undoes the 200 when a recycled holder moves off the last slot.
            if (index == lotteries.size() - 1) {
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), 200);
            } else {
                itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingTop());
            }

            final OpenLottery lottery = lotteries.get(index);

            setText2(R.id.item_lottery_title, lottery.getLotteryName());
            setText2(R.id.item_lottery_issue, lottery.getName() + "期");
            setText2(R.id.item_openTime, lottery.getOpenFrequency());

            // 专家信息
            RecyclerView view = (RecyclerView) findView(R.id.item_zhuanjia_recycler_view);
            if (showExperts) {
                view.setVisibility(View.VISIBLE);
                // A fresh two-column grid manager is set on each bind.
                GridLayoutManager manager = new GridLayoutManager(context, 2);
                view.setLayoutManager(manager);
                // A null entry means this lottery has never been asked for experts, so a request
                // starts. An empty list means a request already came back empty, so no new request
                // is made. Any adapter left from an earlier bind is cleared first, so a recycled
                // holder never shows another lottery's experts.
                view.setAdapter(null);
                final List<ExpertDataBean> experts = expertCache.get(lottery.getLotteryId());

                if (!CollationUtils.isEmpty(experts)) {
                    // The 2 passed here matches the grid's two columns.
                    List list = CollationUtils.trimToMultiple(experts, 2);
                    ZhuanJiaAdapter zhuanJiaAdapter = new ZhuanJiaAdapter(list);
                    view.setAdapter(zhuanJiaAdapter);
                } else if (experts == null) {
                    loadExperts(lottery.getLotteryId(), position);
                }
            } else {
                view.setVisibility(View.GONE);
            }

            setVisible(R.id.item_gongneng_ll, showFunctions);

            LinearLayout layout = (LinearLayout) findView(R.id.zhongjiang_ll);
            // 彩种 8 竖向排列
            if (lottery.getLotteryId() == 8) {
                layout.setOrientation(LinearLayout.VERTICAL);
            } else {
                layout.setOrientation(LinearLayout.HORIZONTAL);
            }

            //设置奖池
            if (lottery.getPrizePool() > 0) {
                setVisible(R.id.item_jiangchi_ll, showPrizePool);
                setText2(R.id.item_jiangchi_tv, OpenLottery.convertAmount(lottery.getPrizePool()));
            } else {
                setVisible(R.id.item_jiangchi_ll, false);
            }
            //设置开机号
            LinearLayout kaiji_ll = (LinearLayout) findView(R.id.item_kaiji_ll);
            if (!TextUtils.isEmpty(lottery.getNextFirstNumber())) {
                setVisible(R.id.item_kaiji_ll, showNextIssue);

                String nextIssue = lottery.getNextIssue();
                kaiji_ll.setGravity(Gravity.RIGHT);

                // Only the last three characters of the next issue are shown, so issue 1000123
                // becomes "123". This needs an issue string at least three characters long.
                setText2(R.id.item_kaiji_title_tv, nextIssue.substring(nextIssue.length() - 3) + "期开机号：");
                XCFlowLayout kaiji_number_tv = (XCFlowLayout) findView(R.id.item_kaiji_number_tv);

                NewBallUtils.showNumberBalls(context, kaiji_number_tv, lottery.getNextFirstNumber(), lottery.getLotteryId());

            } else {
                setVisible(R.id.item_kaiji_ll, false);
            }

            // Only lottery ids 6 and 63 show the test-number row, and they switch the next-number
            // row back to left gravity. When no next test number exists, it falls back to the
            // current issue name and its test number.
            if (lottery.getLotteryId() == 6 || lottery.getLotteryId() == 63) {
                setVisible(R.id.item_shiji_ll, showNextIssue);
                kaiji_ll.setGravity(Gravity.LEFT);
                if (!TextUtils.isEmpty(lottery.getNextTestNumber())) {
                    String nextIssue = lottery.getNextIssue();
                    setText2(R.id.item_shiji_title_tv, nextIssue.substring(nextIssue.length() - 3) + "期试机号：");
                    XCFlowLayout shiji_number_tv = (XCFlowLayout) findView(R.id.item_shiji_number_tv);

                    NewBallUtils.showNumberBalls(context, shiji_number_tv, lottery.getNextTestNumber(), lottery.getLotteryId());

                } else {
                    final String name = lottery.getName();
                    setText2(R.id.item_shiji_title_tv, name.substring(name.length() - 3) + "期试机号：");
                    XCFlowLayout shiji_number_tv = (XCFlowLayout) findView(R.id.item_shiji_number_tv);
                    NewBallUtils.showNumberBalls(context, shiji_number_tv, lottery.getTestNumber(), lottery.getLotteryId());
                }
            } else {
                setVisible(R.id.item_shiji_ll, false);
            }

            XCFlowLayout item_open_ball = (XCFlowLayout) findView(R.id.item_open_ball);
            // 设置直播按钮
            setVisible(R.id.item_play_live_iv, true);

            // Three ways to draw the winning numbers, chosen by lottery id: full open balls for
            // the first group, simple balls for the second, and open balls with the live button
            // hidden for the rest, except lottery 8, which keeps it.
            if (lottery.getLotteryId() == 5 || lottery.getLotteryId() == 6 || lottery.getLotteryId() == 39
                    || lottery.getLotteryId() == 13 || lottery.getLotteryId() == 3 || lottery.getLotteryId() == 63 || lottery.getLotteryId() == 64) {
                NewBallUtils.showOpenBalls(context, item_open_ball, lottery.getOpenNumber(), lottery.getLotteryId());
            } else if (lottery.getLotteryId() == 2 || lottery.getLotteryId() == 15 || lottery.getLotteryId() == 74 || lottery.getLotteryId() == 75) {
                NewBallUtils.showSimpleBalls(context, item_open_ball, lottery.getOpenNumber());
            } else {
                if (lottery.getLotteryId() == 8) {
                    // 彩种 8 保留直播按钮
                    NewBallUtils.showOpenBalls(context, item_open_ball, lottery.getOpenNumber(), lottery.getLotteryId());
                } else {
                    // 去除直播功能
                    setVisible(R.id.item_play_live_iv, false);
                    NewBallUtils.showOpenBalls(context, item_open_ball, lottery.getOpenNumber(), lottery.getLotteryId());
                }
            }

            itemView.setOnClickListener(new OnMultiClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "opened", "item_LotteryId " + lottery.getLotteryId());
                    // Ids below 400 may open a web page from the stored open_url mapping. All
                    // others, or a missing mapping, fall through to the native list screen below.
                    if (lottery.getLotteryId() < 400) {
                        Intent intent = new Intent(context, H5NoTitleHtml.class);
                        String livePrizeId = lottery.getName();
                        try {
                            // parseInt drops leading zeros, so issue "00123" becomes "123". A
                            // non-numeric name fails to parse and is used as it is.
                            int prizeId = Integer.parseInt(livePrizeId);
                            livePrizeId = String.valueOf(prizeId);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // open_url holds a JSON object that maps a lottery code to a format
                        // string. The issue number is substituted into that string to build the
                        // page URL.
                        String opens = PreferencesUtil.getString(context, "open_url");
                        if (!TextUtils.isEmpty(opens)) {
                            JSONObject jsonObject = JSON.parseObject(opens);
                            String code = jsonObject.getString(lottery.getLotteryCode());
                            if (!TextUtils.isEmpty(code)) {
                                String format = String.format(code, livePrizeId);

                                intent.putExtra(AppStr.KEY_URL, format);
                                context.startActivity(intent);
                                return;
                            }
                        }
                    }

                    // Fallback: the native open-list screen, passed the lottery id under
                    // "LotteryID".
                    Intent intent = new Intent(context, JCOpenList.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("LotteryID", lottery.getLotteryId());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }));

            // All five buttons share onClick, which tells them apart by view id.
            setOnClickListener2(R.id.item_zhuan_jia_tv, this::onClick);
            setOnClickListener2(R.id.item_zhoushi_tv, this::onClick);
            setOnClickListener2(R.id.item_yilou_tv, this::onClick);
            setOnClickListener2(R.id.item_caizhong_tv, this::onClick);
            // 直播开奖
            setOnClickListener2(R.id.item_play_live_iv, this::onClick);

        }

        /* 点击事件 */
        @Override
        public void onClick(View v) {
            // Reads the holder's current adapter position instead of the bound one, which can be
            // stale after inserts or moves. NO_POSITION or a header position yields an index
            // outside the list, and the click is ignored.
            int index = getAdapterPosition();
            int indexNew = hasHeader ? index - 1 : index;
            if (indexNew < 0 || indexNew >= lotteries.size()) {
                return;
            }

            OpenLottery lottery = lotteries.get(indexNew);

            // Each web page below is the base URL plus a path built from the lottery code.
            String serverUrl = ServerUrl.getBaseUrl();
            switch (v.getId()) {
                case R.id.item_zhuan_jia_tv:
                    MobclickAgent.onEvent(context, "opened_gongneng", "experts");
                    Intent headZhuan = new Intent(context, H5NoTitleHtml.class);
                    headZhuan.putExtra(AppStr.KEY_URL, serverUrl + "experts/" + lottery.getLotteryCode());
                    context.startActivity(headZhuan);
                    break;
                case R.id.item_zhoushi_tv:
                    MobclickAgent.onEvent(context, "opened_gongneng", "zoushi");
                    headZhuan = new Intent(context, H5NoTitleHtml.class);
                    headZhuan.putExtra(AppStr.KEY_URL, serverUrl + "zoushi/" + lottery.getLotteryCode() + "_xjbzs/");
                    context.startActivity(headZhuan);
                    break;
                case R.id.item_yilou_tv:
                    MobclickAgent.onEvent(context, "opened_gongneng", "yilou");
                    headZhuan = new Intent(context, H5NoTitleHtml.class);
                    headZhuan.putExtra(AppStr.KEY_URL, serverUrl + "yilou/" + lottery.getLotteryCode() + "/");
                    context.startActivity(headZhuan);
                    break;
                case R.id.item_caizhong_tv:
                    MobclickAgent.onEvent(context, "opened_gongneng", "caizhong");
                    // Instead of opening a screen, sends a broadcast with a fixed action that
                    // carries the lottery code.
                    Intent intent = new Intent();
                    intent.setAction("android.H5Fragment.home");
                    intent.putExtra(AppStr.KEY_LOTTERY_CODE, lottery.getLotteryCode());
                    context.sendBroadcast(intent);
                    break;
                case R.id.item_play_live_iv:
                    Intent headIntent = new Intent(context, H5NativeBar.class);
                    headIntent.putExtra(AppStr.KEY_TITLE, "直播开奖");
                    // Ids 3, 39, 63 and 64 open one live-draw page; every other lottery opens the
                    // other.
                    if (lottery.getLotteryId() == 3 || lottery.getLotteryId() == 39 || lottery.getLotteryId() == 63 || lottery.getLotteryId() == 64) {
                        headIntent.putExtra(AppStr.KEY_URL, "https://appstatic.sporttery.cn/dl/h5/live/index/index.html");
                    } else {
                        headIntent.putExtra(AppStr.KEY_URL, "http://www.cwl.gov.cn/ygkj/kjzb/");
                    }
                    context.startActivity(headIntent);
                    break;
            }
        }
    }

    /**
     * Header row: a WebView that stays hidden until a template loads, and is hidden again on any
     * load or HTTP error.
     */
    class ViewHeaderHolder extends BaseRecyclerViewHolder {

        private final WebView webView;

        public ViewHeaderHolder(View itemView) {
            super(itemView);

            webView = (WebView) itemView.findViewById(R.id.template_html_web_view);
            // Hidden from the start, so an empty or failed template never leaves a blank area.
            webView.setVisibility(View.GONE);
            WebSettings settings = webView.getSettings();
            // Caching is off so each bind's template is loaded fresh. The transparent background
            // lets the row behind show through.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            webView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.log(TAG, "shouldOverrideUrlLoading:" + url);
                    // URL handling is delegated to WebViewHelper, whose result decides whether the
                    // WebView loads the URL itself.
                    return WebViewHelper.getInstance(ViewHeaderHolder.this.context).shouldOverrideUrl(ViewHeaderHolder.this.context, view, url);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // 处理html中的资源
                    GlideImgCacheManager manager = new GlideImgCacheManager();
                    LogUtils.log(TAG, "shouldInterceptRequest:" + url);
                    // Image requests are answered from GlideImgCacheManager when it can build a
                    // response. A null response falls back to the default loading.
                    WebResourceResponse response = manager.buildImageResponse(view, url);
                    if (response != null) {
                        return response;
                    }
                    return super.shouldInterceptRequest(view, url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    LogUtils.log(TAG, "onReceivedError:" + errorCode);
                    webView.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    webView.setVisibility(View.GONE);
                }
            });
            // JavaScript is enabled, and an Android2Js bridge with a DefaultMethod is exposed to
            // page scripts as "Android".
            settings.setJavaScriptEnabled(true);
            Android2Js android2Js = new Android2Js(webView);
            android2Js.addMethod(new DefaultMethod(webView));
            webView.addJavascriptInterface(android2Js, "Android");

        }

        @Override
        public void onPositionBound(int position) {
            LogUtils.log(TAG, "ViewHeaderHolder:" + position);
            if (webView != null) {
                // The template is requested again on every bind of the header.
                loadTemplate();
            }
        }

        private void loadTemplate() {
            if (webView != null) {
                // Unlike loadExperts, this request sets no network refresh, so a cached template
                // answer may be reused.
                HttpResultCacheHelper.getInstance().request(context, GqlRequest.getAppOpenExpertTemplateQuery()).readCache(true).saveCache(true).execute(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean fromCache, String json) {
                        try {
                            if (android.text.TextUtils.isEmpty(json)) {
                                LogUtils.log(TAG, "getJsonData:" + json);
                                return false;
                            }
                            JSONObject dataObj = JSON.parseObject(json);
                            JSONObject data = dataObj.getJSONObject("data");
                            JSONArray actives = data.getJSONArray("get_app_open_expert_template_html");
                            String html;
                            if (actives != null && actives.size() > 0) {
                                Random random = new Random();
                                // Picks one template at random on each load; with 3 templates the
                                // index is 0, 1 or 2.
                                int position = random.nextInt(actives.size());
                                JSONObject active = actives.getJSONObject(position);
                                html = active.getString("ejs_body");
                                if (!android.text.TextUtils.isEmpty(html)) {
                                    webView.setVisibility(View.VISIBLE);
                                    // The base URL is null, so the HTML string is loaded with no
                                    // page origin.
                                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                                } else {
                                    webView.setVisibility(View.GONE);
                                }
                                // Returns true once the array is non-empty, even when the chosen
                                // body was empty and the view was hidden. It returns false for a
                                // missing or empty array or a parse exception.
                                return true;
                            }

                        } catch (Exception error) {
                            error.printStackTrace();
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Nested adapter for the expert grid inside one lottery row; it shows exactly the list handed
     * to its constructor.
     */
    class ZhuanJiaAdapter extends RecyclerView.Adapter {

        private List<ExpertDataBean> experts;

        public ZhuanJiaAdapter(List<ExpertDataBean> experts) {

            this.experts = experts;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseRecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.zhuangjia_item_layout, null);
            return new ViewHolder(view);
        }

        public void bindHolder(BaseRecyclerViewHolder holder, int position) {
            holder.onPositionBound(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return experts != null ? experts.size() : 0;
        }

        class ViewHolder extends BaseRecyclerViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void onPositionBound(int position) {
                final ExpertDataBean expert = experts.get(position);
                // The avatar is loaded as a circle, with a mipmap placeholder as its fallback
                // image.
                ImageLoadUtils.loadCircleImage(context, (ImageView) findView(R.id.expert_header_iv), expert.img_url, R.mipmap.constellation_12);
                setText2(R.id.expert_play_result_tv, expert.label_rate);

                setText2(R.id.expert_name_tv, expert.nick_name);

                // The caption comes from the second play entry, so play needs at least two
                // entries.
                setText2(R.id.expert_play_tv, expert.play.get(1) + "：");

                itemView.setOnClickListener(new OnMultiClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "opened_expert_item", "index:" + position);
                        Intent headZhuan = new Intent(context, H5NoTitleHtml.class);
                        String serverUrl = ServerUrl.getBaseUrl();
                        // The first character of href is dropped before it is appended to the base
                        // URL, so "/a/b" becomes base + "a/b".
                        headZhuan.putExtra(AppStr.KEY_URL, serverUrl + expert.href.substring(1));
                        context.startActivity(headZhuan);
                    }
                }));
            }
        }
    }


}
