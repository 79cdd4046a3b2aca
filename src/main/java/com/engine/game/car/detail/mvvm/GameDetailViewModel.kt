/*
 * Loads one game's detail from the server into UI state LiveData. For nostalgia games it also
 * builds a download list from local version data and keeps apart the files not yet on disk, which
 * moves the start-game state to DOWNLOAD when any are missing. download() reports progress and the
 * DOWNLOADING, NONE and DOWNLOAD_FAIL states through LiveData, and isShowProgressBar reads those
 * states. getChannel initialises the user managers only after the channel lookup succeeds. Many
 * Boolean LiveData fields carry no data and only relay focus and key events between views.
 */
package com.engine.game.car.detail.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.channel.ChannelManager
import com.engine.game.base.channel.ChannelProvider
import com.engine.game.base.download.data.DownloadData
import com.engine.game.base.download.impl.checkFileExists
import com.engine.game.base.download.listener.DownloadListener
import com.engine.game.base.net.ApiException
import com.engine.game.base.net.CODE_NET_ERROR
import com.engine.game.base.net.requestHttp
import com.engine.game.base.user.UserManager
import com.engine.game.base.utils.NGToastUtils
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.detail.api.GameDetailApi
import com.engine.game.car.detail.bean.GameDetailBean
import com.engine.game.car.detail.constants.StartGame
import com.engine.game.car.game.params.GameParam
import com.engine.game.car.game.presenter.StartGamePresenter
import com.engine.game.car.gameprovider.isNostalgiaGame
import com.engine.game.car.mine.setting.presenter.PrivacyAgreementPresenter
import com.rennerel.base.NGameDataManager
import com.rennerel.base.NGameDownloadManager
import com.rennerel.base.NGameStorageManager
import com.rennerel.base.NGameUserManager
import com.rennerel.base.bean.GameStorageBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


const val TAG = "GameDetailViewModel"

class GameDetailViewModel : ViewModel() {
    /**
     * Each update replaces the whole state with a new GameDetailUIState, so loading, error, net
     * error, empty and loaded content are never set together.
     */
    val gameDetailUIStateLiveData = MutableLiveData<GameDetailUIState>()
    val selectedTabIndex = MutableLiveData<Int>()
    val isCollectLiveData = MutableLiveData<Boolean>()
    /**
     * getGameDetail sets this to NONE, and getDownloadList raises it to DOWNLOAD when files are
     * missing; download() moves it to DOWNLOADING and then to NONE or DOWNLOAD_FAIL.
     */
    val startGameStateLiveData = MutableLiveData<StartGame>()

    /**
     * Whole percent from the download callback; the fraction is truncated, so 0.456 becomes 45.
     */
    val downloadProgressLiveData = MutableLiveData<Int>()

    /**
     * Last detail loaded successfully. While it is null, getGameParam returns null and download()
     * falls back to an empty image and name.
     */
    var gameDetail: GameDetailBean? = null

    /**
     * 游戏id
     */
    var gameId = 0

    /**
     * 服务区ID
     */
    var serverId = 0

    /**
     * 版本id
     */
    var versionId = 0

    /**
     * 需要下载的文件列表
     */
    var mDownloadList: List<DownloadData>? = null

    /**
     * 本地尚未存在的文件列表
     */
    var realDownloadList: List<DownloadData>? = null

    /**
     * Stays -1 until getGameDetail stores its argument, and collect sends this id, so a collect
     * before any load sends -1.
     */
    var commonedGameId = -1L

    /**
     * 是否存储空间满
     */
    var isStorageFull: Boolean = false

    /**
     * Private writable side of getChannelResult; it is true only when ChannelProvider reports
     * success.
     */
    private val _getChannelResult = MutableLiveData<Boolean>()
    val getChannelResult: LiveData<Boolean> = _getChannelResult

    // 焦点监听
    val requestFocusFirstLiveData = MutableLiveData<Boolean>()
    /**
     * Each setter below only assigns true, and observers react to that emission. LiveData keeps
     * the last value, so an observer attached later still receives true.
     */
    val customerServiceActionLeftLiveData = MutableLiveData<Boolean>()
    val recyclerViewActionDownLiveData = MutableLiveData<Boolean>()
    val tabLayoutKeyUpLiveData = MutableLiveData<Boolean>()
    val roleSelectionKeyUpLiveData = MutableLiveData<Boolean>()
    val showRoleSelectionViewLiveData = MutableLiveData<Boolean>()
    val hideRoleSelectionViewLiveData = MutableLiveData<Boolean>()
    val hideRoleSelectionLiveData = MutableLiveData<Boolean>()
    val commandListTabKeyDownLiveData = MutableLiveData<Boolean>()
    val gameIntroductionTabKeyDownLiveData = MutableLiveData<Boolean>()


