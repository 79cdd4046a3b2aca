/*
 * Declares a Retrofit suspend POST call that sends string parameters as the request body and
 * returns a wrapped string result.
 */
package com.engine.game.car.game.api

import com.engine.game.base.net.bean.BaseBean
import retrofit2.http.Body
import retrofit2.http.POST

interface GameActivityApi {

    //获取第三方 sessionId
    @POST("/game/api/v1/game/common/get_third_sessionId")
    suspend fun getThirdSessionId(@Body params:MutableMap<String, String>): BaseBean<String>

}
