/*
 * Drives the lottery section of the home screen: four image shortcuts that each open a web page,
 * and an auto-looping image carousel filled from a banner query. initView binds the views, wires
 * the clicks and starts the first load. The result callback keeps the banners whose validity
 * window holds now, puts them in the shared banners list, then builds the adapter and carousel
 * settings over that list. onStart and onStop start and stop the carousel's looping, and reload
 * repeats the query.
 */
package britenex.ydniu.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.common.IntentUtils;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.common.TextUtils;
import britenex.ydniu.entity.BannerInfo;
import britenex.ydniu.html.H5NoTitleHtml;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.view.RoundAngleImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeLotteryMode implements IHomeMode {
    private static final String TAG = HomeLotteryMode.class.getSimpleName();
    protected Context context;

    /**
     * Shared with the adapter built in setupBanner; loadBanners clears and refills this same list
     * instead of replacing it.
     */
    ArrayList<BannerInfo> banners = new ArrayList<>();
    private Banner banner;
    private BannerImageAdapter bannerAdapter;

    private Fragment fragment;
    private View shareView;
    private View vipView;
    private View checkInView;

    /**
     * context starts activities, converts dp values and feeds analytics; fragment ties the
     * carousel to its lifecycle and gates image loading.
     */
    public HomeLotteryMode(Context context,Fragment fragment){
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void initView(View rootView) {
        banner = rootView.findViewById(R.id.center_banner);

        shareView = rootView.findViewById(R.id.fenxianglinghuiyuan_iv);
        checkInView = rootView.findViewById(R.id.qiandao_iv);
        vipView = rootView.findViewById(R.id.huiyuankaitong_iv);

        rootView.findViewById(R.id.tuidan_iv).setOnClickListener(v -> openBets(v));
        shareView.setOnClickListener(v -> openShare(v));
        checkInView.setOnClickListener(v -> openCheckIn(v));
        vipView.setOnClickListener(v -> openVip(v));
        loadBanners();

    }

    /**
     * Each shortcut opens the no-title web page at a path under the native API host, then logs a
     * path as the label of the grid-click analytics event.
     */
    private void openBets(View v) {
        Intent intent = new Intent(context, H5NoTitleHtml.class);
        intent.putExtra(AppStr.EXTRA_URL, ServerUrl.getNativeApiHost()+"forum/bets");
        context.startActivity(intent);
        MobclickAgent.onEvent(context,"lottery_item_grid_click", "forum/bets");
    }

    private void openShare(View v) {
        Intent intent = new Intent(context, H5NoTitleHtml.class);
        intent.putExtra(AppStr.EXTRA_URL, ServerUrl.getNativeApiHost()+"cps/v2/share?from=app");
        context.startActivity(intent);
        MobclickAgent.onEvent(context,"lottery_item_grid_click", "cps/v2/share?from=app");
    }

    private void openCheckIn(View v) {
        Intent intent = new Intent(context, H5NoTitleHtml.class);
        intent.putExtra(AppStr.EXTRA_URL, ServerUrl.getNativeApiHost()+"user/qiandao?zq");
        context.startActivity(intent);
        MobclickAgent.onEvent(context,"lottery_item_grid_click", "user/qiandao?zq");
    }

    private void openVip(View v) {
        Intent intent = new Intent(context, H5NoTitleHtml.class);
        intent.putExtra(AppStr.EXTRA_URL, ServerUrl.getNativeApiHost()+"user/vip?vip_type=1&from=index_xbanner");
        context.startActivity(intent);
        MobclickAgent.onEvent(context,"lottery_item_grid_click", "user/privileges_info");
    }
    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {
        // banner is null until initView has run, so both lifecycle calls are guarded.
        if(banner!= null) banner.start();
    }

    @Override
    public void onStop() {
        if(banner!= null) banner.stop();
    }

    private void setupBanner() {
        // A new adapter is built on each successful load, bound to the banners list filled just
        // before.
        bannerAdapter = new BannerImageAdapter(banners) {
            @Override
            public void onBindView(Object holder, Object data, int position, int size) {
                bindBannerImage((BannerImageHolder) holder,(BannerInfo) data,position,size);
            }

            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                // Each page is a full-size image view with 8dp rounded corners; FIT_XY stretches
                // the image to fill it without keeping its aspect ratio.
                RoundAngleImageView iv = new RoundAngleImageView(parent.getContext());
                iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                int cornerRadius = ScreenUtils.dpToPx(context,8);
                iv.setRadius(cornerRadius,cornerRadius,cornerRadius,cornerRadius);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                return new BannerImageHolder(iv);
            }

            public void bindBannerImage(BannerImageHolder holder, BannerInfo data, int position, int size) {
                int cornerRadius = ScreenUtils.dpToPx(context,8);
                // Nothing is loaded while the fragment has no context, as when it is detached.
                if(fragment!=null && fragment.getContext()!=null) {
                    Glide.with(context)
                            .load(data.banner_image_url)
                            .into(holder.imageView);
                }
            }
        };
        // The carousel pauses and resumes with the fragment's lifecycle, turns its own pages every
        // 8000 ms and shows circle dots for the pages.
        banner.addBannerLifecycleObserver(fragment)
                .setAdapter(bannerAdapter)
                .isAutoLoop(true)
                .setLoopTime(8000)
                .setBannerRound2(10)
                .setIndicator(new CircleIndicator(context))
                .setOnBannerListener((data, position) -> onBannerClick(data,position));
    }

    private void onBannerClick(Object data, int position) {
        BannerInfo info = (BannerInfo) data;
        // Appending "" turns a null title into the text null, so the event still gets a label.
        MobclickAgent.onEvent(context,"lottery_banner_click",info.title + "");
        // A failure while opening the banner's target is printed and swallowed, so a bad banner
        // does not end the tap handling with an exception.
        try {
            IntentUtils.openBanner(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBanners() {
        // Cached results are used and saved, and errors are shown. The callback returns true only
        // after the carousel is set up, and false for an empty response, a missing or empty
        // article_banner array, a null parse result or any exception.
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest.getArticleBannerByAppQuery("\u4e00\u5b9a\u725b\u5185\u90e8Banner","")).setUseCache(true).setSaveCache(true).setShowError(true).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean fromCache, final String result) {
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject jo = JSON.parseObject(result);
                        JSONArray dataArray = jo.getJSONObject("data").getJSONArray("article_banner");
                        if (dataArray != null && dataArray.size() != 0) {
                            List<BannerInfo> bannerInfos =JSON.parseArray(dataArray.toString(), BannerInfo.class);

                            if(bannerInfos == null) {
                                LogUtils.log(TAG, "126 Error parsing");
                                return false;
                            }
                            // Cleared only once parsing has succeeded, so a response that fails
                            // before this point leaves the previous banners in place.
                            banners.clear();
                            for(BannerInfo item : bannerInfos) {
                                try {
                                    // Banners without a validity period are always shown
                                    if(TextUtils.isEmptyOrNull(item.effective_begin_date) ||  TextUtils.isEmptyOrNull(item.effective_end_date)) {
                                        banners.add(item);
                                        continue;
                                    }
                                    // Dated banners are kept only strictly inside their window:
                                    // with begin at 1000 and end at 2000 ms, a time of 1500 passes
                                    // while 1000 and 2000 do not. An exception here drops just
                                    // that banner and the loop goes on.
                                    long end = TimeUtils.parseMillis(item.effective_end_date);
                                    long begin = TimeUtils.parseMillis(item.effective_begin_date);
                                    if(System.currentTimeMillis()<end && System.currentTimeMillis()>begin) {
                                        banners.add(item);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            setupBanner();
                        } else {
                            LogUtils.log(TAG, "116 Error response result");
                            return false;
                        }
                        return true;
                    }
                } catch (Exception e) {
                    LogUtils.log(TAG, "Exception" + e.getMessage());
                }
                return false;
            }
        });
    }

    @Override
    public void reload() {
        // Repeats the same cached query; the callback rebuilds the carousel from the refreshed
        // list.
        loadBanners();
    }

    @Override
    public void onPause() {

    }
}
