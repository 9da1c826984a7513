// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the classic header, an arrow and
// a title that follow the pull ("下拉可以刷新" / "释放立即刷新" / "正在刷新..." / "刷新完成"),
// with an optional last-update line under the title.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";

    public ClassicsHeader(Context context) {
        super(context);
        // The second line stays hidden until setLastUpdateText gets text; the library's header
        // shows a last-update time there by default.
        mTitleText.setText(REFRESH_HEADER_PULLING);
    }

    /** Shows the given text on the second line (the library's "last update" line). */
    public ClassicsHeader setLastUpdateText(CharSequence text) {
        mSubText.setText(text);
        mSubText.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLING);
                showProgress(false);
                mArrowView.setRotation(0f);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                mArrowView.setRotation(180f);
                break;
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_REFRESHING);
                showProgress(true);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // On success the library also stamps the last-update line with the current time; here only
        // the title changes.
        hideImages();
        mTitleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        return mFinishDuration;
    }
}
