/*
 * Base fragment that adds one-shot lazy loading, plus helpers for the status bar, title bar,
 * no-data view and loading view. Three flags drive lazyLoad. viewCreated is set in onViewCreated,
 * userVisible is updated by setUserVisibleHint, onHiddenChanged and onVisibilityChanged, and
 * lazyLoaded is set by lazyLoad itself. onViewCreated and the visibility callbacks call lazyLoad
 * once the view exists, the fragment is visible and nothing has loaded yet; onResume checks only
 * visibility and the loaded flag. The helpers find views by fixed ids and skip ids the layout
 * lacks, and the remaining lifecycle overrides only log.
 */
package britenex.ydniu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import britenex.ydniu.common.DeviceUtil;

import com.britenex.common.interf.OnHideListener;
import com.britenex.common.utils.LogUtils;
import com.wang.avi.AVLoadingIndicatorView;

public class BaseFragment extends Fragment implements OnHideListener
{
    public String tag = this.getClass().getSimpleName();

    // 懒加载所用的参数
    protected boolean viewCreated = false;
    /**
     * Starts false, so a fragment that never receives a visibility hint or a hidden change never
     * lazy-loads.
     */
    protected boolean userVisible = false;
    protected boolean lazyLoaded = false;

    // 无数据布局
    protected LinearLayout noDataLayout;

    // 加载动画
    protected View loadingLayout;
    private AVLoadingIndicatorView loadingIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        LogUtils.logMessage(tag, getClass().getSimpleName() + "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.logMessage(tag, getClass().getSimpleName() + "onCreateView");
        // Returns the superclass result, so subclasses override this to supply their own layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void applyStatusBarMargin(View view)
    {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A top margin can only be set when the parent supplied MarginLayoutParams; any other
        // params leave the view unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            // Overwrites any existing top margin with the bar height instead of adding to it.
            marginParams.topMargin = DeviceUtil.getStatusBarHeight(getContext());
            view.setLayoutParams(marginParams);
        }
    }