    /**
     * Shows loading, then runs the check once ChannelManager calls back. On success it fetches
     * system bar info and starts UserManager, whose result callback initialises NGameUserManager.
     * This method never clears the loading state; later updates have to replace it.
     */
    fun getChannel() {
        gameDetailUIStateLiveData.value = GameDetailUIState(showLoading = true)
        ChannelManager.initChannel("比亚迪") {
            viewModelScope.launch {
                val res = ChannelProvider.getChannel()
                if (res) {
                    PrivacyAgreementPresenter.getSystemBarInfo()
                    UserManager.init(onResult = {
                        NGameUserManager.init()
                    })
                } else {
                    LogUtils.e("GameDetailViewModel 获取渠道号失败;")
                }
                // Set in both branches, so observers also learn about a failed lookup.
                _getChannelResult.value = res
            }
        }
    }


    /**
     * Asks for a ticket with no parameters. Both callbacks are optional, so a caller can ignore
     * the result, and logging runs whether or not callbacks are given.
     */
    fun getTicket(
        onSuccess: ((String) -> Unit)? = null,
        onFailure: ((Throwable) -> Unit)? = null,
    ) {
        viewModelScope.launch {
            requestHttp(GameDetailApi::class.java) {
                getTicket(emptyMap())
            }.onSuccess {
                onSuccess?.invoke(it.ticket)
                LogUtils.d("GameDetailViewModel getTicket success")
            }.onFailure {
                onFailure?.invoke(it)
                LogUtils.e("GameDetailViewModel getTicket fail  $it")
            }
        }
    }

    /**
     * 获取游戏详情
     */
    fun getGameDetail(commonedGameId: Long) {
        // Stored before the request so that collect uses this id even if the load fails.
        this.commonedGameId = commonedGameId
        gameDetailUIStateLiveData.value = GameDetailUIState(showLoading = true)
        viewModelScope.launch {
            requestHttp(GameDetailApi::class.java) {
                queryGameDetail(commonedGameId)
            }.onSuccess {
                // A successful response without a body shows the empty state, not an error.
                if (it == null) {
                    gameDetailUIStateLiveData.value =
                        GameDetailUIState(showEmpty = true)
                } else {
                    LogUtils.d("GameDetailViewModel getGameDetail: $it")
                    gameDetail = it
                    // Reset to NONE before getDownloadList, which may raise it to DOWNLOAD.
                    // getDownloadList suspends across IO work, so the content state on the next
                    // lines is published only after the file check finishes.
                    setStartGameState(StartGame.NONE)
                    getDownloadList(it)
                    gameDetailUIStateLiveData.value = GameDetailUIState(gameDetailBean = it)
                    isCollectLiveData.value = it.isCollect
                }
            }.onFailure {
                if (it is ApiException && it.code == CODE_NET_ERROR) {
                    gameDetailUIStateLiveData.value =
                        GameDetailUIState(showError = true)
                } else {
                    gameDetailUIStateLiveData.value =
                        GameDetailUIState(showNetError = true)
                }
            }
        }
    }

    // 焦点处理
    fun requestFocusFirst() {
        requestFocusFirstLiveData.value = true
    }

    /**
     * Writes LiveData.value, which must happen on the main thread; getDownloadList switches to
     * Main before calling this.
     */
    fun setStartGameState(startGameState: StartGame) {
        startGameStateLiveData.value = startGameState
    }

    fun customerServiceActionLeft() {
        customerServiceActionLeftLiveData.value = true
    }

    fun onRecyclerViewActionDown() {
        recyclerViewActionDownLiveData.value = true
    }

    fun onTabLayoutKeyUp() {
        tabLayoutKeyUpLiveData.value = true
    }

    fun onRoleSelectionKeyUp() {
        roleSelectionKeyUpLiveData.value = true
    }

    fun onShowRoleSelectionView() {
        showRoleSelectionViewLiveData.value = true
    }

