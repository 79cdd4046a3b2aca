/*
 * Shared helpers: lenient number conversion with defaults, dp and sp to pixel sizing through
 * display metrics, string and JSON null handling, a click listener that drops repeat taps, and
 * quiet stream closing.
 */
@file:JvmName("GamingExtKt")

package com.quavino.gaming.hex

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import com.tymoving.rtc.R
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import org.json.JSONException
import org.json.JSONObject

fun Any?.toFloat(defValue: Float): Float {
    if (this == null) {
        return defValue
    }
    // A String goes through the Kotlin parser and anything else through its toString text; a parse
    // failure is logged and defValue is returned.
    return try {
        when (this) {
            is Float -> this
            is Number -> this.toFloat()
            is String -> this.toFloat()
            else -> this.toString().toFloat()
        }
    } catch (e: Exception) {
        Logger.logThrowable(e)
        defValue
    }
}

/**
 * Truncates toward zero: 0.3 dp at density 2.0 gives 0.6, which becomes 0. The rounded variants
 * below give 1 for the same input.
 */
fun Float.dpToPx(): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        AppContext.getApp().resources.displayMetrics
    ).toInt()

fun Float.dpToPxRounded(context: Context?): Int {
    // A null context falls back to the application context.
    val ctx: Context = context ?: AppContext.getApp()
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        ctx.resources.displayMetrics
    ).roundHalfAway()
}

fun Int.dpToPx(): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        AppContext.getApp().resources.displayMetrics
    ).toInt()

fun Int.dpToPxRounded(context: Context?): Int {
    val ctx: Context = context ?: AppContext.getApp()
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        ctx.resources.displayMetrics
    ).roundHalfAway()
}

/**
 * 向远离 0 的方向四舍五入（0.5 的情况也会进位），非 0 的值至少返回 1 或 -1
 *
 * @return 四舍五入后的结果
 * @see java.math.RoundingMode.HALF_UP
 */
fun Float.roundHalfAway(): Int {
    // Adding or subtracting 0.5 before truncation rounds away from zero: 2.5 gives 3 and -2.5
    // gives -3.
    val result = if (this >= 0) (this + 0.5f).toInt() else (this - 0.5f).toInt()
    if (result != 0) {
        return result
    }
    if (this == 0f) {
        return 0
    }
    // A nonzero value that rounded to 0, such as 0.3, becomes 1 or -1 by sign, so a tiny nonzero
    // size never disappears.
    return if (this > 0) 1 else -1
}

inline fun Int?.orZero(): Int = this ?: 0

/**
 * 把Any?转换成long
 */
fun Any?.toLong(): Long = toLong(0)

/**
 * 把Any?转换成long
 */
fun Any?.toLong(defValue: Long): Long {
    var result = defValue
    if (this != null) {
        // A Number is truncated, so 3.9 gives 3, but the text "3.9" fails parseLong and yields
        // defValue.
        if (this is Number) {
            result = this.toLong()
        } else {
            result = try {
                java.lang.Long.parseLong(this.toString())
            } catch (e: Exception) {
                Logger.errorTrace("parseLong", e)
                defValue
            }
        }
    }
    return result
}

inline val View.activity: Activity? get() = ActivityUtils2.findActivity(context)


/**
 * 如果字符串是null，就返回空字符串
 */
fun String?.nullToEmpty(): String = this ?: ""

fun String.trim(char: Char): String {
    var st = 0
    var len = this.length
    var leadZero = true
    // Leading matches are skipped first. The first mismatch flips leadZero, after which trailing
    // matches are dropped from the end. For example, "xxabx" trimmed of 'x' gives "ab", and an
    // all-'x' string gives "".
    while (st < len) {
        if ((if (leadZero) this[st] else this[len - 1]) == char) {
            if (leadZero) {
                st++
            } else {
                len--
            }
        } else {
            if (leadZero) {
                leadZero = false
            } else {
                break
            }
        }
    }
    return subSequence(st, len).toString()
}

fun JSONObject.optStringFallback(name: String, fallback: String?): String? {
    // isNull covers both an absent key and an explicit JSON null, so neither is turned into text
    // by optString.
    if (isNull(name)) {
        return fallback
    }
    return optString(name, fallback)
}

/**
 * JSON的浅表复制
 * 只复制对象数据，不复制值为JSONObject的对象
 */
fun JSONObject.shallowCopy(): JSONObject {
    val result = JSONObject()
    try {
        keys().forEach {
            result.put(it, opt(it))
        }
    } catch (e: JSONException) {
        Logger.logThrowable(e)
    }
    return result
}

fun View.setOnClickFastListener(listener: (View) -> Unit) {
    setOnClickFastListener(View.OnClickListener { listener.invoke(it) })
}

fun View.setOnClickFastListener(listener: View.OnClickListener) {
    setOnClickListener(View.OnClickListener {
        // The tag holds the time of the last accepted click. Only accepted clicks update it, so
        // taps at 1000 and 1300 ms run once, and a tap at 1500 ms runs again.
        val lastTime =
            getTag(R.id.ncg_gaming_last_click_view_time_id) as Long?
        val currentTime = SystemClock.elapsedRealtime()
        if (lastTime == null || (currentTime - lastTime >= 500)) {
            setTag(R.id.ncg_gaming_last_click_view_time_id, currentTime)
            listener.onClick(it)
        }
    })
}


/**
 * 安全关闭
 */
fun InputStream.safeClose() {
    try {
        this.close()
    } catch (e: IOException) {
        // ignore
    }
}

/**
 * 安全关闭
 */
fun OutputStream.safeClose() {
    try {
        this.close()
    } catch (e: IOException) {
        // ignore
    }
}

val Activity?.isAlive: Boolean
    get() = this != null && !this.isFinishing && !this.isDestroyed


fun String?.isNonEmptyAndEqual(other: String?): Boolean {
    // Null or empty strings are never equal under this check, even to each other.
    return !TextUtils.isEmpty(this) && this == other
}

fun Float.spToPx(): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this,
        AppContext.getApp().resources.displayMetrics
    ).toInt()

fun Int.getAppString(): String = AppContext.getApp().resources.getString(this)

infix fun String?.equalsNullAsEmpty(other: String?): Boolean {
    // Null is treated as "", so null equalsNullAsEmpty "" is true.
    return (this ?: "") == (other ?: "")
}

/**
 * 字符串为null或空时返回默认值
 *
 * @param defaultValue 默认值
 * @return 返回字符串本身或默认值
 */
infix fun String?.defaultIfEmpty(defaultValue: String?): String? {
    // Only null or zero length count as empty; " " is returned unchanged.
    if (this == null || this.isEmpty()) {
        return defaultValue
    }
    return this
}
