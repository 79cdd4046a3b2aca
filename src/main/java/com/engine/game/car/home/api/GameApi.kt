/*
 * Retrofit interface for the home screen's server calls: tab configuration, the per-type enable
 * configuration, hot banner games, notice messages and read receipts, and the module game lists.
 * GET endpoints take their arguments as query parameters. POST endpoints send a params object as
 * the request body.
 */
package com.engine.game.car.home.api

import com.engine.game.base.net.bean.BaseBean
import com.engine.game.car.home.bean.HomeParams
import com.engine.game.car.home.bean.HomeTabBean
import com.engine.game.car.home.bean.NetHomeTabBeanList
import com.engine.game.car.home.bean.NoticeBean
import com.engine.game.car.home.bean.NoticeMessageBean
import com.engine.game.car.home.bean.NoticeMessageParams
import com.engine.game.car.home.bean.NoticeParams
import com.engine.game.car.home.bean.NoticeRecordParams
import com.engine.game.car.home.bean.RemoteGameBeanV2
import com.engine.game.car.home.bean.RemoteModuleGameListBeanV2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every method is a suspend function, so it must be called from a coroutine and returns once the
 * response has arrived. Each result comes wrapped in BaseBean, which the caller unwraps.
 * getNoticeList is marked deprecated.
 */
interface GameApi {
	/**
	 * 获取游戏配置
	 */
	@GET("/game/api/v1/game/common/get_config")
	suspend fun getHomeTabList(): BaseBean<NetHomeTabBeanList>

	/**
	 * 游戏单独启用的配置
	 */
	@GET("/game/api/v1/game/common/get_game_enable_config")
	suspend fun getGameEnableConfig(@Query("type") type: Int): BaseBean<List<HomeTabBean>>

	/**
	 * 热门游戏
	 */
	@POST("/game/api/v1/game/index/get_banner_list")
	suspend fun getHotGameList(@Body params: HomeParams): BaseBean<List<RemoteGameBeanV2>>

	/**
	 * 游戏公告
	 */
	@POST("/game/api/v1/game/index/get_notice_list")
	@Deprecated("已弃用")
	suspend fun getNoticeList(@Body params: NoticeParams): BaseBean<List<NoticeBean>>

	/**
	 * 获取公告消息
	 */
	@POST("/game/api/v1/basedata/message/get_list_by_param")
	suspend fun getNoticeMessageList(@Body params: NoticeMessageParams): BaseBean<List<NoticeMessageBean>>

	/**
	 * 上报公告已读
	 */
	@POST("/game/api/v1/game/index/add_notice_record")
	suspend fun noticeRecord(@Body params: NoticeRecordParams): BaseBean<Int>

	/**
	 * 获取游戏列表
	 */
	@POST("/game/api/v1/game/index/get_module_config_list")
	suspend fun getModuleList(@Body params: HomeParams): BaseBean<List<RemoteModuleGameListBeanV2>>
}
