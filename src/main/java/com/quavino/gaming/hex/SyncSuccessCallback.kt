package com.quavino.gaming.hex

/**
 * Passes the raw bulk settings response to SettingsCustomizer.syncFromJson to be stored.
 */
internal object SyncSuccessCallback : ResultCallback {
	override fun onResult(result: String) {
		SettingsCustomizer.syncFromJson(result)
	}
}
