/*
 * Pages mall products filtered by a ComponentContentParam through a PagingRepository. refreshList
 * and getList only build the PageRequest from the repository's current page and size, and the
 * repository's fetch lambda sends it to getProductByComponent.
 */
package com.engine.game.car.mall.mvvm

import android.app.Application
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.getApi
import com.engine.game.base.paging.PagingRepository
import com.engine.game.car.mall.api.MallApi
import com.engine.game.car.mall.bean.ComponentContentParam
import com.engine.game.car.mall.bean.MallProduct
import com.engine.game.car.mall.bean.PageRequest

/**
 * 带有筛选条件的商品列表 ViewModel
 */
class MallCategoryProductViewModel(application: Application) : BaseViewModel(application) {
    /**
     * The fetch lambda forwards each PageRequest unchanged, so the filter is read from the
     * request.
     */
    val pagingRepository = PagingRepository<PageRequest, MallProduct>(
        1, 10
    ) { pageRequest ->
        getApi(MallApi::class.java).getProductByComponent(
            pageRequest
        )
    }

    override fun init() {

    }

    /**
     * The filter is captured in every request the repository builds.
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
