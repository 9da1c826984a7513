/*
 * Shows a paged grid of tool shortcuts inside a Banner, one page per inner list of gridPages.
 * onResume first fills one local page of ten fixed entries and shows it, then asks the server for
 * the tool list. A usable answer replaces every page with the server entries, split into pages of
 * at most ten by addGridItem. If the request fails or returns nothing, the local page stays.
 * Paging is by swipe only, and item clicks are only logged here.
 */
package britenex.ydniu.fragment.home;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.entity.BannerInfo;
import britenex.ydniu.entity.GridData;
import britenex.ydniu.fragment.adapter.ToolsBannerAdapter;
import britenex.ydniu.http.GqlRequest;
import britenex.ydniu.widget.CustomIndicator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.ServerUrl;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具集 Banner 模式
 */
public class HomeGridMode implements IHomeMode {
    public static final String TAG = HomeGridMode.class.getSimpleName();
    protected Context context;
    private CustomIndicator indicator;
    private ToolsBannerAdapter adapter;
    Banner banner;
    private Fragment fragment;
    /**
     * ToolsBannerAdapter is given this list itself, and the list is cleared and refilled before
     * each setupBanner call.
     */
    List<List<GridData>> gridPages = new ArrayList<>();// 分页数据

    public HomeGridMode(Context context) {
        this.context = context;
    }

    @Override
    public void initView(View rootView) {
        banner = rootView.findViewById(R.id.item_grid_banner);
        indicator = rootView.findViewById(R.id.grid_indicator);
    }

    @Override
    public void onResume() {
        // Rebuilt on every resume, so server pages shown earlier give way to the local page until
        // the new request answers.
        gridPages.clear();// 清除之前的数据
        List<GridData> pages = new ArrayList<>();
        // 添加第一页数据
        pages.add(createGridItem(R.mipmap.ic_zoushitu
                , "走势图"
                , "chartMain"));
        pages.add(createGridItem(R.mipmap.ic_yiloubiao
                , "遗漏表"
                , "https://m.chart.lottery.example/zoushi/kl8_xjbzs/"));
        pages.add(createGridItem(R.mipmap.ic_jixuandashi
                , "回报计算"
                , ServerUrl.getNativeApiHost() + "find/calculation"));
        // Targets mix full URLs, URLs on the native API host and plain keys such as chartMain or
        // simulation, and one entry has an empty target. This class only stores them.
        pages.add(createGridItem(R.mipmap.ic_monixuanhao
                , "模拟选号"
                , "simulation"));

        pages.add(createGridItem(R.mipmap.ic_jixuandashi
                , "机选大师"
                , ""));

        pages.add(createGridItem(R.mipmap.ic_shouzhizhangben
                , "收支账本"
                , ServerUrl.getNativeApiHost() + "eshop/tools/ledger"));
        pages.add(createGridItem(R.mipmap.ic_dianzhufuwu
                , "店主服务"
                , ServerUrl.getNativeApiHost() + "eshop?zq"));

        pages.add(createGridItem(R.mipmap.ic_shujuyanjiu
                , "数据研究"
                , ServerUrl.getNativeApiHost() + "model/bigdata"));

        pages.add(createGridItem(R.mipmap.ic_zuqiuzhuanjia, "足球专家", ServerUrl.getNativeApiHost() + "jczq/index"));
        pages.add(createGridItem(R.mipmap.ic_zuqiubifen, "足球比分", "live"));

        gridPages.add(pages);

        // The local page is shown before the request so the grid is not empty while it waits.
        setupBanner();
        requestGridData(true);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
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

    private GridData createGridItem(int iconResId, String title, String url) {
        GridData item = new GridData();
        item.setResId(iconResId);
        item.setTitle(title);
        item.setTarget_url(url);
        return item;
    }

    @Override
    public void reload() {
        requestGridData(true);
    }

    /**
     * The reload flag goes to setRefresh, and both callers pass true. isCache is ignored, so
     * cached and fresh answers are handled alike. Server items get an icon URL and a tag from
     * keywords instead of a resource id.
     */
    private void requestGridData(boolean reload) {
        HttpResultCacheHelper.getInstance().with(context, GqlRequest.getArticleBannerByAppQuery("一定牛首页2", ""))
                .setRefresh(reload)
                .setCacheResult(true)
                .setReadCache(true)
                .execute(new OnRequestResultListener() {
                    @Override
                    public boolean onResult(boolean isCache, String response) {
                        try {
                            if (response == null || response.length() <= 0) {
                                return false;
                            }
                            // A missing data object or any parse exception lands in the catch,
                            // which logs and returns false and leaves the current pages on screen.
                            JSONArray results = JSON.parseObject(response).getJSONObject(
                                    "data").getJSONArray("article_banner");
                            if (results == null || results.size() == 0) {
                                LogUtils.logMessage(TAG, "116 Error response result");
                                return false;
                            }
                            List<BannerInfo> resultList = JSON.parseArray(results.toString(), BannerInfo.class);
                            if (resultList == null) {
                                LogUtils.logMessage(TAG, "126 Error parsing");
                                return false;
                            }
                            // The list is cleared only after a non-null list has been parsed, so a
                            // failed answer does not empty the grid. addGridItem then starts page
                            // one from this empty state.
                            gridPages.clear();
                            for (BannerInfo tools : resultList) {
                                GridData item = new GridData();
                                item.setTitle(tools.title);
                                item.setTarget_url(tools.article_target_url);
                                item.setIcon(tools.banner_image_url);
                                item.setTag(tools.keywords);
                                addGridItem(item);
                            }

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
     * Appends to the last page and opens a new page when that one already holds ten items. For 23
     * server entries the pages hold 10, 10 and 3.
     */
    private void addGridItem(GridData item) {
        // 检查 gridPages 是否为空
        if (CollationUtils.isCollectionEmpty(gridPages)) {
            gridPages.add(new ArrayList<>());
        }

        // 获取最后一页
        List<GridData> lastPage = gridPages.get(gridPages.size() - 1);

        // 如果最后一页满了，创建新的一页
        if (lastPage.size() >= 10) {  // 每页最多10个
            lastPage = new ArrayList<>();
            gridPages.add(lastPage);
        }

        // 添加item到当前页
        lastPage.add(item);
    }

    /**
     * Builds a new adapter on every call. The false argument keeps the grid_indicator view where
     * the layout placed it instead of adding it inside the banner.
     */
    private void setupBanner() {
        adapter = new ToolsBannerAdapter(context, gridPages);
        banner.addBannerLifecycleObserver(fragment)
                .setAdapter(adapter)
                .isAutoLoop(false)// 禁用自动轮播
                .setBannerRound2(10f)
                .setIndicator(indicator, false)
                .setIndicatorSpace(8)
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER) // 设置指示器位置为中间
                .setOnBannerListener((data, position) -> logItemClick(data, position));
    }

    /**
     * Only writes the clicked page position to the log, and the data object is not used.
     */
    private static void logItemClick(Object data, int position) {
        LogUtils.logMessage(TAG, "item_position" + position);
    }
}
