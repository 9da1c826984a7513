package britenex.ydniu.fragment.zq;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import britenex.ydniu.R;
import britenex.ydniu.common.ScreenUtils;
import britenex.ydniu.entity.BannerInfo;
import britenex.ydniu.fragment.home.IHomeMode;
import britenex.ydniu.html.H5NoTitleHtml;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britenex.common.AppStr;
import com.britenex.common.http.HttpResultCacheHelper;
import com.britenex.common.http.query.QueryGql;
import com.britenex.common.interf.OnRequestResultListener;
import com.britenex.common.utils.CollationUtils;
import com.britenex.common.utils.LogUtils;
import com.britenex.common.utils.YDNEventUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 足彩首页-轮播图
 */

public class ZqBannerMode implements IHomeMode {
    private static final String TAG = "HomeBannerMode";
    private Banner banner;
    private BannerImageAdapter<BannerInfo> bannerAdapter;
    ArrayList<BannerInfo> banners = new ArrayList<>();
    protected Context context;
    private Fragment fragment;
    private String queryKey;

    public ZqBannerMode(Context context, Fragment fragment, String queryKey) {
        this.context = context;
        this.fragment = fragment;
        this.queryKey = queryKey;
    }

    @Override
    public void initView(View view) {
        banner = (Banner) view.findViewById(R.id.home_banner);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        initBanner();
        loadBanners();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void reload() {
        loadBanners();
    }

    private void initBanner() {
        bannerAdapter = new BannerImageAdapter<BannerInfo>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerInfo data, int position, int size) {
                loadImage(holder, data, position, size);
            }

            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new BannerImageHolder(imageView);
            }

            public void loadImage(BannerImageHolder holder, BannerInfo bean, int position, int size) {
                int dp8 = ScreenUtils.dpToPx(context, 8);
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(dp8, 0, RoundedCornersTransformation.CornerType.ALL));
                if (fragment != null && fragment.getContext() != null) {
                    Glide.with(context).load(bean.banner_image_url).apply(options).into(holder.imageView);
                }
            }
        };

        banner.addBannerLifecycleObserver(fragment)
                .setAdapter(bannerAdapter)
                .isAutoLoop(true)
                .setCurrentItem(1)
                .setLoopTime(5000)
                .setBannerRound2(10.0F)
                .setIndicator(new CircleIndicator(context))
                .setOnBannerListener((data, position) -> ZqBannerMode.this.onBannerClick(data, position));
    }

    private void onBannerClick(Object data, int position) {
        BannerInfo info = (BannerInfo) data;
        YDNEventUtils.logZqClick(context, "banner:" + info.title);
        try {
            openBannerTarget(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openBannerTarget(BannerInfo bannerInfo) {
        if ("3".equals(bannerInfo.article_target_type) && bannerInfo.article_target_url != null) {
            if (!TextUtils.isEmpty(bannerInfo.article_target_url) && "android.H5Fragment.talk".equals(bannerInfo.article_target_url)) {
                // talk targets are not opened from the banner
            } else {
                Intent intentBanner = new Intent();
                intentBanner.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(bannerInfo.article_target_url);
                intentBanner.setData(content_url);
                context.startActivity(intentBanner);
            }
        } else if ("2".equals(bannerInfo.article_target_type)) {
            Uri uri = Uri.parse(bannerInfo.article_target_url);
            Intent browsableIntent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(browsableIntent);
        } else if (!TextUtils.isEmpty(bannerInfo.article_target_url)) {
            Intent intentBanner = new Intent(context, H5NoTitleHtml.class);
            intentBanner.putExtra(AppStr.URL_KEY, bannerInfo.article_target_url);
            context.startActivity(intentBanner);
        } else {
            LogUtils.log(TAG, "no find type " + bannerInfo.article_target_type);
        }
    }

    private void loadBanners() {
        LogUtils.log(TAG, "110 request from network");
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
                                LogUtils.log(TAG, "133  response Parse success");
                                banners.clear();
                                banners.addAll(bannerInfoList);
                                bannerAdapter.notifyDataSetChanged();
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
        HttpResultCacheHelper.getInstance().createHttpsAsync(context, QueryGql.getArticleBanner(queryKey)).readCache(true).refreshCache(true).writeCache(true).returnCache(true)
                .request(listener);
    }
}
