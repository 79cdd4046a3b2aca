/*
 * Retrofit suspend POST call that fetches the remote APK version, wrapped in BaseBean, with a
 * default-constructed AppVersionParam body.
 */
package com.engine.game.car.version

import com.engine.game.base.net.bean.BaseBean
import retrofit2.http.Body
import retrofit2.http.POST

interface VersionApi {
    @POST("/game/api/v1/base/apkVersion/get_apk_version")
    suspend fun getRemoteAppVersion(@Body param: AppVersionParam = AppVersionParam()):BaseBean<VersionBean>
}
