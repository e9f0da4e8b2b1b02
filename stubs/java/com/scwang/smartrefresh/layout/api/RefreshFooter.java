// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshFooter), which no registry serves: a pull-up footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Whether this footer shows the no-more-data state itself (true) or leaves it to the layout (false). */
    boolean setNoMoreData(boolean noMoreData);
}
