/*
 * Dispatches login socket messages by code: each code is first published to loginStateLiveData,
 * then scan success, login, QR expiry, logout and rights expiry each drive the login dialog and
 * UserManager; other codes only update the LiveData.
 */
package com.engine.game.base.user

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.user.bean.SocketBean

fun handleLogin(bean: SocketBean) {
    UserManager.loginStateLiveData.value = bean.code
    LogUtils.d("${UserManager.TAG}  bean.code  :  ${bean.code}")
    when (bean.code) {
        "100001" -> {
            //APP扫码成功，等方登陆
            UserManager.loginDialog?.showScanSuccess()
        }
        "100002" -> {//登录
            UserManager.loginDialog?.showLoggingIn()
            UserManager.token = bean.data.token
            UserManager.queryUserInfo(isAutoRefreshLoop = true)
            UserManager.reportLoginRecord()
            UserManager.reportUserOperationRecord()//已经登录了再上报一次
            UserManager.queryUserOperationExists()//已经登录了再查询一次
            UserManager.onLoginSuccess?.invoke()
        }
        "100003" -> {//二维码过期
            // An expired QR code is replaced with a fresh one before the dialog shows the failure.
            UserManager.refreshLoginQrCode()
            UserManager.loginDialog?.showFail()
        }
        "100004" -> {//退出登录
            UserManager.clear()
        }
        "110007" -> {//权益到期 ---更新用户权益
            UserManager.queryUserInfo()
        }
    }
}
