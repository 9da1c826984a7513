/*
 * Shows the home page image carousel from the entries held in bannerList. On resume it renders
 * JSON stored under a preference key if that value is non-empty; otherwise it asks the server
 * through HttpResultCacheHelper. reload always asks the server. Every successful path refills
 * bannerList and then calls setupBanner, which gives the list to a fresh adapter. When a server
 * answer has no entries or fails to parse, loadBannersFallback tries the stored JSON and then one
 * built-in default entry.
 */
package britenex.ydniu.fragment.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.BannerInfo;
import britenex.ydniu.http.GqlRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeBannerMode implements IHomeMode {

    private static final String TAG = "HomeBannerMode";
    protected Context context;
    private Banner banner;
    private Fragment fragment;
    /**
     * The adapter built in setupBanner receives this same list, so callers clear and refill it
     * before each setupBanner call.
     */
    ArrayList<BannerInfo> bannerList = new ArrayList<>();

    private BannerImageAdapter<BannerInfo> adapter;

    public HomeBannerMode(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void initView(View rootView) {
        banner = rootView.findViewById(R.id.home_banner);
    }

    @Override
    public void onResume() {
        // A non-empty stored value skips the network on resume, so server banners then arrive only
        // through reload.
        String indexResponseResult = PreferencesUtil.getString(context, "一定牛100");
        if (!TextUtils.isEmptyOrNull(indexResponseResult)) {
            showLocalBanners(indexResponseResult);
        } else {
            requestBanners();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void reload() {
        requestBanners();
    }

    @Override
    public void onStart() {
        // banner is set only by initView, and setupBanner uses it unchecked, so initView must run
        // before any banner is shown.
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        if (banner != null) {
            banner.stop();
        }
    }

    /**
     * Builds a new adapter on every call and re-applies the whole configuration. Pages auto-loop
     * every 5000 ms with a circle indicator, and clicks go to onBannerClicked.
     */
    private void setupBanner() {
        adapter = new BannerImageAdapter<BannerInfo>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerInfo data, int position, int size) {
                bindBanner(holder, data, position, size);
            }

            // Each page is a plain ImageView filling the parent with FIT_XY, so images are
            // stretched rather than cropped when their ratio differs from the banner.
            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                return new BannerImageHolder(imageView);
            }

            // The corner radius is 8 dp converted to pixels, with no margin and all four corners
            // rounded. banner2 shows while the URL loads.
            public void bindBanner(BannerImageHolder holder, BannerInfo data, int position, int size) {
                int radius = ScreenUtils.dpToPx(context, 8f);

                RequestOptions options = RequestOptions.bitmapTransform(
                        new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL));

                options.placeholder(R.mipmap.banner2);

                if (fragment != null && fragment.getContext() != null) {
                    Glide.with(context)
                            .load(data.banner_image_url)
                            .apply(options)
                            .into(holder.imageView);
                }
            }
        };
        banner.addBannerLifecycleObserver(fragment)//添加生命周期观察者
                .setAdapter(adapter)
                .isAutoLoop(true)
                .setLoopTime(5000)
                .setBannerRound2(10f)
                .setIndicator(new CircleIndicator(context))
                .setOnBannerListener((data, position) -> onBannerClicked(data, position));
    }

    /**
     * 处理 Banner 点击事件
     */
    private void onBannerClicked(Object data, int position) {
        // The cast holds because the adapter is typed over bannerList. Adding an empty string
        // turns a null title into the text "null" for the analytics event. Any exception from
        // opening the target is printed and swallowed, so a bad entry does not end the click
        // handling with a crash.
        BannerInfo llBanner = (BannerInfo) data;
        MobclickAgent.onEvent(context, "banner_click", llBanner.title + "");
        try {
            IntentUtils.openBannerH5(context, llBanner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the list with one fixed entry and rebuilds the banner; it is reached only when
     * neither the server nor the stored JSON gave entries.
     */
    private void showDefaultBanner() {
        LogUtils.logMessage(TAG, "defaultShow");
        BannerInfo banner = new BannerInfo();
        banner.article_target_type = "3";
        banner.uuid = "uuid-default-banner";
        banner.banner_image_url = "default_banner";
        banner.article_target_url = "ydncp://www.lottery.example?type=1&lotId=72";

        bannerList.clear();
        bannerList.add(banner);
        setupBanner();
    }

    private void requestBanners() {
        LogUtils.logMessage(TAG, "110 request from network");
        // Refresh, cache-result and read-cache are all on. The listener ignores isCache, so every
        // response, cached or not, goes through the same parsing.
        HttpResultCacheHelper.getInstance().with(context, GqlRequest.getArticleBannerByAppQuery("一定牛", "100"))
                .setRefresh(true)
                .setCacheResult(true)
                .setReadCache(true)
                .execute(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String response) {
                        try {
                            // An empty response returns false without any fallback, and the
                            // current banners are left as they are.
                            if (response == null || response.length() <= 0) {
                                return false;
                            }
                            // A missing data object makes getJSONObject return null, so the next
                            // call throws. The catch below only logs and returns false, and no
                            // fallback runs in that case.
                            JSONArray results = JSON.parseObject(response).getJSONObject(
                                    "data").getJSONArray("article_banner");
                            if (results == null || results.size() == 0) {
                                loadBannersFallback();
                                LogUtils.logMessage(TAG, "116 Error response result");
                                return false;
                            }
                            List<BannerInfo> resultList = JSON.parseArray(results.toString(), BannerInfo.class);
                            if (resultList == null) {
                                LogUtils.logMessage(TAG, "126 Error parsing");
                                loadBannersFallback();
                                return false;
                            }
                            LogUtils.logMessage(TAG, "133  response Parse success");
                            bannerList.clear();
                            bannerList.addAll(resultList);
                            setupBanner();
                            return true;
                        } catch (Exception e) {
                            LogUtils.logMessage(TAG, "Exception" + e.getMessage());
                        }
                        return false;
                    }
                });
    }

    /**
     * Parses without a try block, so malformed JSON or a missing data or article_banner key throws
     * to the caller. An empty array gives an empty banner.
     */
    private void showLocalBanners(String response) {
        LogUtils.logMessage(TAG, "localShow");
        List<BannerInfo> resultList = JSON.parseArray(
                JSON.parseObject(response).getJSONObject("data").
                        getJSONArray("article_banner").toString()
                , BannerInfo.class);
        bannerList.clear();
        bannerList.addAll(resultList);
        setupBanner();
    }

    /**
     * The stored JSON must have the data.article_banner shape, because showLocalBanners parses it.
     */
    private void loadBannersFallback() {
        String indexResponseResult = PreferencesUtil.getString(context, "一定牛100");
        if (!TextUtils.isEmptyOrNull(indexResponseResult)) {
            showLocalBanners(indexResponseResult);
        } else {
            showDefaultBanner();
        }

    }

}
