/*
 * Implements SplashRepository over SplashApi. The local lookup always returns null. The remote
 * fetch turns any exception into HttpResult.Error and returns only the result's data, so callers
 * never see the error message.
 */
package com.engine.game.car.splash

import com.engine.game.car.api.HttpResult

class SplashRepositoryImpl(private val api: SplashApi)  : SplashRepository{
    override suspend fun getDeviceFormRemote(): DeviceBean? {
        val result: HttpResult<DeviceBean?> = try {
            HttpResult.Success(api.getDevice())
        } catch (e: Exception) {
            HttpResult.Error(e.message ?: "unKnow error")
        }
        return result.data
    }

    override suspend fun getDeviceFormLocal(): DeviceBean? {
      return null
    }


}
