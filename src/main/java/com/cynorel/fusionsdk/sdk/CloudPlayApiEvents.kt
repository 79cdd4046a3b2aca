package com.cynorel.fusionsdk.sdk

import com.cynorel.fusionsdk.entity.LoginResponseFailureBean
import com.cynorel.fusionsdk.entity.StartPlayResponseFailureBean
import com.cynorel.fusionsdk.view.CloudMovingGameView
import com.cynorel.migugamesdk.paas.bean.MIGUStateData
import com.cynorel.migugamesdk.paas.bean.SDKMIGUConfig
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUError
import com.cynorel.migugamesdk.paas.constants.MovingSDKMIGUMessage
import com.cynorel.movingblendcommon.constants.MovingSDKError
import com.cynorel.movingblendcommon.constants.MovingSDKMessage
import com.cynorel.netbasecommon.entity.AuthResponseBean
import com.cynorel.netbasecommon.entity.LoginResponseBean
import com.veltetro.movingrtc.bean.RtcStateBean

// CloudPlayApi's view-model events, each handed to the collector written for it.

internal suspend fun handleLoginEvent(bean: LoginResponseBean, api: CloudPlayApi) = LoginResultCollector(api).emit(bean)

internal suspend fun handleLoginFaultEvent(bean: LoginResponseFailureBean, api: CloudPlayApi) =
    LoginFailureCollector(api).emit(bean)

@Suppress("UNCHECKED_CAST")
internal suspend fun handleStartPlayEvent(map: Map<String, Any?>, api: CloudPlayApi) =
    StartGameCollector(api).emit(map as Map<String, Any>)

internal suspend fun handleStartPlayFaultEvent(bean: StartPlayResponseFailureBean, api: CloudPlayApi) =
    StartPlayFailureCollector(api).emit(bean)

internal suspend fun handleAuthTokenEvent(bean: AuthResponseBean, api: CloudPlayApi) = AuthSuccessCollector(api).emit(bean)

internal suspend fun handleAuthTokenFaultEvent(msg: String, api: CloudPlayApi) = AuthFailureCollector(api).emit(msg)

internal suspend fun handleStartTokenEvent(token: String, api: CloudPlayApi) = StartTokenSuccessCollector(api).emit(token)

internal suspend fun handleStartTokenFaultEvent(msg: String, api: CloudPlayApi) = StartTokenFailureCollector(api).emit(msg)

internal suspend fun handleRenewTokenEvent(token: String, api: CloudPlayApi) = RenewTokenSuccessCollector(api).emit(token)

internal suspend fun handleRenewTokenFaultEvent(msg: String, api: CloudPlayApi) = RenewTokenFailureCollector(api).emit(msg)

// CloudPlayApi's own steps.

/** Binds the game view: the application becomes the context when none is set, and the game views wait hidden. */
internal fun CloudPlayApi.doRequireInit(view: CloudMovingGameView) {
    if (mContext == null) mContext = view.context.applicationContext
    hideGameViews(view)
}

internal fun startPlayLoginFailed(api: CloudPlayApi) = api.reportLoginFailed()

internal fun startPlayNoContext(api: CloudPlayApi) = api.reportStartPlayContextLost()

internal suspend fun loginContextLost(api: CloudPlayApi) = api.notifyContextLost()

// The three back ends' listeners, routed to their message and error handlers.

internal suspend fun wyHandleMessage(msg: MovingSDKMessage, data: Any?, api: CloudPlayApi) = api.handleMovingMessage(msg, data)

internal fun wyMovingError(error: MovingSDKError, api: CloudPlayApi, message: String) = api.reportMovingError(error, message)

internal suspend fun mgHandleMessage(msg: MovingSDKMIGUMessage, data: Any?, api: CloudPlayApi) =
    api.handleMovingMessage(msg, data, api)

internal suspend fun mgMovingError(error: MovingSDKMIGUError, api: CloudPlayApi, message: String) =
    api.handleMovingError(error, api, message)

// WY back end (HandleMovingMessage.kt).

internal suspend fun CloudPlayApi.connectMainContext() = notifyContextLost()

internal suspend fun CloudPlayApi.handleStartGame() = requestStartToken()

internal suspend fun CloudPlayApi.updateRtcState(state: RtcStateBean?) = notifyRtcState(state)

internal suspend fun CloudPlayApi.syncSessionState() = addSessionEventToDb()

// MIGU back end (MgHandleMovingMessage.kt).

internal suspend fun CloudPlayApi.onAuthTokenData(api: CloudPlayApi) =
    api._viewModel?.authToken(api.sessionId.toString(), (api.sdkMIGUConfig as SDKMIGUConfig).gameCode)

internal suspend fun CloudPlayApi.onStartGameData(api: CloudPlayApi) =
    api._viewModel?.startToken(api.sessionId.toString(), (api.sdkMIGUConfig as SDKMIGUConfig).gameCode)

internal suspend fun CloudPlayApi.onRenewTokenData(api: CloudPlayApi) = api.requestRenewToken()

internal suspend fun CloudPlayApi.onRtcStateData(api: CloudPlayApi, state: MIGUStateData?) = api.notifyRtcState(state)

// TY back end (CloudPlayApiHandleMovingMessage.kt).

internal suspend fun onWssConnectSuccess(api: CloudPlayApi) = api.notifyContextLost()

internal suspend fun sessionReady(api: CloudPlayApi) = api.reportInitEvent()

internal suspend fun sdkAuthTokenData(api: CloudPlayApi) =
    api._viewModel?.authToken(api.sessionId.toString(), api.tyConfig.gameName)

internal suspend fun sdkRenewToken(api: CloudPlayApi) = api._viewModel?.renewToken(api.sessionId.toString())
