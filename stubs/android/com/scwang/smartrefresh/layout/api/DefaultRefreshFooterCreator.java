// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): builds the footer of every
// layout that was not given one.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshFooterCreator {
    @NonNull
    RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
