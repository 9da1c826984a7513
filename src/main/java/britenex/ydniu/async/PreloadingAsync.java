/*
 * Warms the home screen's data at start-up by firing cached requests for news, banners and expert
 * lists, and by preloading the match-details page. Each loader starts its request and returns;
 * response callbacks validate the JSON and copy the raw response text into PreferencesUtil under a
 * fixed or derived key for later reads. Expert requests depend on state left by earlier runs:
 * their parameters come from an index_lottery_config preference, so nothing is fetched for experts
 * when that preference is empty.
 */
package britenex.ydniu.async;

import android.content.Context;
import android.text.TextUtils;

import britenex.ydniu.activity.MatchDetailsHtml;
import britenex.ydniu.common.PreferencesUtil;
import britenex.ydniu.entity.BannerInfo;
import britenex.ydniu.entity.ExpertInfoBean;
import britenex.ydniu.entity.ExpertsData;
import britenex.ydniu.entity.NewsInfo;
import britenex.ydniu.http.GqlRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.LogUtils;

import java.util.List;

/**
 * @description 启动程序之后预加载首页所需资源缓存
 */
public class PreloadingAsync {
    private static final String TAG = "PreloadingAsync";
    Context context;

    /**
     * 首页
     */
    public PreloadingAsync(Context context) {
        // The loaders only start requests, so their callbacks may run and write preferences in any
        // order.
        this.context = context;
        loadNews();
        loadLotteryConfig();
        loadBanner();

        MatchDetailsHtml.loadGameInfoPage();
    }

    private void loadNews() {
        final long startTime = System.currentTimeMillis();
        // News for the category list 5,6,8,39,64 with a 60-second cache time; the same category
        // string is reused as the preference key below.
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest.getNewsForAppQuery
                ("5,6,8,39,64", 1, 30, 5)).setCacheEnabled(true)
                .setSaveCache(true)
                .setCacheTime(60 * 1000L)
                .request(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean result, String resultData) {
                        try {
                            if (resultData != null && resultData.length() > 0) {
                                JSONObject newList = JSON.parseObject(resultData).getJSONObject("data").getJSONObject("getNewsForApp");
                                // An Error field that is missing makes length() throw, which lands
                                // in the catch and clears the stored news, the same as an empty
                                // Rows list.
                                if (newList.getString("Error").length() == 0) {
                                    List<NewsInfo> dataList = JSON.parseArray(newList.getJSONObject("Result")
                                            .getString("Rows"), NewsInfo.class);
                                    if (dataList != null && dataList.size() > 0) {
                                        PreferencesUtil.putString(context, "5,6,8,39,64", resultData);
                                        LogUtils.logMessage(TAG, String.format("getNews.(%s ms)", System
                                                .currentTimeMillis() - startTime));
                                        // Returns true only after the response has been stored;
                                        // every other path returns false.
                                        return true;
                                    } else {
                                        PreferencesUtil.putString(context, "5,6,8,39,64", "");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            PreferencesUtil.putString(context, "5,6,8,39,64", "");
                        }
                        return false;
                    }
                });
    }

    private void loadLotteryConfig() {
        // Expects a JSON object whose kl8 and ssq fields are themselves JSON text, each holding an
        // array of ExpertInfoBean entries under the same key.
        String configCache = PreferencesUtil.getString(context, "index_lottery_config");
        if (!TextUtils.isEmpty(configCache)) {
            try {
            JSONObject pre = JSON.parseObject(configCache);
            String kl8 = pre.getString("kl8");
            String ssq = pre.getString("ssq");
            LogUtils.logMessage(TAG, kl8);
            LogUtils.logMessage(TAG, ssq);
            JSONArray jKl8 = JSON.parseObject(kl8).getJSONArray("杀码");
            JSONArray jSsq = JSON.parseObject(ssq).getJSONArray("杀码");
            List<ExpertInfoBean> kl8list = JSON.parseArray(jKl8.toString(), ExpertInfoBean.class);
            List<ExpertInfoBean> ssqList = JSON.parseArray(jSsq.toString(), ExpertInfoBean.class);
            // Both lists are read before either request starts. An empty or missing array in
            // either field throws here, is logged, and stops both expert loads.
            int kl8qs = kl8list.get(0).getQs();
            String playKey = kl8list.get(0).getKey();
            int ssqqs = ssqList.get(0).getQs();
            String ssqKey = ssqList.get(0).getKey();
            loadExperts("kl8", playKey, kl8qs);
            loadExperts("ssq", ssqKey, ssqqs);
            } catch (Exception e) {
                LogUtils.logMessage(TAG, "loadLotteryConfig " + e.getMessage());
            }
        }
    }

    /**
     * Cache-first request whose preference key joins type, key and period; for lotteryType kl8,
     * key abc and qs 5 the key is kl8abc5.
     */
    private void loadExperts(final String lotteryType, final String key, final int qs) {
        final long startTime = System.currentTimeMillis();
        HttpResultCacheHelper.getInstance().createHttpsAsync(context,
                GqlRequest.getIndexExpertsListQuery(lotteryType, key, qs)).setCacheEnabled(true).
                setUseCacheFirst(true).setSaveCache(true).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean result, String resultData) {
                try {
                    if (!britenex.ydniu.common.TextUtils.isEmptyOrNull(resultData)) {
                        List<ExpertsData> dataList = JSON.parseArray(JSON.parseObject(resultData).getJSONObject("data").getJSONArray
                                ("get_index_experts_list").toString(), ExpertsData.class);
                        // The response is kept only when it has at least 9 experts; shorter lists
                        // leave the previous preference untouched.
                        if (dataList.size() > 8) {
                            PreferencesUtil.putString(context, lotteryType + key + qs, resultData);
                            LogUtils.logMessage(TAG, String.format("getExpertsList.(%s ms)",
                                    System.currentTimeMillis() - startTime));
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logMessage(TAG, "155 隐藏首页专家预测" + e.getMessage());
                }
                // Returns false on every path, including after a successful store.
                return false;
            }
        });
    }

    private void loadBanner() {
        /*
         *广告图
         */
        final long startTime = System.currentTimeMillis();

        // The preference key is the two query arguments concatenated, so a change to either
        // argument needs the same change at the putString call.
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, GqlRequest
                .getArticleBannerByAppQuery("一定牛", "100")).setCacheEnabled(true).setUseCacheFirst(true).
                setSaveCache(true).request(new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean result, String resultData) {
                try {
                    if (resultData != null && resultData.length() > 0) {
                        List<BannerInfo> dataList = JSON.parseArray(JSON.parseObject(resultData).getJSONObject
                                ("data").getJSONArray("article_banner").toString(), BannerInfo.class);
                        if (dataList != null && dataList.size() > 0) {
                            // Unlike loadNews, an empty banner list or a failure leaves the
                            // earlier stored banner in place rather than clearing it.
                            PreferencesUtil.putString(context, "一定牛100", resultData);
                            LogUtils.logMessage(TAG, String.format("getBannerData(%s ms)", System
                                    .currentTimeMillis() - startTime));
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }
}
