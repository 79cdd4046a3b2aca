/*
 * Pages through the user's order records the same way: a PagingRepository of OrderRecordBean,
 * driven by refreshList and getList, each turning page and size into a RequestBean.
 */
package com.engine.game.car.mine.mvvm

import android.app.Application

import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.getApi
import com.engine.game.base.paging.PagingRepository
import com.engine.game.car.mine.api.MyApi
import com.engine.game.car.mine.bean.OrderRecordBean
import com.engine.game.car.mine.bean.RequestBean

/**
 * 描述:
 *   我的交易记录
 */
class OrderRecordVM(application: Application) : BaseViewModel(application) {
    /**
     * Pages start at 1 and hold 10 orders each, loaded through getUserOrderRecord on MyApi.
     */
    val pagingRepository =
        PagingRepository<RequestBean, OrderRecordBean>(initialPage = 1, pageSize = 10) { bean ->
            getApi(MyApi::class.java).getUserOrderRecord(bean)
        }

    override fun init() {

    }
    fun refreshList(){
        pagingRepository.refresh{ page,size-> RequestBean(page,size) }
    }

    fun getList(){
        pagingRepository.loadMore{page,size-> RequestBean(page,size) }
    }
}
