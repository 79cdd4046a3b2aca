/*
 * Reads tuning values from a private SharedPreferences file, where each entry is stored as a
 * string under the key group_key. Typed getters parse that string on every read and fall back to a
 * default when the entry is missing, empty or unparseable. The named getters fix the group to mini
 * and supply their own defaults. Nothing here writes to the preferences.
 */
package com.quavino.gaming.hex

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

object MiniConfig {

    /**
     * This is a constant false, and no stored value affects it.
     */
    fun isLegacyDisabled(): Boolean = false

    private fun getPrefs(): SharedPreferences {
        return AppContext.getContext()
            .getSharedPreferences("cg_mini_v1_config", Context.MODE_PRIVATE)
    }

    fun getString(group: String, key: String, defaultValue: String): String {
        // An empty stored string is returned unchanged here, whereas getNonEmptyString swaps it
        // for the default.
        return getPrefs().getString("${group}_$key", defaultValue) ?: defaultValue
    }

    fun getNonEmptyString(group: String, key: String, defaultValue: String): String {
        val value = getPrefs().getString("${group}_$key", defaultValue)
        return if (value.isNullOrEmpty()) defaultValue else value
    }

    fun isMinLatencyLimitOn(): Boolean {
        // This reads through getBoolean, so only the text true (in any case) turns the switch on.
        return getBoolean("mini", "min_latency_limit_switch", false)
    }

    fun isMinPacketLossLimitOn(): Boolean {
        return getBoolean("mini", "min_packet_loss_limit_switch", false)
    }

    fun getRawValue(group: String, key: String): String? {
        return getPrefs().getString("${group}_$key", null)
    }

    fun getIntOrNull(group: String, key: String): Int? {
        val raw = getRawValue(group, key)
        if (!TextUtils.isEmpty(raw)) {
            try {
                // Non-numeric text such as 12a throws and falls through to null, as does an empty
                // entry.
                return raw!!.toInt()
            } catch (ignored: NumberFormatException) {
            }
        }
        return null
    }

    fun getInt(group: String, key: String, defaultValue: Int): Int {
        return getIntOrNull(group, key) ?: defaultValue
    }

    fun getBoolean(group: String, key: String): Boolean =
        getBoolean(group, key, false)

    fun getBoolean(group: String, key: String, defaultValue: Boolean): Boolean {
        val raw = getRawValue(group, key)
        if (!TextUtils.isEmpty(raw)) {
            try {
                // String.toBoolean gives true only for true in any case. Any other text, such as
                // yes or 1, gives false rather than the default; only a missing or empty entry
                // returns defaultValue.
                return raw!!.toBoolean()
            } catch (ignored: NumberFormatException) {
            }
        }
        return defaultValue
    }

    fun getQualityRequired(): String {
        return getNonEmptyString("mini", "quality_required", "low")
    }

    fun getWeakToastDelay(): Int {
        return getInt("mini", "weak_toast_delay", 100)
    }

    fun getWeakToastDelayTime(): Int {
        return getInt("mini", "weak_toast_delay_time", 3)
    }

    fun getWeakToastLoss(): Int {
        return getInt("mini", "weak_toast_loss", 1)
    }

    fun getWeakToastLossTime(): Int {
        return getInt("mini", "weak_toast_loss_time", 3)
    }

    fun getFullSpeedDelayTime(): Int {
        return getInt("mini", "full_speed_download_weak_net_delay_time", 65)
    }

    fun getFullSpeedLossSize(): Int {
        return getInt("mini", "full_speed_download_weak_net_loss_size", 5)
    }

    fun getFullSpeedDurationTime(): Int {
        return getInt("mini", "full_speed_download_weak_net_duration", 5)
    }

    fun getFullSpeedOpenTime(): Int {
        return getInt("mini", "full_speed_download_weak_net_open_time", 600)
    }

    fun getWeakNetSeniorContinueTime(): Int {
        return getInt("mini", "weak_net_senior_continue_time", 5)
    }

    fun getWifiConnectSuccessText(): String {
        return getString("mini", "wifi_connect_success_text", "")
    }

    fun getReconnectSuccessText(): String {
        return getString("mini", "reconnect_success_text", "")
    }
}
