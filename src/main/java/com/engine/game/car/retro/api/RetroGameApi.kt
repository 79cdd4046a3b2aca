/*
 * Retrofit declaration of a suspend POST that sends RoleParams as the request body and returns a
 * wrapped role list.
 */
package com.engine.game.car.retro.api

import com.engine.game.base.net.bean.BaseBean
import com.engine.game.car.retro.bean.RoleBean
import com.engine.game.car.retro.bean.RoleParams
import retrofit2.http.Body
import retrofit2.http.POST

interface RetroGameApi {
    @POST("/game/api/v1/game/index/get_game_role_list")
    suspend fun getRoleList(@Body roleParams: RoleParams): BaseBean<List<RoleBean>>
}
