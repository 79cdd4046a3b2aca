/*
 * Loads mall products that match a ComponentContentParam filter, either paged through
 * PagingRepository with refreshList and getList, or as one suspend call that returns a Result.
 * Both paths send a PageRequest of page, size and filter to getProductByComponent.
 */
package com.engine.game.car.mall.mvvm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.getApi
import com.engine.game.base.net.requestHttp
import com.engine.game.base.net.bean.BaseListBean
import com.engine.game.base.paging.PagingRepository
import com.engine.game.car.mall.api.MallApi
import com.engine.game.car.mall.bean.ComponentContentParam
import com.engine.game.car.mall.bean.MallProduct
import com.engine.game.car.mall.bean.PageRequest

/**
 * 带有筛选条件的商品列表 ViewModel
 */
class MallCategoryProductFragmentViewModel(application: Application) :
    BaseViewModel(application) {
    val products = MutableLiveData<List<MallProduct>>()
    val TAG = "MallCategoryProductFragmentViewModel"
    /**
     * Each fetch passes the PageRequest built in refresh or loadMore straight to the API, so the
     * filter travels inside the request.
     */
    val pagingRepository = PagingRepository<PageRequest, MallProduct>(
        1, 10
    ) { pageRequest ->
        getApi(MallApi::class.java).getProductByComponent(
            pageRequest
        )
    }

    /**
     * Skips the repository's page tracking and lets the caller choose the page; for example,
     * requestProductList(param) sends PageRequest(1, 10, param), and requestHttp wraps the outcome
     * in a Result.
     */
    suspend fun requestProductList(
        param: ComponentContentParam,
        pageNum: Int = 1,
        pageSize: Int = 10
    ): Result<BaseListBean<MallProduct>> {
        return requestHttp(MallApi::class.java) {
            getProductByComponent(
                PageRequest(pageNum, pageSize, param)
            )
        }
    }

    override fun init() {

    }

    /**
     * The repository supplies the current page and size, and the lambda adds the filter to form
     * each request.
     */
    fun refreshList(param: ComponentContentParam) {
        pagingRepository.refresh { current: Int, size: Int ->
            PageRequest(current, size, param)
        }
    }

    fun getList(param: ComponentContentParam) {
        pagingRepository.loadMore { current: Int, size: Int ->
            PageRequest(current, size, param)
        }
    }
}
