/*
 * Holds the state of a game detail screen. queryGameDetail fetches the detail over HTTP. On
 * success it first runs getDownloadList, then publishes the bean and copies its flags into
 * observable fields. getDownloadList acts only for versions whose supplier code passes
 * isNostalgiaGame: it resolves the game, server and version ids, loads the file list on the IO
 * dispatcher, and keeps only files whose check fails. requestCollect sends a collect or uncollect
 * request and mirrors a success into both the cached bean and isCollect; failures go to
 * mNetworkStateLiveData or a toast.
 */
package com.engine.game.car.detail.mvvm

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.download.data.DownloadData
import com.engine.game.base.download.impl.checkFileExists
import com.engine.game.base.ext.toNetworkState
import com.engine.game.base.mvvm.BaseViewModel
import com.engine.game.base.net.NetworkState
import com.engine.game.base.net.requestHttp
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.detail.api.GameDetailApi
import com.engine.game.car.detail.bean.GameDetailBean
import com.engine.game.car.detail.constants.StartGame
import com.engine.game.car.detail.data.GameDetailData
import com.engine.game.car.gameprovider.isNostalgiaGame
import com.rennerel.base.NGameDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameDetailVM(application: Application) : BaseViewModel(application) {
    private val TAG = "GameDetailVM"

    val gameDetail = MutableLiveData<GameDetailBean>()

    val isCollect = ObservableBoolean(false)
    val item = ObservableField<GameDetailData>()

    val mNetworkStateLiveData: MutableLiveData<NetworkState> = MutableLiveData()

    override fun init() {

    }

    val startGameState = ObservableField(StartGame.NONE)

    val downloadProgress = ObservableInt(0)

    val ageReminder = ObservableInt(0)
    val onlineReminder = ObservableInt(0)
    val isInstructionFlag = ObservableInt(0)

    /**
     * Returns true only for the downloading, paused and failed states; every other state,
     * including NONE and DOWNLOAD, hides the bar.
     */
    fun isShowProgressBar(state: StartGame): Boolean {
        return (state == StartGame.DOWNLOADING || state == StartGame.PAUSE || state == StartGame.DOWNLOAD_FAIL)
    }

    /**
     * All three ids stay 0 until getDownloadList stores values from the remote game data.
     */
    private var gameId: Int = 0
    private var serverId: Int = 0
    private var versionId: Int = 0
    private var mDownloadList: List<DownloadData>? = null//所有下载文件列表
    private var realDownloadList: List<DownloadData>? = null//实际要下载的文件列表
    var isStorageFull: Boolean? = null//存储空间是否不足
    /**
     * Returns false before getDownloadList has run, or when the supplier check or an empty version
     * list made it stop early.
     */
    fun isValidYJGame(): Boolean {
        return gameId > 0 && serverId > 0 && versionId > 0
    }


    suspend fun getDownloadList(gameDetailBean: GameDetailBean?) {
        gameDetailBean?.gameVersionList?.getOrNull(0)?.let {
            // For other suppliers this returns at once, leaving the ids, both lists and
            // startGameState unchanged.
            if (!isNostalgiaGame(it.supplierCode)) return
            gameId = it.outerId.toInt()
            withContext(Dispatchers.IO) {
                val versionlist = NGameDataManager.getGameVersionList(gameId)
                // Only the first version entry is used; an empty list leaves serverId, versionId
                // and both download lists as they were.
                versionlist.getOrNull(0)?.let {
                    serverId = it.server_id_
                    versionId = it.id_
                    val downloadList =
                        NGameDataManager.getDownloadList(gameId, serverId, versionId, true, true)
                    mDownloadList = downloadList
                    val mutableDownloadList = mutableListOf<DownloadData>()
                    //过滤已下载文件
                    downloadList.forEach { data ->
                        val exists =
                            checkFileExists(data.path, data.md5)
                        if (!exists) mutableDownloadList.add(data)
                    }

                    realDownloadList = mutableDownloadList
                    LogUtils.d("$TAG downloadList$downloadList")

                    // The observable is set on the main thread; when every file already passes the
                    // check, startGameState is left as it was rather than set to DOWNLOAD.
                    withContext(Dispatchers.Main) {
                        realDownloadList?.apply {
                            if (isNotEmpty()) {
                                startGameState.set(StartGame.DOWNLOAD)
                            }
                        }
                    }

                }
            }
        }
    }

    fun queryGameDetail(gameId: Long) {
        viewModelScope.launch {
            val result = requestHttp(GameDetailApi::class.java) {
                queryGameDetail(gameId)
            }
            val value = result.getOrNull()
            if (result.isSuccess) {
                LogUtils.d("$TAG queryGameDetail success $value")
                // This call is awaited before gameDetail is posted, so by the time observers get
                // the bean, startGameState already reflects any pending downloads.
                getDownloadList(value)
                gameDetail.value = value
                ageReminder.set(value?.isAgeReminder ?: 0)
                onlineReminder.set(value?.isOnline ?: 0)
                // A null bean or null flag maps to false here and to 0 for the integer fields
                // above.
                isCollect.set(value?.isCollect == true)
                isInstructionFlag.set(value?.instructionFlag ?: 0)
            }
            result.onFailure {
                LogUtils.e("$TAG queryGameDetail fail  $it")
                // The throwable is converted so the screen can show a network error state; nothing
                // else is reset on failure.
                mNetworkStateLiveData.value = it.toNetworkState()
            }
        }

    }

    fun requestCollect(gameId: Long, isCollected: Boolean) {
        viewModelScope.launch {
            val result = requestHttp(GameDetailApi::class.java) {
                gameCollect(
                    mapOf(
                        "gameIds" to arrayOf(gameId),
                        "operationType" to if (isCollected) "1" else "0"
                    )
                )
            }
            val body = result.getOrNull()
            if (result.isSuccess) {
                LogUtils.d("$TAG gameCollect success  $body")
                // This changes the cached bean in place without reposting gameDetail, so only
                // isCollect notifies the view.
                gameDetail.value?.isCollect = isCollected
                isCollect.set(isCollected)
                if (isCollected) {
                    ToastUtils.showShort("收藏成功")
                } else {
                    ToastUtils.showShort("您已取消收藏")
                }
            }
            result.onFailure {
                LogUtils.e("$TAG gameCollect fail  $it")
                ToastUtils.showShort(it.message)
            }
        }
    }
}
