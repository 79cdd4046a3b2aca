/*
 * Retrofit service with the splash screen's suspend HTTP calls: a device lookup, a device
 * activation check by deviceCode query, and a POST that binds an activation code from a string
 * map.
 */
package com.engine.game.car.splash

import com.engine.game.base.net.bean.BaseBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SplashApi {
    @GET("/ivi/api/v1/svideo/cdk_redeem")
   suspend fun getDevice():DeviceBean?
    @GET("/game/api/v1/base/activationCode/checkDeviceActivation")
  suspend fun checkDeviceActivation(@Query("deviceCode") deviceCode: String):BaseBean<Boolean>
  @POST("/game/api/v1/base/activationCode/bind")
  suspend fun bindActivationCode(@Body params: Map<String, String>): BaseBean<Int>

}
