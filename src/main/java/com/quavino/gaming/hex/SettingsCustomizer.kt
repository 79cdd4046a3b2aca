/*
 * Stores server-delivered customization values as strings in a private SharedPreferences file,
 * keyed "group_key". The init block registers, per platform, which groups and keys exist.
 * fetchAllGroups posts the group names, and SyncSuccessCallback hands the reply to syncFromJson,
 * which writes every registered key. The same call also fetches three device-specific single
 * values. The typed readers parse the stored strings and fall back to null or a default when a
 * value is missing or unparsable. All requests are enqueued, so the values only appear after the
 * responses arrive.
 */
package com.quavino.gaming.hex

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.quavino.gaming.api.NApi
import org.json.JSONObject

object SettingsCustomizer {

	private val settingsPrefs: SharedPreferences =
		AppContext.getApp().getSharedPreferences("cg_customize_settings_config", Context.MODE_PRIVATE)

	/**
	 * Group name to the keys synced for it; only groups registered here are requested or written
	 * by syncFromJson.
	 */
	private val groupKeyMap: HashMap<String, List<String>> = HashMap()

	@JvmStatic
	fun getString(group: String, key: String, defaultValue: String): String {
		// For example, group "generic_config" and key "benchmark_config" read
		// "generic_config_benchmark_config".
		return settingsPrefs.getString("${group}_$key", defaultValue) ?: defaultValue
	}

	@JvmStatic
	fun getBoolean(group: String, key: String): Boolean? {
		val value = getRaw(group, key)
		return if (TextUtils.isEmpty(value)) {
			null
		} else {
			// Kotlin's toBoolean is true only for "true" in any case, so a value such as "yes"
			// yields false.
			value!!.toBoolean()
		}
	}

	@JvmStatic
	fun getBooleanOr(group: String, key: String, defaultValue: Boolean): Boolean {
		return getBoolean(group, key) ?: defaultValue
	}

	@JvmStatic
	fun getInt(group: String, key: String, defaultValue: Int): Int {
		return getIntOrNull(group, key) ?: defaultValue
	}

	@JvmStatic
	fun getIntOrNull(group: String, key: String): Int? {
		val value = getRaw(group, key)
		if (!TextUtils.isEmpty(value)) {
			try {
				// "12" gives 12, while "1.5" or "abc" falls through to null.
				return value!!.toInt()
			} catch (ignore: NumberFormatException) {
			}
		}
		return null
	}

	fun getLong(group: String, key: String, defaultValue: Long): Long {
		return getLongOrNull(group, key) ?: defaultValue
	}

	@JvmStatic
	fun getLongOrNull(group: String, key: String): Long? {
		val value = getRaw(group, key)
		if (!TextUtils.isEmpty(value)) {
			try {
				return value!!.toLong()
			} catch (ignore: NumberFormatException) {
			}
		}
		return null
	}

	@JvmStatic
	fun isListed(group: String, key: String, value: String?): Boolean {
		return isInList(group, key, "", value)
	}

	@JvmStatic
	fun isInList(group: String, key: String, defaultValue: String, value: String?): Boolean {
		if (value == null || value.isEmpty()) {
			return false
		}
		val listString = getString(group, key, defaultValue)
		if (listString.isEmpty()) {
			return false
		}
		val delimiters = charArrayOf(',', '，')
		// Splits on ASCII and full-width commas without trimming, so in "a, b" only "a" matches
		// and " b" keeps its space.
		val parts = listString.split(*delimiters)
		return parts.contains(value)
	}

	@JvmStatic
	fun fetchAllGroups() {
		var url = NApi.getIns().config.api("/api/v2/group-customize-settings")
		object : PostRequest<String>(url) {}
			.addParam("groups", groupNames())
			.setRawHandler(SyncSuccessCallback)
			.setErrorCallback(SyncFailureCallback)
			.enqueue()

		// The device or CPU model is used as the key, so each device stores its own entry.
		fetchAndSave("apk_decoder_model_override", Build.MODEL)
		fetchAndSave("apk_decoder_cpu_override", CpuInfo.getCpuModel(AppContext.getApp()))
		fetchAndSave("apk_camera_size_model", Build.MODEL)
	}

