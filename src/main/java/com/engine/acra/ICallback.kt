package com.engine.acra

/**
 * Supplies the app's current channel and user to each crash report.
 */
interface ICallback {
    fun getChannelId(): String?

    fun getTenantId(): String

    fun getChannelBrand(): String

    fun getUserId(): String
}
