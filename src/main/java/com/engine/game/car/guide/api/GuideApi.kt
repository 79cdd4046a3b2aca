/*
 * Declares a Retrofit suspend POST call that returns a list of gamepad guide strings.
 */
package com.engine.game.car.guide.api

import com.engine.game.base.net.bean.BaseBean
import retrofit2.http.POST

interface GuideApi {

    @POST("/game/api/v1/game/index/get_controller_index_list")
    suspend fun getGamePadGuideList(): BaseBean<List<String>>
}