	@JvmStatic
	fun fetchAndSave(group: String, key: String, callback: ApiCallback<String>? = null) {
		fetch(group, key,
			object : ApiCallback<String> {
				override fun onResult(result: String) {
					// Stores "" when the reply lacks "val", since fetch passes "" in that case;
					// failures are only logged by fetch.
					getPrefs().edit().putString("${group}_$key", result).apply()
					callback?.onResult(result)
				}
			}, null
		)
	}

	@JvmStatic
	fun fetch(group: String, key: String, callback: ApiCallback<String>? = null, errorCallback: ResultCallback4? = null) {
		var url = NApi.getIns().config.api("/api/v2/customize-settings/%s/%s", group, key)
		object : ApiRequest<Map<String, String>>(url) {}
			.setSuccessCallback(object : ApiCallback<Map<String, String>> {
				override fun onResult(result: Map<String, String>) {
					callback?.onResult(result["val"] ?: "")
				}
			})
			.setErrorCallback(object : ResultCallback4 {
				override fun onResult(code: Int, msg: String?, data: JSONObject?) {
					errorCallback?.onResult(code, msg, data)
					Logger.errorTagged("CustomizeSettingsSp", "query fail, group $group, key $key, code $code, errMsg $msg")
				}
			})
			.enqueue()
	}

	fun getPrefs(): SharedPreferences {
		return settingsPrefs
	}

	@JvmStatic
	fun getRaw(group: String, key: String): String? {
		// Unlike getString this returns null when absent, which the typed readers treat as
		// missing.
		return settingsPrefs.getString("${group}_$key", null)
	}

	private fun groupNames(): List<String> {
		val groups = ArrayList<String>(groupKeyMap.size)
		for (key in groupKeyMap.keys) {
			groups.add(key)
		}
		return groups
	}

	@WorkerThread
	fun syncFromJson(jsonString: String) {
		try {
			val responseObj = JSONObject(jsonString)
			val editor = settingsPrefs.edit()

			for ((groupName, keys) in groupKeyMap) {
				// A group missing from the reply gives null values, and putString with null
				// removes that key; a key missing inside a present group stores "".
				val groupObj = responseObj.optJSONObject(groupName)

				for (key in keys) {
					val value = groupObj?.optString(key)
					val prefsKey = "${groupName}_$key"
					Logger.infoTagged("CustomizeSettingsSp", "syncAllGroups, spKey = $prefsKey, spValue = $value")
					editor.putString(prefsKey, value)
				}
				// 全部请求
				if (keys.isEmpty()) {
					val keys = responseObj.keys()
					while (keys.hasNext()) {
						val k = keys.next()
						val v = responseObj.optStringFallback(k, null)
						Logger.infoTagged("CustomizeSettingsSp", "syncGroupKeys, key = $k, value = $v")
						editor.putString(k, v).apply()
					}
				}
			}

			editor.apply()
		} catch (e: Exception) {
			Logger.errorTagged("CustomizeSettingsSp", "syncAllGroups parse error, $e")
		}
	}

	init {
		groupKeyMap["lite_video_download"] = listOf("max_bandwidth_percent")
		groupKeyMap["generic_config"] = listOf("benchmark_config")
		groupKeyMap["mini_start_game"] = listOf("ticket_resolution_enable")
		groupKeyMap["gaming_rtc_android"] = listOf("bitrate_array")
		// Groups registered here depend on the platform and API type, so a key is synced only on
		// the builds that register it.
		if (!NApi.getIns().config.isTVPlatform && !ServerEndpoints.isZyApiType()) {
			groupKeyMap["prevent_mistakenly_touch"] = listOf("gamecode")
		}

		val decodeFallbackSettings = listOf(
			"allow_fallback_to_software",
			"check_create_media_codec_failed_time_out",
			"hw_decode_fallback_threshold",
			"decode_degrade_enable",
			"decode_degrade_fail_count_threshold",
			"decode_degrade_fail_consume_time_threshold",
			"decode_degrade_code_2504_threshold"
		)

		if (NApi.getIns().config.isTVPlatform) {
			groupKeyMap["rtc_config_tv"] = listOf("codec", "yuv420flex", "direct_render", "side_render_video")
			groupKeyMap["input_device_tv"] = listOf("ignore", "not_gamepad")
			groupKeyMap["paas_hw_config_tv"] = decodeFallbackSettings
		} else if (ServerEndpoints.isPaasApiType()) {
			groupKeyMap["paas_hw_config"] = decodeFallbackSettings
		}
	}
}
