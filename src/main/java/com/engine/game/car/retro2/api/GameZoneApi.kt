/*
 * Retrofit endpoints that fetch a zone's room list and player list as raw strings, each from a
 * full URL given by the caller.
 */
package com.engine.game.car.retro2.api

import retrofit2.http.GET
import retrofit2.http.Url

interface GameZoneApi {
    @GET
    suspend fun queryZoneRoomList(@Url url: String): String

    @GET
    suspend fun queryZonePlayerList(@Url url: String): String
}
