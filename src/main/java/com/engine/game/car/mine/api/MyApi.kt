/*
 * Retrofit interface of suspend calls for the user's own area: CDK redemption, assets, privacy
 * agreement, paged duration, collection, play and order records, VIP records, order creation,
 * links, QR codes, system bar settings and package lists. Each response is wrapped in BaseBean.
 * Paged calls take a RequestBean or RequestGameListBean and return a BaseListBean. Others return
 * one bean, an ArrayList or a String. Redemption is the only GET call, and it sends its code as a
 * query parameter. Every other call POSTs a body.
 */
package com.engine.game.car.mine.api

import com.engine.game.base.net.bean.BaseBean
import com.engine.game.base.net.bean.BaseListBean
import com.engine.game.car.home.bean.RemoteGameBeanV2
import com.engine.game.car.mine.bean.GameCollectBean
import com.engine.game.car.mine.bean.OrderParams
import com.engine.game.car.mine.bean.OrderRecordBean
import com.engine.game.car.mine.bean.PackageBean
import com.engine.game.car.mine.bean.PackageCategorieBean
import com.engine.game.car.mine.bean.PrivacyAgreementBean
import com.engine.game.car.mine.bean.QRCodeBean
import com.engine.game.car.mine.bean.RechargeBean
import com.engine.game.car.mine.bean.RequestBean
import com.engine.game.car.mine.bean.RequestGameListBean
import com.engine.game.car.mine.bean.SystemBarInfoBean
import com.engine.game.car.mine.bean.UserAssetsBean
import com.engine.game.car.mine.bean.UserTimeRecordBean
import com.engine.game.car.mine.bean.VipRecordBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Stops Kotlin from writing wildcard types into the Java signatures, so Map<String, Any> is seen
 * as Map<String, Object>. Retrofit reads parameter types by reflection. getUserVipRecord's default
 * argument is filled in by Kotlin before the proxied method runs, so calling it with no argument
 * posts a fresh Any() as the body.
 */
@JvmSuppressWildcards
interface MyApi {

    /**
     * 根据cdk点击兑换
     */
    @GET("/game/api/v1/game/common/cdk_redeem")
    suspend fun exchange(
        @Query("cdkCode") cdkCode: String,
    ): BaseBean<Any>

    /**
     * 获取个人资产
     */
    @POST("/game/api/v1/game/person/get_user_assets")
    suspend fun getUserAssets(@Body params: Map<String, String>): BaseBean<UserAssetsBean>

    /**
     * 获取隐私政策协议
     */
    @POST("/game/api/v1/svideo/person/get_resource_url")
    suspend fun getPrivacyAgreement(@Body params: Map<String, String>): BaseBean<PrivacyAgreementBean>

    /**
     * 确认隐私政策协议
     */
    @POST("/game/api/v1/base/person/affirm_privacy_agreement")
    suspend fun privacyConfirm(@Body params: Map<String, String>): BaseBean<PrivacyAgreementBean>

    /**
     * 获取个人游戏使用记录
     */
    @POST("/game/api/v1/game/person/get_game_duration_record_page_List")
    suspend fun getUserTimeRecord(@Body request: RequestBean): BaseBean<BaseListBean<UserTimeRecordBean>>

    /**
     * 获取个人游戏收藏列表
     */
    @POST("/game/api/v1/game/person/get_collect_record_page_list")
    suspend fun getGameCollectList(@Body request: RequestBean): BaseBean<BaseListBean<GameCollectBean>>

    /**
     * 获取个人游玩记录
     */
    @POST("/game/api/v1/game/person/get_play_record_page_List")
    suspend fun getGamePlayRecordList(@Body request: RequestBean): BaseBean<BaseListBean<GameCollectBean>>

    /**
     * 删除游戏收藏
     */
    @POST("/game/api/v1/game/common/game_collect")
    suspend fun deleteGameCollectList(@Body params: Map<String,Any>): BaseBean<String>

    /**
     * 获取个人订单记录
     */
    @POST("/game/api/v1/game/person/get_order_page")
    suspend fun getUserOrderRecord(@Body request: RequestBean): BaseBean<BaseListBean<OrderRecordBean>>

    /**
     * 获取个人vip兑换记录
     */
    @POST("/game/api/v1/base/person/get_member_recharge_record")
    suspend fun getUserVipRecord(@Body param: Any = Any()): BaseBean<ArrayList<VipRecordBean>>

    /**
     * 创建订单
     */
    @POST("/game/api/v2/mall/create_order")
    suspend fun placeAnOrder(@Body params: OrderParams): BaseBean<QRCodeBean>

    /**
     * 游戏内创建订单
     */
    @POST("/game/api/v2/mall/third/create_order")
    suspend fun placeAnOrderFromGame(@Body params: Map<String, String>): BaseBean<QRCodeBean>

    /**
     * 获取小程序链接
     */
    @POST("/game/api/v1/base/common/get_mini_link")
    suspend fun getMiniAppLink(@Body params: Map<String, String>): BaseBean<String>

    /**
     * 获取商家二维码
     */
    @POST("/game/api/v1/base/common/get_business_qrCode")
    suspend fun getBusinessQrCode(@Body params: Map<String, String>): BaseBean<String>

    /**
     * 获取系统栏配置
     */
    @POST("/game/api/v1/base/common/get_system_bar_info")
    suspend fun getSystemBarInfo(@Body params: Map<String, String>): BaseBean<SystemBarInfoBean>

    /**
     * 获取充值套餐列表
     */
    @POST("/game/api/v1/game/index/get_package_list")
    suspend fun getRechargeList(@Body params: Map<String, String>): BaseBean<ArrayList<RechargeBean>>

    /**
     * 获取模块配置的游戏列表
     */
    @POST("/game/api/v1/game/index/get_module_config_page")
    suspend fun getModuleConfigPage(
        @Body request: RequestGameListBean,
    ): BaseBean<BaseListBean<RemoteGameBeanV2>>

    /**
     * 获取套餐列表
     */
    @POST("/game/api/v1/base/packages/get_packages_by_param")
    suspend fun getPackages(@Body params: Map<String, String>): BaseBean<ArrayList<PackageBean>>

    /**
     * 获取套餐种类
     */
    @POST("/game/api/v1/base/packages/get_packageCategories")
    suspend fun getPackageCategories(@Body params: Map<String, String>): BaseBean<ArrayList<PackageCategorieBean>>

}