    protected void addStatusBarPlaceholder(ViewGroup container, int color) {
        View statusBarSign = new View(getContext());
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getContext());
        // Uses LinearLayout params, so the container is expected to be a LinearLayout; index 0
        // places the placeholder above all existing children.
        statusBarSign.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight));
        statusBarSign.setBackgroundColor(color);
        container.addView(statusBarSign, 0);
    }

    protected void addStatusBarPadding(View view) {
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getContext());
        // Adds to the current top padding: 8 px of padding and a 60 px bar give 68 px, and a
        // second call adds the bar height again.
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(),
                view.getPaddingBottom()
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // 调整顶部导航指示
        adjustStatusBarSign(view);
        // Null when the layout has no ll_no_data, which makes setNoDataContent do nothing.
        noDataLayout = view.findViewById(R.id.ll_no_data);

        // From here on the visibility callbacks can trigger the load; if visibility was already
        // reported before the view existed, the load happens right below.
        viewCreated = true;
        if (userVisible && !lazyLoaded) {
            lazyLoad();
        }
        LogUtils.logMessage(tag, getClass().getSimpleName() + ":onViewCreated");
    }

    /**
     * Subclasses override this to load their data and must call super; otherwise lazyLoaded stays
     * false and every resume or visibility change calls it again.
     */
    public void lazyLoad() {
        lazyLoaded = true;
        LogUtils.logMessage(tag, getClass().getSimpleName() + ":lazyLoad");
    }

    /**
     * 设置Title背景色
     */
    public void setTitleBackground(View view, int backgroundColor)
    {
        // Also makes the title bar visible, so calling any title setter is enough to reveal the
        // bar.
        View appTitleLayout = view.findViewById(R.id.fragment_title_layout);
        if (appTitleLayout  != null)
        {
            appTitleLayout.setVisibility(View.VISIBLE);
            appTitleLayout.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * 设置Title名
     */
    public void setTitleName(View view, String name)
    {
        // A null or empty name returns before the bar is touched, so it neither reveals the bar
        // nor clears an existing title.
        if (TextUtils.isEmpty(name))
        {
            return;
        }
        View appTitleLayout = view.findViewById(R.id.fragment_title_layout);
        if (appTitleLayout  != null)
        {
            appTitleLayout.setVisibility(View.VISIBLE);
            TextView titleNameText = (TextView) view.findViewById(R.id.title_name_tv);
            if (titleNameText != null)
            {
                titleNameText.setText(name);
            }
        }
    }


    /**
     * 设置Title字颜色
     */
    public void setTitleNameColor(View view, int color)
    {
        View appTitleLayout = view.findViewById(R.id.fragment_title_layout);
        if (appTitleLayout  != null)
        {
            appTitleLayout.setVisibility(View.VISIBLE);
            TextView titleNameText = (TextView) view.findViewById(R.id.title_name_tv);
            if (titleNameText != null)
            {
                titleNameText.setTextColor(color);
            }
        }
    }


    /**
     * 设置没数据时的提示内容
     */
    protected void setNoDataContent(String text)
    {
        if (noDataLayout != null) {
            TextView contentTv =
                    (TextView) noDataLayout.findViewById(R.id.no_data_content_tv);
            contentTv.setText(text);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        LogUtils.logMessage(tag, getClass().getSimpleName() + ":onStart");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Catches a visibility change that was recorded while the fragment was not resumed.
        if (userVisible && !lazyLoaded) {
            lazyLoad();
        }
        LogUtils.logMessage(tag, getClass().getSimpleName() + ":onResume");
    }

    @Override
    public void onPause() {
        super.onPause();

        LogUtils.logMessage(tag, getClass().getSimpleName() + ":onPause");
    }



    @Override
    public void onStop() {
        super.onStop();

        LogUtils.logMessage(tag, getClass().getSimpleName() + ":onStop");
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();

        LogUtils.logMessage(tag, getClass().getSimpleName() + ":onDestroyView");
    }

    // 调整顶部导航指示布局
    private void adjustStatusBarSign(View rootView)
    {
        View statusBarSign = rootView.findViewById(R.id.status_bar_sign);
        if (statusBarSign != null)
        {
            int statusBarHeight = DeviceUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = statusBarSign.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusBarSign.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.logMessage(tag, getClass().getSimpleName() + ":onDestroy");
    }

    // 初始化刷新正在加载布局
    protected void initLoadingView(View rootView)
    {
        if (rootView == null)
        {
            return;
        }
        loadingLayout = rootView.findViewById(R.id.loading_page_layout);
        if (loadingLayout != null)
        {
            loadingIndicator = loadingLayout.findViewById(R.id.loading_anim);
        }
    }

    // 显示加载中动画
    protected void showLoading()
    {
        // Looks the views up again on each call so the current view is used; when getView is null,
        // the views found earlier are kept.
        initLoadingView(getView());
        if (loadingLayout != null)
        {
            loadingLayout.setVisibility(View.VISIBLE);
            // Uses the animated variants, whereas BaseH5Activity calls show and hide directly.
            loadingIndicator.smoothToShow();
        }
    }

    // 隐藏加载中动画
    protected void hideLoading()
    {
        initLoadingView(getView());
        if (loadingLayout != null)
        {
            loadingLayout.setVisibility(View.GONE);
            loadingIndicator.smoothToHide();
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Legacy ViewPager adapters can call this before the view exists; in that case the view
        // check defers the load to onViewCreated.
        userVisible = isVisibleToUser;
        if (viewCreated && isVisibleToUser && !lazyLoaded) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Driven by hide and show in fragment transactions; a hidden fragment counts as not
        // visible.
        userVisible = !hidden;
        if (viewCreated && userVisible && !lazyLoaded) {
            lazyLoad();
        }
    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        // Applies the same rule as onHiddenChanged, but is reached through OnHideListener and
        // makes no super call.
        userVisible = !hidden;
        if (viewCreated && userVisible && !lazyLoaded)
        {
            lazyLoad();
        }
    }

}
