/*
 * Declares the Retrofit suspend endpoints for a game's detail screen: fetching details, collecting
 * a game, getting a ticket, starting and ending a game, and requesting a real-name QR code. Every
 * response is wrapped in BaseBean. Request bodies are untyped maps or raw JSON, so their keys are
 * fixed only by each caller.
 */
package com.engine.game.car.detail.api

import com.engine.game.base.net.bean.BaseBean
import com.engine.game.car.detail.bean.GameDetailBean
import com.engine.game.car.detail.bean.GameTicketBean
import com.google.gson.JsonElement
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Without wildcard suppression, the Map parameters would appear to Java as Map<String, ? extends
 * Object>, which Retrofit cannot resolve to a body converter.
 */
@JvmSuppressWildcards
interface GameDetailApi {
    @GET("/game/api/v1/game/index/get_detail")
    suspend fun queryGameDetail(
        @Query("id") id: Long
    ): BaseBean<GameDetailBean>

    @POST("/game/api/v1/game/common/game_collect")
    suspend fun gameCollect(@Body body: Map<String, Any>): BaseBean<Any>

    @POST("/game/api/v1/game/common/get_ticket")
    suspend fun getTicket(@Body body: Map<String, Any>): BaseBean<GameTicketBean>

    @POST("/game/api/v1/game/common/start_game")
    suspend fun startGame(@Body body: Map<String, String>): BaseBean<JsonElement>

    @POST("/game/api/v1/game/common/end_game")
    suspend fun endGame(@Body body: JsonElement): BaseBean<Any>

    @POST("/game/api/v1/base/person/real_name_qrcode")
    suspend fun getRealNameQrCode(@Body body: Map<String, Any>): BaseBean<String>
}
