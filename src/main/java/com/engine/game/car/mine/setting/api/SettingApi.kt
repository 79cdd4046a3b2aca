/*
 * Retrofit endpoint that posts a string map as the body of a log report.
 */
package com.engine.game.car.mine.setting.api

import com.engine.game.base.net.bean.BaseBean

import retrofit2.http.Body
import retrofit2.http.POST

interface SettingApi {

    @POST("/game/api/v1/base/common/report_log")
    suspend fun reportLog(@Body params: Map<String, String>): BaseBean<String>
}
