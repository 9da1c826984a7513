package britenex.ydniu.fragment.zq;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.entity.BannerInfo;
import britenex.ydniu.entity.GridData;
import britenex.ydniu.fragment.adapter.ToolsBannerAdapter;
import britenex.ydniu.fragment.home.IHomeMode;
import britenex.ydniu.widget.CustomIndicator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.query.QueryGql;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 足彩首页-工具
 */

public class ZqGridMode implements View.OnClickListener, IHomeMode {
    public static final String TAG = "ZqGridMode";
    Banner banner;
    protected Context context;
    private Fragment fragment;
    private ToolsBannerAdapter adapter;
    private CustomIndicator indicator;
    List<List<GridData>> gridPages = new ArrayList<>();

    public ZqGridMode(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void initView(View view) {
        banner = (Banner) view.findViewById(R.id.item_grid_banner);
        indicator = (CustomIndicator) view.findViewById(R.id.grid_indicator);
    }

    @Override
    public void onStart() {
        Banner banner = this.banner;
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void onResume() {
        initBanner();
        loadGrid();
    }

    @Override
    public void onPause() {
        Banner banner = this.banner;
        if (banner != null) {
            banner.stop();
        }
    }

    @Override
    public void onStop() {

    }


    @Override
    public void reload() {
        loadGrid();
    }

    private void initBanner() {
        adapter = new ToolsBannerAdapter(context, gridPages);
        banner.addBannerLifecycleObserver(fragment)
                .setAdapter(adapter)
                .isAutoLoop(false)
                .setBannerRound2(10.0F)
                .setCurrentItem(1)
                .setIndicator(indicator, false)
                .setIndicatorSpace(8)
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setOnBannerListener((data, position) -> ZqGridMode.onItemClick(data, position));
    }

    private static void onItemClick(Object data, int item_position) {
        LogUtils.log(TAG, "item_position" + item_position);
    }

    private void addGridItem(GridData gridData) {
        if (CollationUtils.isCollectionEmpty(gridPages)) {
            gridPages.add(new ArrayList<>());
        }
        List<GridData> gridDataList = gridPages.get(gridPages.size() - 1);
        if (gridDataList.size() >= 10) {
            gridDataList = new ArrayList<>();
            gridPages.add(gridDataList);
        }
        gridDataList.add(gridData);
    }

    private GridData createGridData(int resId, String title, String targetUrl) {
        GridData gridData = new GridData();
        gridData.setResId(resId);
        gridData.setTitle(title);
        gridData.setTarget_url(targetUrl);
        return gridData;
    }

    private void loadGrid() {
        OnRequestResultListener listener = new OnRequestResultListener() {
            @Override
            public boolean onResult(boolean isRefresh, String response) {
                try {
                    if (response != null && response.length() > 0) {
                        JSONObject object = JSON.parseObject(response);
                        JSONArray jsonArray = object.getJSONObject("data").getJSONArray("article_banner");
                        if (jsonArray != null && !jsonArray.isEmpty()) {
                            List<BannerInfo> bannerInfoList = JSON.parseArray(jsonArray.toString(), BannerInfo.class);
                            if (!CollationUtils.isCollectionEmpty(bannerInfoList)) {
                                banner.setVisibility(View.VISIBLE);
                                gridPages.clear();
                                for (BannerInfo bannerInfo : bannerInfoList) {
                                    GridData gridData = new GridData();
                                    gridData.setTitle(bannerInfo.title);
                                    gridData.setTarget_url(bannerInfo.article_target_url);
                                    gridData.setIcon(bannerInfo.banner_image_url);
                                    gridData.setTag(bannerInfo.keywords);
                                    addGridItem(gridData);
                                }
                                initBanner();
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.log(TAG, "Exception" + e.getMessage());
                }
                banner.setVisibility(View.GONE);
                return false;
            }
        };
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, QueryGql.getArticleBannerByType("一定牛足球工具","")).readCache(true).refreshCache(true).writeCache(true).returnCache(true)
                .request(listener);
    }

    @Override
    public void onClick(View v) {

    }
}
