/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout. It hands on to the served
 * io.github.scwang90 3.0.0-alpha interface, which has every member the app calls (setRefreshHeader,
 * setRefreshFooter, setOnRefreshListener, setOnLoadMoreListener, finishRefresh, finishLoadMore, setEnableRefresh).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
