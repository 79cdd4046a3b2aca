/*
 * Retrofit interface whose suspend GET calls return BaseBean-wrapped account and storage data.
 */
package com.rennerel.base.api

import com.engine.game.base.net.bean.BaseBean
import com.rennerel.base.bean.YJAccountBean
import retrofit2.http.GET

interface YouJuApi {
	/**
	 * 获取账号信息
	 */
	@GET("/game/api/v1/game/common/sync_user_by_youJu")
	suspend fun getYouJuAccount(): BaseBean<YJAccountBean>

	/**
	 * The response data maps string keys to Long values.
	 */
	@GET("/game/api/v1/base/common/get_storage")
	suspend fun queryStorage(): BaseBean<HashMap<String, Long>>
}
