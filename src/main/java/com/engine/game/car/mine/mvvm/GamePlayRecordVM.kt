/*
 * Pages through game play records: the view model owns a PagingRepository and exposes refresh and
 * load-more calls that each build a RequestBean from the page and size the repository passes in.
 */
package com.engine.game.car.mine.mvvm

import android.app.Application

import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.getApi
import com.engine.game.base.paging.PagingRepository
import com.engine.game.car.mine.api.MyApi
import com.engine.game.car.mine.bean.GameCollectBean
import com.engine.game.car.mine.bean.RequestBean

/**
 * 描述:
 *   游戏-游戏内对局-上机记录
 */
class GamePlayRecordVM(application: Application): BaseViewModel(application) {
    /**
     * Pages start at 1 and hold 35 records each, fetched through getGamePlayRecordList on MyApi.
     */
    val pagingRepository =
        PagingRepository<RequestBean, GameCollectBean>(initialPage = 1, pageSize = 35) { bean ->
            getApi(MyApi::class.java).getGamePlayRecordList(bean)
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
