/*
 * Ends any running refresh, then ends load-more, marking no more data when hasMoreData is false.
 */
package com.engine.game.base.ext

import com.scwang.smart.refresh.layout.SmartRefreshLayout

// SmartRefreshLayout扩展函数。

fun SmartRefreshLayout.updateRefreshState(hasMoreData: Boolean) {
    if (isRefreshing) finishRefresh()
    if (hasMoreData) {
        finishLoadMore()
    } else {
        finishLoadMoreWithNoMoreData()
    }
}
