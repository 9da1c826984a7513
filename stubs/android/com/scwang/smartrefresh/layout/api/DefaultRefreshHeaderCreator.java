// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): builds the header of every
// layout that was not given one.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
