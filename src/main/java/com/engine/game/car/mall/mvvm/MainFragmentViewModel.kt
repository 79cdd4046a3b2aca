/*
 * Loads a mall category's content for a fragment and exposes it as three LiveData streams:
 * components, banner products and the plain product list. getCategoryContent launches in
 * viewModelScope, awaits requestCategoryContent, and on success assigns all three values on the
 * main thread; on failure it logs the error and toasts its message. requestProductList fetches one
 * page of a component's products and hands the Result back to the caller instead of publishing it.
 */
package com.engine.game.car.mall.mvvm

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.requestHttp
import com.engine.game.base.net.bean.BaseListBean
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.mall.api.MallApi
import com.engine.game.car.mall.bean.CategoryContentParam
import com.engine.game.car.mall.bean.CategoryContentResponse
import com.engine.game.car.mall.bean.ComponentContentParam
import com.engine.game.car.mall.bean.MallComponent
import com.engine.game.car.mall.bean.MallProduct
import com.engine.game.car.mall.bean.PageRequest

import kotlinx.coroutines.launch

class MainFragmentViewModel(application: Application) : BaseViewModel(application) {
    val TAG = "MainFragmentViewModel"
    val productBanners = MutableLiveData<List<MallProduct>>()
    val components = MutableLiveData<List<MallComponent>>()
    val products = MutableLiveData<List<MallProduct>>()

    override fun init() {}

    fun getCategoryContent(productCategoryId: String) {
        viewModelScope.launch {
            // On success, banners become null when no component has type "1"; a failure skips all
            // three updates, so observers keep the earlier values.
            requestCategoryContent(productCategoryId).onSuccess { result ->
                components.value = result.components
                // Banner products come from the first component of type "1"
                productBanners.value =
                    result.components?.filter { it.type == "1" }
                        ?.getOrNull(0)?.products
                products.value = result.products
            }.onFailure { e ->
                LogUtils.e("$TAG getCategoryContent failed", e)
                ToastUtils.showShort(e.message)
            }
        }
    }

    /**
     * Wraps the component parameter and paging into a PageRequest, defaulting to page 1 of 10
     * items; callers unwrap the Result themselves.
     */
    suspend fun requestProductList(
        componentContentParam: ComponentContentParam,
        pageNum: Int = 1,
        pageSize: Int = 10
    ): Result<BaseListBean<MallProduct>> =
        requestHttp(MallApi::class.java) {
            getProductByComponent(
                PageRequest(
                    pageNum,
                    pageSize,
                    componentContentParam
                )
            )
        }

    /**
     * Public suspend variant, so callers can await the raw Result without touching the LiveData
     * fields.
     */
    suspend fun requestCategoryContent(productCategoryId: String): Result<CategoryContentResponse> {
        return requestHttp(MallApi::class.java) {
            getCategoryContent(CategoryContentParam(productCategoryId))
        }
    }

}
