package com.engine.game.car.gameprovider

import android.app.Application

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.gameprovider.IGameProvider
import com.engine.game.base.gameprovider.provider.CysaRioGameProvider
import com.engine.game.base.gameprovider.provider.ShanDWGameProvider
import com.engine.game.base.gameprovider.provider.TYGameProvider
import com.engine.game.car.retro.provider.YouJuGameProvider

const val SUPPLIER_TING_YU = "tingYu"
const val SUPPLIER_CYSA_RIO = "CysaRio"
const val SUPPLIER_YOU_JU = "youJu"
const val SUPPLIER_SHAN_DW = "ShanDW"

/**
 * Maps a game version's supplierCode to the provider that plays it. The SDKs behind the providers
 * are set up once in init; each getGameProvider call gives a fresh provider for one game session.
 */
object GameProviderManger {

    private const val TAG = "GameProviderManger"

    private val factories: Map<String, () -> IGameProvider> = mapOf(
        SUPPLIER_TING_YU to { TYGameProvider() },
        SUPPLIER_CYSA_RIO to { CysaRioGameProvider() },
        SUPPLIER_YOU_JU to { YouJuGameProvider() },
        SUPPLIER_SHAN_DW to { ShanDWGameProvider() },
    )

    var application: Application? = null
        private set

    fun init(application: Application) {
        this.application = application
        factories.forEach { (code, factory) ->
            // One failing SDK must not keep the others, or the app, from starting.
            runCatching { factory().init(application) }
                .onFailure { LogUtils.e("$TAG init $code failed: $it") }
        }
    }

    fun getGameProvider(code: String?): IGameProvider? = factories[code]?.invoke()
}

fun getGameProvider(code: String?): IGameProvider? = GameProviderManger.getGameProvider(code)

/** Streamed from a server: TY (tingYu) and CysaRio. */
fun isCloudGame(code: String?): Boolean = code == SUPPLIER_TING_YU || code == SUPPLIER_CYSA_RIO

fun isTyCloudGame(code: String?): Boolean = code == SUPPLIER_TING_YU

/** Old arcade games run by the emulator on the device. */
fun isNostalgiaGame(code: String?): Boolean = code == SUPPLIER_YOU_JU

/** H5 mini-games. */
fun isShanDWGame(code: String?): Boolean = code == SUPPLIER_SHAN_DW
