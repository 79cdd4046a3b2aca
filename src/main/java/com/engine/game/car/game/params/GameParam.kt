/*
 * Carries one game's launch settings and writes them to a Parcel and rebuilds them from it by
 * hand, field by field in a fixed order.
 */
package com.engine.game.car.game.params

import android.os.Parcel
import android.os.Parcelable

data class GameParam(
    val gameId: Long,
    val sdkGameId: String,
    val gameVersionId: Long,
    val supplierCode: String,
    val gamePadImage: String,
    val logoImage: String,
    val gameName: String,
    var steamUserName: String? = "",
    var steamPwd: String? = ""
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, and each readString()!!
     * throws if a null was written, so steamUserName and steamPwd must be non-null before
     * parceling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(gameId)
        parcel.writeString(sdkGameId)
        parcel.writeLong(gameVersionId)
        parcel.writeString(supplierCode)
        parcel.writeString(gamePadImage)
        parcel.writeString(logoImage)
        parcel.writeString(gameName)
        parcel.writeString(steamUserName)
        parcel.writeString(steamPwd)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Android
     * Parcelable mechanism looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<GameParam> {
        override fun createFromParcel(parcel: Parcel): GameParam {
            return GameParam(parcel)
        }

        override fun newArray(size: Int): Array<GameParam?> {
            return arrayOfNulls(size)
        }
    }

}
