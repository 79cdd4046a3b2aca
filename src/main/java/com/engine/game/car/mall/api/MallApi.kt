/*
 * Declares the mall's Retrofit endpoints as suspend functions. Each one is a POST with a request
 * body and returns its payload wrapped in BaseBean.
 */
package com.engine.game.car.mall.api

import com.engine.game.base.net.bean.BaseBean
import com.engine.game.base.net.bean.BaseListBean
import com.engine.game.car.mall.bean.CategoryContentParam
import com.engine.game.car.mall.bean.CategoryContentResponse
import com.engine.game.car.mall.bean.MallProduct
import com.engine.game.car.mall.bean.MallProductCategory
import com.engine.game.car.mall.bean.PageRequest
import com.engine.game.car.mall.bean.ProductLinkParam
import retrofit2.http.Body
import retrofit2.http.POST

interface MallApi {

    /**
     * The default Object() lets callers invoke this endpoint with no argument while still sending
     * a request body.
     */
    @POST("/game/api/v1/mall/product/v2/getCategoryInfo")
    suspend fun getCategoryInfo(@Body body: Any = Object()): BaseBean<List<MallProductCategory>>


    @POST("/game/api/v1/mall/product/get_category_content")
    suspend fun getCategoryContent(@Body param: CategoryContentParam): BaseBean<CategoryContentResponse>

    /**
     * Returns one page of a module's products, with the list and its paging wrapped in
     * BaseListBean.
     */
    @POST("/game/api/v1/mall/product/get_product_by_module_page")
    suspend fun getProductByComponent(@Body param: PageRequest): BaseBean<BaseListBean<MallProduct>>


    /**
     * The payload is a plain String link for the product given in ProductLinkParam.
     */
    @POST("/game/api/v1/mall/product/jump_link")
    suspend fun getProductQRLink(@Body param: ProductLinkParam): BaseBean<String>
}
