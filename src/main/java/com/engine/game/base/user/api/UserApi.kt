/*
 * Declares Retrofit suspend endpoints for login QR codes, operation records, login records, user
 * info, logout, the app download link, package info by channel, rights checks and the app config
 * list. Every call returns a BaseBean wrapping its typed payload. POST calls send their @Body as
 * JSON, either a plain string map or one of the param classes.
 */
package com.engine.game.base.user.api

import com.engine.game.base.net.bean.BaseBean
import com.engine.game.base.user.UserInfoWrap
import com.engine.game.base.user.UserPackageInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserApi {

    @POST("/game/api/v2/base/person/login_qrcode")
    suspend fun getLoginQrCode(@Body param: Map<String, String>): BaseBean<String>
    @POST("/game/api/v1/game/person/get_user_operation_exist_by_param")
    suspend fun getUserOperationExistByParam(@Body queryMap: Map<String, String>): BaseBean<Boolean>
    @POST("/game/api/v1/game/person/add_user_operation_record")
    suspend fun addUserOperationRecord(@Body param: AddUserOperationRecordParam): BaseBean<Any>

    /**
     * The default body is a bare Any instance, so callers can omit the argument and still send a
     * body.
     */
    @POST("/game/api/v1/base/person/user_login_record")
    suspend fun loginRecord(@Body param: Any = Any()): BaseBean<String>

    @GET("/game/api/v1/base/person/get_user_info")
    suspend fun getUserInfo(): BaseBean<UserInfoWrap>

    @GET("/game/api/v1/base/person/log_out")
    suspend fun logout(): BaseBean<String>

    @GET("/game/api/v1/game/common/get_app_download")
    suspend fun getAppDownloadLink(): BaseBean<String>

    @POST("/game/api/v1/base/packages/get_desc_by_channel")
    suspend fun getUserPackage(@Body param: Map<String, String>): BaseBean<UserPackageInfo>

    @POST("/game/api/v1/game/person/check_user_rights")
    suspend fun checkUserRightsExist(@Body param: CheckUserRightsParam): BaseBean<Boolean>

    /**
     * The result holds one AppConfigListBean per entry, and each entry's config string may be
     * null.
     */
    @POST("/game/api/v1/base/appConfig/get_app_config_list")
    suspend fun getAppConfigList(@Body param: AppConfigListParam): BaseBean<List<AppConfigListBean>>
}
