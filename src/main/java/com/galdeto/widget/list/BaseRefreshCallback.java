/*
 * Callback pair for refresh and load-more requests; BaseRecyclerView itself calls only doLoadMore.
 */
package com.galdeto.widget.list;

/**
 * 刷新回调接口
 */
public interface BaseRefreshCallback {

    void doRefresh();

    void doLoadMore();
}
