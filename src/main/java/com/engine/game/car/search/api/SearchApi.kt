/*
 * Retrofit endpoints for fetching the top list and searching by game name; both are suspending
 * POST calls whose replies are wrapped in BaseBean.
 */
package com.engine.game.car.search.api

import com.engine.game.base.net.bean.BaseBean
import com.engine.game.car.search.bean.SearchParams
import com.engine.game.car.search.bean.SearchResultListBean
import com.engine.game.car.search.bean.TopBean
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchApi {

    /**
     * When called with no argument, an empty Any() is sent as the request body.
     */
    @POST("/game/api/v1/game/index/get_top_list")
    suspend fun getTopList(@Body body: Any = Any()): BaseBean<ArrayList<TopBean>>

    @POST("/game/api/v1/game/index/get_list")
    suspend fun search(@Body params: SearchParams): BaseBean<List<SearchResultListBean>>
}
