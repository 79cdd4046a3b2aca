/*
 * Holds one game's catalogue record as Gson maps it from JSON, with each @SerializedName key bound
 * to a property and a few checks derived from those properties. A field keeps its initializer when
 * its key is missing from the JSON, so most flags read false and the audio and video switches read
 * true. Identity rests on gameCode alone: equals and hashCode ignore every other field, so records
 * with the same code collapse in sets and maps.
 */
package com.quavino.gaming.hex

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GameInfo3 : Serializable {
    @SerializedName("mini_bg")
    var backgroundImg: String? = null

    @SerializedName("carousels")
    var carouselList: ArrayList<String>? = null

    @SerializedName("controls")
    var controlList: ArrayList<String>? = null

    @SerializedName("cover")
    var coverImg: String? = null

    @SerializedName("create_time")
    var createTime: Int? = 0

    @SerializedName("description")
    var descriptionList: ArrayList<Any>? = null

    @SerializedName("game_code")
    var gameCode: String? = null

    @SerializedName("game_free")
    var gameFree: GameFree? = null

    @SerializedName("game_id")
    var gameId: String? = null

    @SerializedName("icon")
    var gameLogo: String? = null

    @SerializedName("name")
    var gameName: String? = null

    var gameRemain: FreeTimeInfo? = null

    @SerializedName("game_type")
    var gameType: String? = null

    @SerializedName("enable_gps")
    var enableGps: Boolean = false

    @SerializedName("enable_shake")
    var enableShake: Boolean = false

    @SerializedName("force_realname")
    var forceRealName: Boolean = false

    @SerializedName("live_can_control")
    var liveControlEnable: Boolean = false

    @SerializedName("main")
    var isMainServer: Boolean? = null

    @SerializedName("need_login_under_reservation")
    var needLoginReservation: Boolean = false

    @SerializedName("need_realname")
    var needRealName: Boolean = false

    @SerializedName("no_input_detect")
    var noInputDetect: Boolean = false

    /** Seconds without input before the idle notice shows. */
    @SerializedName("idle_tip_time")
    var idleTipTime: Int = 0

    /** Seconds without input before the game is left. */
    @SerializedName("idle_quit_time")
    var idleQuitTime: Int = 0

    @SerializedName("coin_only")
    var isPcCoinOnly: Boolean = false

    @SerializedName("underage_limit")
    var underageLimit: Boolean = false
    var useLowQuality = false

    @SerializedName("pc_free_account_msg")
    var freeAccountPcGameTip: String? = null

    @SerializedName("platforms")
    var platforms: ArrayList<String>? = null

    @SerializedName("params")
    var params: Params? = null

    @SerializedName("runningbg")
    var screenshotImg: String? = null

    @SerializedName("ori_coins_consume_per_minute")
    var oriCoinsConsumePerMinute: Int = 0

    @SerializedName("coins_consume_per_minute")
    var coinsConsumePerMinute: Int = 0


    /**
     * Stays this_game when the key is absent, but an explicit JSON null replaces it with null.
     */
    @SerializedName("game_open_action")
    var gameOpenAction: String? = "this_game"

    @SerializedName("special_tags")
    var specialTags: List<String> = emptyList()

    @SerializedName("enable_game_audio")
    var enableGameAudio: Boolean = true

    @SerializedName("enable_game_video")
    var enableGameVideo: Boolean = true

    @SerializedName("gps_tips")
    var gpsTips: String = ""

    @SerializedName("status")
    var status: String? = null

    @SerializedName("updating_info")
    var updatingInfo: UpdatingInfo? = null

    @SerializedName("reservation_url_mobile")
    var reservationUrlMobile: String? = null

    @SerializedName("reservation_status")
    var reservationStatus: String? = null

    @SerializedName("summary")
    var summary: String? = null

    @SerializedName("tag_code")
    var tagCode: String? = null

    @SerializedName("tags")
    var tags: ArrayList<String>? = null

    @SerializedName("update_time")
    var updateTime: Int? = 0

    class Params

    class GameFree {


        fun check(): Boolean {
            throw NullPointerException()
        }
    }


    /**
     * Equality is decided only by gameCode.isNonEmptyAndEqual; name, type and the rest are never
     * compared, and a non-GameInfo3 argument gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GameInfo3) return false
        return gameCode.isNonEmptyAndEqual(other.gameCode)
    }

    /**
     * Hashes gameCode alone, with 0 for a null code, matching the fields equals compares.
     */
    override fun hashCode(): Int {
        return gameCode?.hashCode() ?: 0
    }

    class UpdatingInfo

    val isGameFree: Boolean
        get() {
            if (gameFree != null) {
                return gameFree?.check()!!
            }
            return false
        }

    fun isLimitTime(): Boolean {
        return gameRemain?.isLimit() ?: false
    }

    /**
     * True only when tags exists and holds the exact, case-sensitive entry pchigh; a null list or
     * PCHIGH gives false.
     */
    val isPcHigh: Boolean
        get() {
            return tags?.contains("pchigh") ?: false
        }

    /**
     * A null part prints as null, so a record with only gameCode ABC gives ABC,null,null.
     */
    override fun toString(): String {
        return "$gameCode,$gameName,$gameType"
    }
}
