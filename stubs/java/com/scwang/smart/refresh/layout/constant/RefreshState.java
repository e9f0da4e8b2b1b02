// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh.layout.constant.RefreshState): the v2 state enum
// that the app's own refresh helpers name. The served v2 artifact needs android.support at run time, so only this
// enum is written here.
package com.scwang.smart.refresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    PullDownCanceled,
    PullUpCanceled,
    ReleaseToRefresh,
    ReleaseToLoad,
    ReleaseToTwoLevel,
    TwoLevelReleased,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    TwoLevel,
    RefreshFinish,
    LoadFinish,
    TwoLevelFinish
}
