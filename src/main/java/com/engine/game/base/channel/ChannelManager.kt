package com.engine.game.base.channel

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.engine.game.base.constants.Constants.ENV
import com.engine.game.base.net.RetrofitProvider

/**
 * The sales channel this install belongs to: the car brand it was built for, and the channel and
 * tenant the server gave for it (ChannelProvider), kept across starts.
 */
object ChannelManager {
    private const val KEY_CHANNEL_ID = "key_channel_id"
    private const val KEY_TENANT_ID = "key_tenant_id"
    private const val KEY_BRAND = "key_channel_brand"

    /** The brand name the app was built for, e.g. 比亚迪; ChannelProvider looks the channel up by it. */
    var brandName: String = ""
        private set

    var channelId: String?
        get() = SPUtils.getInstance().getString(KEY_CHANNEL_ID, null)
        set(value) = SPUtils.getInstance().put(KEY_CHANNEL_ID, value ?: "")

    var tenantId: String
        get() = SPUtils.getInstance().getString(KEY_TENANT_ID, "")
        set(value) = SPUtils.getInstance().put(KEY_TENANT_ID, value)

    /** The channel code, e.g. BYD or CHERY. */
    var brand: String
        get() = SPUtils.getInstance().getString(KEY_BRAND, "")
        set(value) = SPUtils.getInstance().put(KEY_BRAND, value)

    fun initChannel(brandName: String, next: (() -> Unit)? = null) {
        this.brandName = brandName
        next?.invoke()
    }

    /**
     * Debug menu: picks the server environment, then restarts the app on it.
     */
    fun showSwitchNetWordDialog(activity: Activity) {
        val envs = ENV.ALL
        AlertDialog.Builder(activity)
            .setTitle("切换环境（当前：${RetrofitProvider.env.name}）")
            .setItems(envs.map { it.name }.toTypedArray()) { _, which ->
                RetrofitProvider.env = envs[which]
                RetrofitProvider.retrofit = null
                AppUtils.relaunchApp(true)
            }
            .show()
    }

    /**
     * Debug menu: sets tenant and channel by hand ("tenantId,channelId"), then restarts the app.
     */
    fun showSwitchChannelDialog(activity: Activity) {
        val input = EditText(activity).apply { setText("$tenantId,${channelId.orEmpty()}") }
        AlertDialog.Builder(activity)
            .setTitle("切换渠道")
            .setView(input)
            .setPositiveButton("确定") { _, _ ->
                val parts = input.text.split(",").map { it.trim() }
                if (parts.size == 2 && parts.all { it.isNotEmpty() }) {
                    tenantId = parts[0]
                    channelId = parts[1]
                    AppUtils.relaunchApp(true)
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
