package com.engine.game.car.message.api

import com.engine.game.base.net.bean.BaseBean
import com.engine.game.base.net.bean.BaseListBean
import com.engine.game.car.message.bean.MessageBean
import com.engine.game.car.mine.bean.ParamMessageData
import com.engine.game.car.mine.bean.RequestMessageBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The message centre's calls, beside the pop-up notices of GameApi (`basedata/message`).
 */
interface MessageApi {

    /** One page of a module's messages, newest first. */
    @POST("/game/api/v1/basedata/message/get_page_list")
    suspend fun getMessagePage(@Body params: RequestMessageBean): BaseBean<BaseListBean<MessageBean>>

    /** How many messages of the module the user has not read. */
    @POST("/game/api/v1/basedata/message/get_not_read_count")
    suspend fun getNotReadCount(@Body params: ParamMessageData): BaseBean<Int>

    /** Marks one message read. */
    @POST("/game/api/v1/basedata/message/read")
    suspend fun readMessage(@Body params: Map<String, String>): BaseBean<Any?>
}
