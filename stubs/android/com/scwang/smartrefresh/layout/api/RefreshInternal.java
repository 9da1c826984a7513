// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): what a header or footer offers
// to the layout that holds it.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    @NonNull
    View getView();

    /** colors[0] is the background (primary) colour, colors[1] the text/drawing (accent) colour. */
    void setPrimaryColors(int... colors);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** Called when the refresh or load ends; returns how long (ms) the finished state stays shown. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
