/*
 * Starts the game once a start token arrives, handing the token and a view from
 * api.cloudMovingGameView to the SDK for the current game type. Each branch reads a different view
 * field: tyGameView, movingSDKGame or movingSDKMIGUGame.
 */
package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.utils.ZennoRioType
import com.cynorel.migugamesdk.MGMovingSDK
import com.cynorel.migugamesdk.paas.view.MovingSDKMIGUGameView
import com.cynorel.tygamesdk.TYMovingSDK
import com.cynorel.tygamesdk.utils.LogSDK
import com.cynorel.wygamesdk.WYMovingSDK
import kotlinx.coroutines.flow.FlowCollector

class StartTokenSuccessCollector(private val api: CloudPlayApi) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        LogSDK.d(api.TAG, "gameType ${api.gameType}  startToken成功：$value")
        // A null context, null view or null SDK skips the start with no error, and unknown game
        // types are ignored.
        api.mContext?.let {
            if (api.gameType == ZennoRioType.TY) {
                api.cloudMovingGameView?.tyGameView?.let { tyGameView ->
                    TYMovingSDK.getInstance(it).moving?.startGames(
                        value,
                        tyGameView
                    )
                }
            } else if (api.gameType == ZennoRioType.WY) {
                api.cloudMovingGameView?.movingSDKGame?.let { movingGameView ->
                    WYMovingSDK.getInstance(it).movingSDK?.startGames(
                        value,
                        movingGameView
                    )
                }
            } else if (api.gameType == ZennoRioType.MG) {
                // The MG view is cast to MovingSDKMIGUGameView, which throws ClassCastException if
                // the field holds any other type.
                api.cloudMovingGameView?.movingSDKMIGUGame?.let { movingGameView ->
                    MGMovingSDK.getInstance(it).movingSDK?.startGames(
                        value,
                        movingGameView as MovingSDKMIGUGameView
                    )
                }
            }
        }
    }
}
