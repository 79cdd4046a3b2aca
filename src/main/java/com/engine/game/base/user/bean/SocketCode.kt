/*
 * Groups the string result codes that socket messages use. They cover membership expiry and
 * renewal, anti-addiction game-time limits, WeChat and Alipay payment states, login states and
 * real-name verification states.
 */
package com.engine.game.base.user.bean

object SocketCode {
    /**
     * This code falls between the Alipay codes (110004–110006) and the renewal code (110008), so
     * its range does not mark its group.
     */
    const val VIP_EXPIRED: String = "110007"

    //游戏防沉迷代码
    const val GAME_TIME_SHORT: String = "400101"
    const val GAME_VIP_EXPIRING: String = "400102"
    const val GAME_NO_VIP: String = "400103"
    const val GAME_TIME_NONE: String = "400104"
    const val GAME_TIME_LIMIT: String = "400105"
    const val GAME_REMOVE: String = "400301"

    //微信支付
    const val WX_PAY_SCAN_SUCCESS: String = "110001"
    const val WX_PAY_SUCCESS: String = "110002"
    const val WX_PAY_FAIL: String = "110003"

    //支付宝支付
    const val ALIPAY_SCAN_SUCCESS: String = "110004"
    const val ALIPAY_SUCCESS: String = "110005"
    const val ALIPAY_FAIL: String = "110006"

    //续费
    const val RENEW_SUCCESS: String = "110008"

    //登录相关
    const val LOGIN_SCAN_SUCCESS: String = "100001"
    const val LOGIN_SUCCESS: String = "100002"
    const val LOGIN_FAIL: String = "100003"
    const val LOGIN_KICK: String = "100004"

    //实名验证相关
    const val GAME_REAL_NAME_AUTH: String = "110104"
    const val GAME_REAL_NAME_SCAN_SUCCESS: String = "110101"
    const val GAME_REAL_NAME_SUCCESS: String = "110102"
    const val GAME_REAL_NAME_FAIL: String = "110103"
}
