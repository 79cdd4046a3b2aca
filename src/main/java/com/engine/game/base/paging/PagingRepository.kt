package com.engine.game.base.paging

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.engine.game.base.ext.convertApiException
import com.engine.game.base.ext.toNetworkState
import com.engine.game.base.net.ApiException
import com.engine.game.base.net.NetworkState
import com.engine.game.base.net.bean.BaseBean
import com.engine.game.base.net.bean.BaseListBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Loads a paged list: refresh() fetches the first page, loadMore() the next one while the server
 * says there are more. request builds the call for a request P, made by the caller from
 * (page, pageSize). Results reach the listener given to observe().
 */
class PagingRepository<P, T>(
    private val initialPage: Int = 1,
    private val pageSize: Int = 20,
    private val request: suspend (P) -> BaseBean<BaseListBean<T>>
) {
    interface OnPagingListener<T> {
        fun onRefresh(dataList: ArrayList<T>, hasMore: Boolean)

        fun onLoadMore(dataList: ArrayList<T>, hasMore: Boolean)

        fun onNetworkState(state: NetworkState, hasMore: Boolean)
    }

    private val events = MutableLiveData<(OnPagingListener<T>) -> Unit>()
    private val scope = MainScope()
    private var job: Job? = null
    private var page = initialPage
    private var hasMore = true

    fun observe(owner: LifecycleOwner, listener: OnPagingListener<T>) {
        events.observe(owner) { it(listener) }
    }

    fun refresh(build: (page: Int, pageSize: Int) -> P) {
        job?.cancel()
        page = initialPage
        hasMore = true
        load(build(page, pageSize), true)
    }

    fun loadMore(build: (page: Int, pageSize: Int) -> P) {
        if (job?.isActive == true) return
        if (!hasMore) {
            events.value = { it.onLoadMore(arrayListOf(), false) }
            return
        }
        load(build(page, pageSize), false)
    }

    private fun load(param: P, isRefresh: Boolean) {
        job = scope.launch {
            val result = try {
                val bean = request(param)
                if (bean.code == 0) Result.success(bean.data) else Result.failure(ApiException(bean.code, bean.msg))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e.convertApiException())
            }
            result.onSuccess { data ->
                val list = data?.dataList ?: arrayListOf()
                val pageInfo = data?.page
                hasMore = if (pageInfo != null) pageInfo.pageIndex < pageInfo.pageCount else list.size >= pageSize
                page++
                events.value = {
                    if (isRefresh) it.onRefresh(list, hasMore) else it.onLoadMore(list, hasMore)
                }
            }.onFailure { e ->
                val state = e.toNetworkState()
                events.value = { it.onNetworkState(state, hasMore) }
            }
        }
    }
}
