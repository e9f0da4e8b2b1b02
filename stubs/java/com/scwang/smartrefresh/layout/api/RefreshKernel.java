// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshKernel), which no registry serves:
// what a header or footer may ask of the layout that holds it.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();
}
