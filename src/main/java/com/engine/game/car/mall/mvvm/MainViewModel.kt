/*
 * Fetches the mall's product categories and exposes them through productCategories.
 * requestCategories runs in viewModelScope, so the request is cancelled when the ViewModel is
 * cleared.
 */
package com.engine.game.car.mall.mvvm

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.requestHttp
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.mall.api.MallApi
import com.engine.game.car.mall.bean.MallProductCategory

import kotlinx.coroutines.launch

class MainViewModel(application: Application) : BaseViewModel(application) {
    val TAG = "MainViewModel"
    val productCategories = MutableLiveData<List<MallProductCategory>>()

    override fun init() {
    }

    /**
     * Each call starts a new request; if calls overlap, the last one to succeed sets the value,
     * while a failure keeps the previous list.
     */
    fun requestCategories() {
        viewModelScope.launch {
            requestHttp(MallApi::class.java) {
                getCategoryInfo()
            }.onSuccess { categories ->
                productCategories.value = categories
            }.onFailure { e ->
                LogUtils.e("$TAG request product category failed", e)
                ToastUtils.showShort(e.message)
            }
        }
    }
}