    fun onHideRoleSelectionView() {
        hideRoleSelectionViewLiveData.value = true
    }

    fun hideRoleSelectionView() {
        hideRoleSelectionLiveData.value = true
    }

    fun onCommandListTabKeyDown() {
        commandListTabKeyDownLiveData.value = true
    }

    fun onGameIntroductionTabKeyDown() {
        gameIntroductionTabKeyDownLiveData.value = true
    }

    /**
     * 获取下载离线文件列表
     */
    internal suspend fun getDownloadList(gameDetailBean: GameDetailBean) {
        // Only the first version is used. With no versions, no list is built and the ids keep
        // their previous values.
        val gameVersion = gameDetailBean.gameVersionList?.getOrNull(0) ?: return
        // Games that are not nostalgia games return here and leave both download lists unchanged.
        if (!isNostalgiaGame(gameVersion.supplierCode)) return
        gameId = gameVersion.outerId.toInt()
        withContext(Dispatchers.IO) {
            // Only the first local version is read. If none exists, serverId, versionId and the
            // lists are left as they were, though gameId has already changed.
            NGameDataManager.getGameVersionList(gameId)
                .getOrNull(0)?.run {
                    serverId = server_id_
                    versionId = id_
                    val downloadList =
                        NGameDataManager.getDownloadList(
                            gameId, server_id_, id_,
                            true, true
                        ).toMutableList()

                    // For engine COS games, .ini, .zip and .fs entries get a new URL on a fixed
                    // asset base, built from this version's names, id and title, with cheats, roms
                    // or stb folders by extension. Each URL keeps its last path segment: an entry
                    // ending "/x/b.zip" ends "/roms/b.zip". Entries with other extensions keep
                    // their URL.
                    if (gameDetailBean.isEngineCOS) {
                        downloadList.forEach {
                            val urlArr = it.url.split("/")
                            if (it.url.endsWith(".ini")) {
                                it.url =
                                    "https://game-assets.example/nostalgic-game/games/${name_}（${chinese_name_}=${game_id_}）/${title_}/cheats/${urlArr[urlArr.size - 1]}"
                            } else if (it.url.endsWith(".zip")) {
                                it.url =
                                    "https://game-assets.example/nostalgic-game/games/${name_}（${chinese_name_}=${game_id_}）/${title_}/roms/${urlArr[urlArr.size - 1]}"
                            } else if (it.url.endsWith(".fs")) {
                                it.url =
                                    "https://game-assets.example/nostalgic-game/games/${name_}（${chinese_name_}=${game_id_}）/${title_}/stb/${urlArr[urlArr.size - 1]}"
                            }
                        }
                    }

                    // 去掉 ini 文件
                    val iniFile = downloadList.find { data -> return@find data.url.endsWith(".ini") }
                    // find returns the first match only, so one .ini entry is removed per call.
                    iniFile?.let { iniFile -> downloadList.remove(iniFile) }
                    // mDownloadList keeps every remaining file and is what download() sends.
                    // realDownloadList keeps only files that fail checkFileExists by path and md5,
                    // and it drives the DOWNLOAD state and the storage check.
                    mDownloadList = downloadList
                    realDownloadList = downloadList.filter { data ->
                        return@filter !checkFileExists(data.path, data.md5)
                    }
                    LogUtils.d("GameDetailViewModel downloadList$downloadList")
                    LogUtils.d("GameDetailViewModel realDownloadList$realDownloadList")

                    // Switches back to Main for the LiveData write. When every file already
                    // exists, the NONE state set earlier stays.
                    withContext(Dispatchers.Main) {
                        if (realDownloadList?.isNotEmpty() == true) {
                            setStartGameState(StartGame.DOWNLOAD)
                        }
                    }
                }
        }
    }

    /**
     * 判断当前游戏信息是否有效
     */
    fun isValidYJGame(): Boolean {
        // All three must be positive. They start at 0 and only getDownloadList assigns them.
        return gameId > 0 && serverId > 0 && versionId > 0
    }

    fun onTabSelected(position: Int) {
        selectedTabIndex.value = position
    }

    /**
     * Reads the current state on each access rather than observing it, so it is true only in
     * DOWNLOADING, PAUSE or DOWNLOAD_FAIL.
     */
    val isShowProgressBar: Boolean
        get() = startGameStateLiveData.value == StartGame.DOWNLOADING
                || startGameStateLiveData.value == StartGame.PAUSE
                || startGameStateLiveData.value == StartGame.DOWNLOAD_FAIL


