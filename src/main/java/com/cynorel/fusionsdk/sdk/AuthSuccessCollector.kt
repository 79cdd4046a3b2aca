/*
 * Turns a successful authentication response into an auth message for the streaming SDK that
 * matches api.gameType. For TY and WY it first applies any stored audio attributes. WY and MG
 * build extra request info from the response's parsed sign payload, and MG also decodes the tenant
 * secret and adds the saved login token and identity. Any other game type is reported as a
 * start-play failure.
 */
package com.cynorel.fusionsdk.sdk

import android.util.Log
import com.cynorel.fusionsdk.usr.LoginManager
import com.cynorel.fusionsdk.utils.ZennoRioType
import com.cynorel.fusionsdk.utils.HEXDecode
import com.cynorel.migugamesdk.MGMovingSDK
import com.cynorel.netbasecommon.entity.AuthResponseBean
import com.cynorel.netbasecommon.entity.MGResponseBean
import com.cynorel.netbasecommon.entity.WYResponseBean
import com.cynorel.netbasecommon.utils.SharedPreferencesUtilV2
import com.cynorel.tygamesdk.TYMovingSDK
import com.cynorel.tygamesdk.utils.LogSDK
import com.cynorel.wygamesdk.WYMovingSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class AuthSuccessCollector(private val api: CloudPlayApi) : FlowCollector<AuthResponseBean> {
    override suspend fun emit(value: AuthResponseBean) {
        LogSDK.d(api.TAG, "鉴权成功：$value")
        // When there is no context, the response is dropped silently, even for unknown game types.
        api.mContext?.let {
            if (api.gameType == ZennoRioType.TY) {
                // Attributes reach the SDK before the auth message is sent; the MG branch sets no
                // audio attributes.
                api.audioAttributes?.let { attributes ->
                    TYMovingSDK.getInstance(it).moving?.setAudioAttributes(attributes)
                }
                TYMovingSDK.getInstance(it).moving?.sendAuthMessage(value.token)
            } else if (api.gameType == ZennoRioType.WY) {
                // A null external or signPayload falls back to an empty string before parsing.
                val wyResponseBean = WYResponseBean.onParse(value.external?.signPayload ?: "")
                val wyRequestInfo = WYMovingSDK.getInstance(it).wyRequestInfo(wyResponseBean)
                api.audioAttributes?.let { attributes ->
                    WYMovingSDK.getInstance(it).movingSDK?.setAudioAttributes(attributes)
                }
                WYMovingSDK.getInstance(it).movingSDK?.sendAuthMessage(
                    value.token,
                    wyRequestInfo
                )
            } else if (api.gameType == ZennoRioType.MG) {
                val migusdkResponseBean =
                    MGResponseBean.onParse(value.external?.signPayload ?: "")
                Log.e(
                    api.TAG,
                    "mgResponseBean.tenantSecret 1 ***"
                )
                // The decoded value replaces the parsed field in place, so mgRequestInfo gets the
                // decoded form; a null result becomes an empty string.
                migusdkResponseBean.tenantSecret =
                    HEXDecode.tinyDecryptData0(migusdkResponseBean.tenantSecret) ?: ""
                Log.e(
                    api.TAG,
                    "mgResponseBean.tenantSecret=***"
                )
                // Both values come from shared preferences under LoginManager keys; a null value
                // becomes an empty string.
                val loginToken = SharedPreferencesUtilV2.getString(LoginManager.LOGINTOKEN)
                val identity = SharedPreferencesUtilV2.getString(LoginManager.IDENTITY)
                val migusdkRequestInfo =
                    MGMovingSDK.getInstance(it).mgRequestInfo(
                        migusdkResponseBean,
                        value.external?.remoteId ?: "",
                        loginToken ?: "",
                        identity ?: ""
                    )
                MGMovingSDK.getInstance(it).movingSDK?.sendAuthMessage(
                    value.token,
                    migusdkRequestInfo
                )
            } else {
                // Only unrecognized game types reach this branch; the failure is reported on the
                // main thread.
                api.coroutineScope.launch(Dispatchers.Main) {
                    SaasStartPlayFailedNotifier(api).invoke()
                }
            }
        }
    }
}
