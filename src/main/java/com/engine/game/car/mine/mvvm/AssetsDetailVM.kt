/*
 * Fetches the user's assets on demand and exposes them through userAssetsLiveData, and feeds a
 * paged list of time records through pagingRepository. Both refreshList and getList hand the
 * repository a builder that turns a page and page size into a RequestBean.
 */
package com.engine.game.car.mine.mvvm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.getApi
import com.engine.game.base.net.requestHttp
import com.engine.game.base.paging.PagingRepository
import com.engine.game.car.mine.api.MyApi
import com.engine.game.car.mine.bean.RequestBean
import com.engine.game.car.mine.bean.UserAssetsBean
import com.engine.game.car.mine.bean.UserTimeRecordBean
import kotlinx.coroutines.launch

class AssetsDetailVM(application: Application) : BaseViewModel(application) {

    var userAssetsLiveData = MutableLiveData<UserAssetsBean>()

    override fun init() {
    }

    fun queryUserAssets() {
        // An empty map is sent, so the assets request carries no parameters.
        val params: Map<String, String> = mapOf()
        viewModelScope.launch {
            // postValue is used because the result arrives inside a coroutine; a failure is
            // ignored and leaves the LiveData holding its previous value.
            requestHttp(MyApi::class.java) { getUserAssets(params) }
                .onSuccess { userAssetsLiveData.postValue(it) }
                .onFailure { }
        }
    }


    //时流分页请求
    val pagingRepository =
        PagingRepository<RequestBean, UserTimeRecordBean>(1, 10) {
            // Forwards the RequestBean it receives unchanged to getUserTimeRecord.
            getApi(MyApi::class.java).getUserTimeRecord(it)
        }

    /**
     * 下拉刷新数据
     */
    fun refreshList() {
        pagingRepository.refresh { page, pageSize ->
            RequestBean(page, pageSize)
        }
    }

    /**
     * 上拉去加载数据
     */
    fun getList() {
        pagingRepository.loadMore { page,pageSize ->
            RequestBean(page,pageSize)
        }
    }
}
