/*
 * Backs a game collection list with paging and deletion. Each page request is a RequestBean built
 * from the page index, the page size and the current paramData category. Switching category
 * replaces paramData and then reloads from the first page. Deleting games sends their ids and then
 * reports the outcome through deleteDataLiveData.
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
import com.engine.game.car.mine.bean.GameCollectBean
import com.engine.game.car.mine.bean.ParamData
import com.engine.game.car.mine.bean.RequestBean
import kotlinx.coroutines.launch

class GameCollectVM(application: Application) : BaseViewModel(application) {
    private val TAG = "GameCollectVM"

    /**
     * 查询页簽 1001:云游戏收藏 1030:网吧游戏收藏
     */
    private var paramData = ParamData(1001)

    val deleteDataLiveData = MutableLiveData<Boolean>()

    override fun init() {

    }

    /**
     * Pages start at index 1 with 20 items each.
     */
    val pagingRepository: PagingRepository<RequestBean, GameCollectBean> =
        PagingRepository(initialPage = 1, pageSize = 20) {
            getApi(MyApi::class.java).getGameCollectList(it)
        }

    fun refreshList() {
        pagingRepository.refresh { pageIndex, pageSize ->
            RequestBean(pageIndex, pageSize, paramData)
        }
    }

    fun getList() {
        // Keeps the current paramData, so the next page stays in the same category.
        pagingRepository.loadMore { pageIndex, pageSize ->
            RequestBean(pageIndex, pageSize, paramData)
        }
    }

    /**
     * 修改查询参数，刷新初始数据
     */
    fun queryZennoRioCollectList() {
        paramData = ParamData(1001)
        refreshList()
    }

    fun queryNetGameCollectList() {
        paramData = ParamData(1030)
        refreshList()
    }


    fun deleteGameCollect(gameList: List<GameCollectBean>) {
        // Each id is sent as a string. An empty gameList still sends a request, with an empty
        // list.
        var idList = ArrayList<String>()
        for (bean in gameList) {
            idList.add(bean.id.toString())
        }
        viewModelScope.launch {
            val result = requestHttp(MyApi::class.java) {
                deleteGameCollectList(
                    mapOf(
                        Pair(
                            "gameIds",
                            idList
                        ), Pair(
                            "operationType", "0"
                        )
                    )
                )
            }

            // On success the list reloads from the first page so deleted games drop out, then true
            // is posted. On failure, false is posted.
            result.onSuccess {
                refreshList()
                deleteDataLiveData.postValue(true)
            }
            result.onFailure { throwable ->

                deleteDataLiveData.postValue(false)
            }
        }
    }

}
