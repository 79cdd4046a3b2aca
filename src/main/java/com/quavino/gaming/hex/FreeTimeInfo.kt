/*
 * Holds free-play and play-limit fields that Gson fills from JSON, and turns them into display
 * strings. Nullable fields are read through fallbacks: the flags default to false, and a null or
 * zero time yields an empty message. Time values are divided by 60 and shown as whole minutes
 * rounded up.
 */
package com.quavino.gaming.hex

import com.google.gson.annotations.SerializedName
import kotlin.math.ceil

class FreeTimeInfo : SerializableModel() {
    /**
     * 是否每日免费
     */
    @SerializedName("is_daily_free")
    var isDailyFree: Boolean? = null

    /**
     * 今日免费时长
     */
    @SerializedName("today_free_time")
    var totalFreeTime: Int? = null

    /**
     * 是否存在限制游戏时长
     */
    @SerializedName("is_limit_time")
    var isLimitTime: Boolean? = null

    /**
     * 限制时长
     */
    @SerializedName("limit_time")
    var limitTime: Int? = null

    /**
     * 限制时长类型
     */
    @SerializedName("limit_type")
    var limitType: String? = null

    fun isDaily(): Boolean = isDailyFree ?: false
    fun isLimit(): Boolean = isLimitTime ?: false

    /**
     * Zero is treated like a missing value, so no message ever shows 0 minutes.
     */
    private fun isTotalFreeTimeEmpty(): Boolean =
        totalFreeTime == null || totalFreeTime == 0

    private fun isLimitTimeEmpty(): Boolean =
        limitTime == null || limitTime == 0

    fun getDailyMessage(): String {
        return if (isTotalFreeTimeEmpty()) {
            ""
        } else {
            // The value is divided by 60 and rounded up, so 61 gives ceil(1.02) = 2 and 60 gives
            // 1.
            String.format(
                "本日剩余限免:%s分钟",
                ceil((totalFreeTime ?: 0) / 60f).toInt()
            )
        }
    }

    fun getLimitMessage(): String {
        return if (isLimitTimeEmpty()) {
            ""
        } else {
            // Only the four known limit types produce text. Any other or null limitType gives an
            // empty string, even when limitTime is set.
            when (limitType) {
                "weekly" -> {
                    String.format(
                        "本周限制时长:%s分钟",
                        ceil((limitTime ?: 0) / 60f).toInt()
                    )
                }

                "daily" -> {
                    String.format(
                        "本日限制时长:%s分钟",
                        ceil((limitTime ?: 0) / 60f).toInt()
                    )
                }

                "total" -> {
                    String.format(
                        "剩余限制时长:%s分钟",
                        ceil((limitTime ?: 0) / 60f).toInt()
                    )
                }

                "monthly" -> {
                    String.format(
                        "本月限制时长:%s分钟",
                        ceil((limitTime ?: 0) / 60f).toInt()
                    )
                }

                else -> {
                    ""
                }
            }
        }
    }
}
