package com.quavino.gaming.hex

import org.json.JSONObject

/**
 * Error handler for the bulk settings request; it only logs, and stored values stay unchanged.
 */
internal object SyncFailureCallback : ResultCallback4 {
	override fun onResult(code: Int, msg: String?, data: JSONObject?) {
		Logger.errorTagged("CustomizeSettingsSp", "syncAllGroups failure,code $code, msg $msg")
	}
}
