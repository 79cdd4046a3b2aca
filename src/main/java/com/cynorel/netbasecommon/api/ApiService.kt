/*
 * Declares the Retrofit calls for a game session: a token login, then start, auth and renew tokens
 * keyed by a sessionId in the path, game info, and an end notice. Calls that return a bean throw
 * on a non-2xx status, as Retrofit suspend calls do. sendGameEnd returns Response<Void> instead,
 * so the caller reads the status itself and there is no body to parse. Paths that start with a
 * slash resolve against the host of the base URL and drop any path the base URL carries.
 */
package com.cynorel.netbasecommon.api

import com.cynorel.netbasecommon.entity.AuthResponseBean
import com.cynorel.netbasecommon.entity.LoginResponseBean
import com.cynorel.netbasecommon.entity.ReNewResponseBean
import com.cynorel.netbasecommon.entity.StartPlayResponseBean
import com.cynorel.netbasecommon.entity.StartResponseBean
import com.cynorel.netbasecommon.network.NoResponseInterceptor

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    // 使用token登录
    @POST("/_/user/sdk/login")
   suspend fun userLoginToken(@Body body: RequestBody): LoginResponseBean

    // 获取开始token
    @POST("/_/game-sessions/sdk2/{sessionId}/paas-tokens/start")
    suspend fun  getStartToken(@Path("sessionId") sessionId: String, @Body body: RequestBody): StartResponseBean

    // 获取鉴权token
    @POST("/_/game-sessions/sdk2/{sessionId}/paas-tokens/auth")
    suspend fun  getAuthToken(@Path("sessionId") sessionId: String, @Body body: RequestBody): AuthResponseBean

    // 续期接口
    @POST("/_/game-sessions/sdk2/{sessionId}/paas-tokens/renew")
    suspend fun  getRenewToken(@Path("sessionId") sessionId: String, @Body body: RequestBody): ReNewResponseBean


    // 游戏信息数据
    @POST("/_/game-sessions/sdk2/game/info")
    suspend fun  gameInfo(@Body body: RequestBody): StartPlayResponseBean


    // 游戏结束时调用
    @NoResponseInterceptor
    @Headers("Content-Type: application/json")
    @POST("/_/game-sessions/{sessionId}/paas-tokens/end")
    suspend fun  sendGameEnd(@Path("sessionId") sessionId: String, @Body body: Map<String, String>): Response<Void>


    /**
     * A full URL here overrides the base URL, and the raw ResponseBody is left for the caller to
     * parse.
     */
    @GET("https://demo.service.example/demo_api/get_start_token.php")
    suspend fun getDemoStartToken(@Query("session") session: String, @Query("user_name") user_name: String, @Query("queue_name") queue_name: String): ResponseBody


    @GET("https://demo.service.example/demo_api/get_auth_token.php")
    suspend fun getDemoAuthToken(@Query("session") session: String, @Query("user_name") user_name: String, @Query("queue_name") queue_name: String): ResponseBody


    /**
     * Takes the same query set as the other demo calls plus last_deadline, which is passed through
     * as a string.
     */
    @GET("https://demo.service.example/demo_api/get_renew_token.php")
    suspend fun getDemoRenewToken(@Query("session") session: String, @Query("user_name") user_name: String, @Query("queue_name") queue_name: String,@Query("last_deadline") last_deadline: String): ResponseBody
}
