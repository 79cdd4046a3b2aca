/*
 * Loads a retro emulator game for play and fetches a player's role list, reporting each outcome
 * through LiveData that the UI observes. startLoading runs startLoad on the IO dispatcher.
 * startLoad resolves game, server and version info in turn and stores them in MPGlobalData. It
 * then prepares ROM and state files, configures GamePlayManager and FBAInterfaceManager, and loads
 * the game. Every early exit posts false to loadingResult, and only a successful LoadGame posts
 * true. getRoleList sends one HTTP request and routes the result to one of three LiveData fields.
 */
package com.engine.game.car.retro.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.toJson
import com.engine.game.base.net.requestHttp
import com.engine.game.car.retro.api.RetroGameApi
import com.engine.game.car.retro.bean.RoleBean
import com.engine.game.car.retro.bean.RoleParams
import com.engine.game.car.retro.bean.YJGameParams
import com.rennerel.base.NGameStorageManager
import com.rennerel.mobileplatform.FBAInterfaceManager
import com.rennerel.mobileplatform.GamePlayManager
import com.rennerel.mobileplatform.config.MPGlobalData
import com.rennerel.mobileplatform.config.MobilePlatformConfig
import com.rennerel.mobileplatform.gameinfo.GameInfoManager
import com.rennerel.mobileplatform.utils.RomUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RetroGameViewModel : ViewModel() {

    companion object {
        const val TAG = "RetroGameViewModel"
    }

    /**
     * Written with postValue because startLoad runs on an IO thread; observers receive the result
     * on the main thread.
     */
    val  loadingResult = MutableLiveData<Boolean>()

    val roleListResult = MutableLiveData<List<RoleBean>>()

    /**
     * Set to true when the request fails; roleListResult is left unchanged in that case.
     */
    val getRoleListNetErr = MutableLiveData<Boolean>()

    /**
     * Set to true when the request succeeds with an empty list; roleListResult is left unchanged
     * in that case.
     */
    val getRoleListEmpty = MutableLiveData<Boolean>()

    fun  startLoading(params: YJGameParams){
        viewModelScope.launch {
            startLoad(params)
        }
    }


    private suspend fun startLoad(gameParams: YJGameParams){
        withContext(Dispatchers.IO){
            // Each lookup depends on the one before it: the server is looked up on the game, and
            // the version on the server.
            val gameInfo = GameInfoManager.Instance().GetGameInfo(gameParams.gameId)
            if (gameInfo == null) {
                loadingResult.postValue(false)
                return@withContext
            }

            val serverInfo = gameInfo.GetServerInfo(gameParams.serverId)
            if (serverInfo == null) {
                loadingResult.postValue(false)
                return@withContext
            }

            val versionInfo = serverInfo.GetVersionInfo(gameParams.versionId)
            if (versionInfo == null) {
                loadingResult.postValue(false)
                return@withContext
            }

            // These globals are written before ROM preparation, so they stay set even if a later
            // step posts false.
            MPGlobalData.gameName = gameInfo.name_
            MPGlobalData.versionName = versionInfo.name_
            MPGlobalData.gameInfo = gameInfo
            MPGlobalData.versionInfo = versionInfo

            var res: Boolean = RomUtils.PrepareRomForLoading(gameParams.gameId,gameParams.serverId,gameParams.versionId)
            if (!res) {
                loadingResult.postValue(false)
                return@withContext
            }

            res = RomUtils.PrepareStaForLoading(gameParams.gameId,gameParams.serverId,gameParams.versionId,gameParams.difficultId)
            if (!res) {
                loadingResult.postValue(false)
                return@withContext
            }

            val gameName = versionInfo.name_
            val info = versionInfo.ips_
            // difficulty id -> emulator difficulty code
            val difficultyCode = when (gameParams.difficultId) {
                // Any id outside 1 to 4, such as 0 or 5, falls back to "n", the same code as id 2.
                1 -> {
                    "e"
                }
                2 -> {
                    "n"
                }
                3 -> {
                    "h"
                }
                4 -> {
                    "s"
                }
                else -> {
                    "n"
                }
            }


            // The app data path is set from the version name before the emulator is initialized
            // below.
            NGameStorageManager.setAppDataPath(gameName!!)

            val gpm = GamePlayManager.Instance()!!
            // Holding the singleton's lock keeps other code that synchronizes on the same instance
            // from interleaving with these settings.
            synchronized(gpm) {
                gpm.SetDiff(difficultyCode, gameInfo.sram_)
                gpm.CheckSetCpuSpeed(gameName)
            }

            val faim = FBAInterfaceManager.Instance()!!
            synchronized(faim) {
                faim.Initialize(MobilePlatformConfig.GetResourceDir())
                if (faim.LoadGame(gameName, info)) {
                    loadingResult.postValue(true)
                } else {
                    // Shutdown undoes the Initialize call above before false is posted.
                    faim.Shutdown()
                    loadingResult.postValue(false)
                }
            }
        }
    }

    fun getRoleList(yqGameId: Long) {
        LogUtils.d("RetroGameViewModel getRoleList: yqGameId = $yqGameId")
        viewModelScope.launch {
            requestHttp(RetroGameApi::class.java) {
                getRoleList(RoleParams(yqGameId.toString()))
            }.onSuccess {
                LogUtils.d("RetroGameViewModel getRoleList: ${it.toJson()}")
                if (it.isEmpty()) {
                    getRoleListEmpty.value = true
                } else {
                    roleListResult.value = it
                }
            }.onFailure {
                getRoleListNetErr.value = true
            }
        }
    }
}
