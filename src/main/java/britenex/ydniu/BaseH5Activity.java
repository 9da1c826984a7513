/*
 * Activity base for web-content screens. On top of BaseActivity it adds a full-page loading
 * overlay inside the layout, separate from the inherited LoadingDialog, and a public set of
 * allowed URL strings. showLoadingPage and hideLoading look up loading_page_layout again on every
 * call, so they follow whatever content is current and do nothing when the layout has no such
 * view.
 */
package britenex.ydniu;

import android.view.View;

import com.britenex.common.utils.LogUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashSet;

public class BaseH5Activity extends BaseActivity
{

    // 加载动画
    protected View loadingLayout;
    private AVLoadingIndicatorView loadingIndicator;


    // 网络url白名单
    public HashSet<String> urlWhitelist = new HashSet<String>(){{

        add("https://m.chart.analysis.example/trend/ssq/?zq");
        add("https://m.chart.analysis.example/trend/ssq/");
        add("https://m.chart.analysis.example/trend/dlt/?zq");
        add("https://m.chart.analysis.example/trend/dlt/");
        add("https://m.chart.analysis.example/trend/kl8/?zq");
        add("https://m.chart.analysis.example/trend/kl8/");
        add("https://m.chart.analysis.example/trend/sd/?zq");
        add("https://m.chart.analysis.example/trend/sd/");
        add("https://m.chart.analysis.example/trend/pl3/?zq");
        add("https://m.chart.analysis.example/trend/pl3/");
        add("https://m.chart.analysis.example/trend/pl5/?zq");
        add("https://m.chart.analysis.example/trend/pl5/");
        add("https://m.chart.analysis.example/trend/qxc/?zq");
        add("https://m.chart.analysis.example/trend/qxc/");
        add("https://m.chart.analysis.example/trend/qlc/?zq");
        add("https://m.chart.analysis.example/trend/qlc/");


        // 遗漏
        add("https://m.chart.analysis.example/miss/kl8/");
        add("https://m.chart.analysis.example/miss/ssq/?zq");
        add("https://m.chart.analysis.example/miss/ssq/");
        add("https://m.chart.analysis.example/miss/dlt/?zq");
        add("https://m.chart.analysis.example/miss/dlt/");
        add("https://m.chart.analysis.example/miss/sd/?zq");
        add("https://m.chart.analysis.example/miss/sd/");
        add("https://m.chart.analysis.example/miss/pl3/?zq");
        add("https://m.chart.analysis.example/miss/pl3/");
        add("https://m.chart.analysis.example/miss/pl5/?zq");
        add("https://m.chart.analysis.example/miss/pl5/");
    }};

    // 初始化刷新正在加载布局
    private void initLoadingView()
    {
        loadingLayout = findViewById(R.id.loading_page_layout);
        if (loadingLayout != null)
        {
            // The indicator is found only inside the overlay; both callers check loadingLayout
            // before using it.
            loadingIndicator = loadingLayout.findViewById(R.id.loading_anim);
        }
    }

    // 显示加载中动画
    protected void showLoadingPage()
    {
        initLoadingView();
        if (loadingLayout != null)
        {
            loadingLayout.setVisibility(View.VISIBLE);
            LogUtils.logMessage(getClass().getSimpleName(), "onLoading:" + this);
            // show and hide switch the indicator at once, unlike the smooth variants BaseFragment
            // uses.
            loadingIndicator.show();
        }
    }

    // 隐藏加载中动画
    protected void hideLoading()
    {
        initLoadingView();
        if (loadingLayout != null)
        {
            loadingLayout.setVisibility(View.GONE);
            LogUtils.logMessage(getClass().getSimpleName(), "onLoadComplete:" + this);
            loadingIndicator.hide();
        }
    }

}
