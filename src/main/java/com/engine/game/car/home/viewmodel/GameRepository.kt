/*
 * Turns each home-screen request into a suspend call: every method passes GameApi's class and a
 * block invoking the same-named API method to requestHttp, so callers must run it from a
 * coroutine.
 */
package com.engine.game.car.home.viewmodel

import com.engine.game.base.net.requestHttp
import com.engine.game.car.home.api.GameApi
import com.engine.game.car.home.bean.HomeParams
import com.engine.game.car.home.bean.NoticeMessageParams
import com.engine.game.car.home.bean.NoticeParams
import com.engine.game.car.home.bean.NoticeRecordParams

class GameRepository {

    /**
     * If the block's receiver declares getHotGameList, this unqualified call binds to that member
     * rather than to this repository's same-named function.
     */
    suspend fun getHotGameList(params: HomeParams) = requestHttp(GameApi::class.java) {
        getHotGameList(params)
    }

    @Deprecated("已弃用")
    suspend fun getNoticeList(params: NoticeParams) = requestHttp(GameApi::class.java) {
        getNoticeList(params)
    }

    suspend fun getModuleList(params: HomeParams) = requestHttp(GameApi::class.java) {
        getModuleList(params)
    }

    suspend fun noticeRecord(params: NoticeRecordParams) = requestHttp(GameApi::class.java) {
        noticeRecord(params)
    }

    suspend fun getNoticeMessageList(params: NoticeMessageParams) = requestHttp(GameApi::class.java) {
        getNoticeMessageList(params)
    }
}
