/*
 * Holds the state for a paged game list filtered by type and for a business QR code string. The
 * paging repository starts at page 1 with 24 items per page, and refreshList and loadMore each
 * build a request for the page and page size it supplies. getBusinessQrCode fetches the code once,
 * keeps it in LiveData, and clears it on failure.
 */
package com.engine.game.car.home.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.getApi
import com.engine.game.base.net.requestHttp
import com.engine.game.base.paging.PagingRepository
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.home.bean.RemoteGameBeanV2
import com.engine.game.car.mine.api.MyApi
import com.engine.game.car.mine.bean.ParamGameListData
import com.engine.game.car.mine.bean.RequestGameListBean
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class GameListVM(application: Application) : BaseViewModel(application) {
    val businessQrCodeLiveData: MutableLiveData<String?> = MutableLiveData()

    /**
     * Each page request goes through getModuleConfigPage with the bean built by refreshList or
     * loadMore.
     */
    val pagingRepository = PagingRepository<RequestGameListBean, RemoteGameBeanV2>(
        initialPage = 1,
        pageSize = 24
    ) { param ->
        getApi(MyApi::class.java).getModuleConfigPage(param)
    }

    override fun init() {
        //Nothing
    }

    fun refreshList(type: String) {
        // The type is read on every call, so loadMore should receive the same type as the last
        // refresh to keep pages in one filter.
        pagingRepository.refresh { page, pageSize ->
            RequestGameListBean(page, pageSize, ParamGameListData(type))
        }
    }

    fun loadMore(type: String) {
        pagingRepository.loadMore { page, pageSize ->
            RequestGameListBean(page, pageSize, ParamGameListData(type))
        }
    }

    fun getBusinessQrCode(showToast: Boolean = false) {
        // A code already held is reused; only a null value lets a new request start.
        if (businessQrCodeLiveData.value != null) {
            return
        }
        // viewModelScope dispatches on the main thread, so results can be assigned through value
        // instead of postValue.
        viewModelScope.launch {
            requestHttp(MyApi::class.java) {
                getBusinessQrCode(
                    mapOf("type" to "game_wishlist")
                )
            }.onSuccess {
                businessQrCodeLiveData.value = it
            }.onFailure {
                if (showToast) ToastUtils.showLong(it.message)
                // Resetting to null keeps the guard above open, so a later call retries.
                businessQrCodeLiveData.value = null
            }
        }
    }
}
