package com.quavino.gaming.hex

import com.google.gson.annotations.SerializedName

/**
 * One key-mapping profile of a game as the server lists it: type -1 the game's default, 0 the
 * official ones, 1 the user's own. The selection flags are local.
 */
class KeyProfile : SerializableModel() {

    @SerializedName("key_mapping_id")
    var id: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("key_mapping")
    var config: InputProfileConfig? = null

    @SerializedName("version")
    var version: Int = 0

    @SerializedName("extra")
    var extra: String? = null

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("plan")
    var plan: String? = null

    @SerializedName("is_default")
    var isDefault: Boolean = false

    /** The on-screen keys of the main (landscape) layout. */
    @SerializedName("keys")
    var keys: ArrayList<KeyConfig>? = null

    /** The on-screen keys of the second layout. */
    @SerializedName("secondary_keys")
    var secondaryKeys: ArrayList<KeyConfig>? = null

    @Transient
    var primarySelected: Boolean = false

    @Transient
    var secondarySelected: Boolean = false

    /** Copies of the on-screen keys of the main or the second layout. */
    fun cloneArray(primary: Boolean): ArrayList<KeyConfig> {
        val result = ArrayList<KeyConfig>()
        (if (primary) keys else secondaryKeys)?.forEach { result.add(it.copy()) }
        return result
    }
}
