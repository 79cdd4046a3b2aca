package com.engine.game.base.gameprovider.api

import com.engine.game.base.net.bean.BaseBean
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Tokens the TY cloud engine needs, issued by the platform's server for a session.
 */
interface TYGameApi {
    @POST("/game/api/v1/game/tingyu/get_auth_token")
    suspend fun getAuthToken(@Body param: Map<String, String?>): BaseBean<Any>

    @POST("/game/api/v1/game/tingyu/get_start_token")
    suspend fun getStartToken(@Body param: Map<String, String?>): BaseBean<Any>

    @POST("/game/api/v1/game/tingyu/get_renew_token")
    suspend fun getRenewToken(@Body param: Map<String, String?>): BaseBean<Any>
}
