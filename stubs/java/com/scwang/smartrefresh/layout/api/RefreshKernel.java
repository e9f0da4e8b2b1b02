// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshKernel), which no registry serves:
// what a header or footer may ask of the layout that holds it.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();

    RefreshKernel setState(@NonNull RefreshState state);
}