    /**
     * 判断存储空间是否满
     */
    suspend fun isStorageFull(): Boolean {
        // If no missing-file list was ever built, this returns false without touching the
        // isStorageFull field. An empty list is still passed to the storage manager.
        val urls = realDownloadList?.map { it.url }?:return false
        val ret = NGameStorageManager.isStorageFull(urls)
        isStorageFull = ret
        return ret
    }

    /**
     * 收藏游戏
     */
    fun collect(isCollect: Boolean) {
        // Sends commonedGameId as a one-element array, with operationType "1" to collect and "0"
        // to cancel. isCollectLiveData changes only after the server succeeds; on failure the old
        // value stays and the error message is shown.
        viewModelScope.launch {
            requestHttp(GameDetailApi::class.java) {
                gameCollect(
                    mapOf(
                        "gameIds" to arrayOf(commonedGameId),
                        "operationType" to if (isCollect) "1" else "0"
                    )
                )
            }.onSuccess {
                LogUtils.d("GameDetailViewModel gameCollect success", it)
                isCollectLiveData.value = isCollect
                if (isCollect) {
                    ToastUtils.showShort("收藏成功")
                } else {
                    ToastUtils.showShort("您已取消收藏")
                }
            }.onFailure {
                LogUtils.e("GameDetailViewModel gameCollect fail", it)
                ToastUtils.showShort(it.message)
            }
        }
    }

    /**
     * Sets DOWNLOADING before starting and passes the full mDownloadList, which can be null,
     * rather than only the missing files.
     */
    fun download() {
        setStartGameState(StartGame.DOWNLOADING)
        NGameDownloadManager.downloadGamePack(
            GameStorageBean(
                gameId,
                serverId,
                versionId,
                (gameDetail?.gameMainImages?.getOrNull(0) ?: ""),
                gameDetail?.gameName ?: "",
                NGameStorageManager.getResourceDirPath()
            ), mDownloadList, object : DownloadListener {
                override fun onProgress(progress: Float) {
                    // 0.999 truncates to 99, so 100 shows only when progress reaches 1.0.
                    downloadProgressLiveData.value = (progress * 100).toInt()
                    LogUtils.d("GameDetailViewModel downloadGameRoom onProgress: $progress")
                }


                override fun onComplete() {
                    LogUtils.d(
                        "GameDetailViewModel downloadGameRoom onComplete",
                        Thread.currentThread().name
                    )
                    // Returning to NONE makes isShowProgressBar false.
                    setStartGameState(StartGame.NONE)
                    NGToastUtils.showSuccess("下载成功")
                }

                override fun onError(e: Throwable?) {
                    LogUtils.d("GameDetailViewModel onError $e", Thread.currentThread().name)
                    e?.let { ToastUtils.showShort(it.message) }
                    // DOWNLOAD_FAIL keeps the progress bar visible. A toast appears only when the
                    // throwable is non-null.
                    setStartGameState(StartGame.DOWNLOAD_FAIL)
                }
            })
    }

    /**
     * Reports the start of [param]'s game to the server (start_game); the answer is kept for
     * end_game. A refusal is thrown, with the server's message.
     */
    suspend fun requestStartGame(param: GameParam): Boolean {
        // getOrThrow turns a failure into an exception, so a caller gets either true or a throw,
        // never false.
        StartGamePresenter.requestStartGame(param.gameId, param.gameVersionId).getOrThrow()
        return true
    }

    /**
     * Returns null before a detail is loaded or when it has no versions. It uses the first version
     * and the first gamepad and main images, with empty strings as fallbacks.
     */
    fun getGameParam(): GameParam? {
        val detail = gameDetail ?: return null
        val gameVersion = detail.gameVersionList?.getOrNull(0) ?: return null
        return GameParam(
            gameId = detail.id,
            sdkGameId = gameVersion.outerId,
            gameVersionId = gameVersion.id,
            supplierCode = gameVersion.supplierCode,
            gamePadImage = detail.gameImageGamepad?.getOrNull(0) ?: "",
            logoImage = detail.gameMainImages?.getOrNull(0) ?: "",
            gameName = detail.gameName
        )
    }
}
