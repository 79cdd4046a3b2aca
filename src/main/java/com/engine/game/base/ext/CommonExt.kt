/*
 * Top-level helpers that read app resources through the global application context, map network
 * failures to ApiException and NetworkState, set up view click, touch and focus listeners, and
 * find activities in ActivityUtils' activity list. appContentHeight and appContentSize are shared
 * mutable state: getAppContentRect fills them on its first call, and later calls only change the
 * bottom edge, so that first call must come after the content view has been measured. The Int
 * extension forms only forward to the top-level resource getters.
 */
package com.engine.game.base.ext

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.Utils
import com.engine.game.base.R
import com.engine.game.base.net.ApiException
import com.engine.game.base.net.CODE_FAIL
import com.engine.game.base.net.CODE_NET_ERROR
import com.engine.game.base.net.NetworkState
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.MessageFormat
import android.widget.TextView

/** 获取应用App内容高度。*/
var appContentHeight = 0
/**
 * getAppContentRect returns this same instance, so every caller shares it and sees later changes
 * to its bottom edge.
 */
var appContentSize = Rect()

fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(Utils.getApp(), colorRes)

fun getDrawable(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(Utils.getApp(), drawableRes)

fun getString(@StringRes stringRes: Int): String = ContextCompat.getString(Utils.getApp(), stringRes)

/**
 * The arguments fill the format specifiers inside the string resource.
 */
fun getString(@StringRes stringRes: Int, vararg formatArgs: Any?): String = Utils.getApp().getString(stringRes, *formatArgs)

/**
 * Returns whole pixels as rounded by getDimensionPixelSize, not the raw float dimension.
 */
fun getDimension(@DimenRes dimenRes: Int): Int = Utils.getApp().resources.getDimensionPixelSize(dimenRes)

/**
 * The JvmName avoids a JVM signature clash with the top-level getColor(Int), because both would
 * compile to a static method taking one int.
 */
@JvmName("getColorExt")
fun @receiver:ColorRes Int.getColor(): Int = getColor(this)

@JvmName("getDrawableExt")
fun @receiver:DrawableRes Int.getDrawable(): Drawable? = getDrawable(this)

@JvmName("getDimensionExt")
fun @receiver:DimenRes Int.getDimension(): Int = getDimension(this)

val @receiver:DimenRes Int.dimension: Int @JvmName("dimensionExt") get() = getDimension(this)

/**
 * 将{xxx}形式的占位符按出现顺序替换为{0}、{1}……，再用MessageFormat格式化。
 */
fun messageFormat(pattern: String, vararg arguments: Any?): String {
    val builder = StringBuilder()
    var placeholderCount = 0
    // skip is true outside braces; text between a brace pair is dropped, so the names inside
    // placeholders are thrown away.
    var skip = true
    pattern.indices.forEach { i ->
        val ch = pattern[i]
        when (ch) {
            '{' -> skip = false
            '}' -> {
                skip = true
                // Each closing brace emits the next index, e.g. "Hi {name}, {n} left" becomes "Hi
                // {0}, {1} left", so arguments are matched by position only.
                builder.append("{$placeholderCount}")
                ++placeholderCount
            }
            else -> if (skip) builder.append(ch)
        }
    }
    return MessageFormat.format(builder.toString(), *arguments)
}

/**
 * Unknown host, timeout and connect failures become CODE_NET_ERROR with the localized no-network
 * text; an existing ApiException is returned unchanged; anything else becomes CODE_FAIL with its
 * message, or an empty string.
 */
fun Throwable.convertApiException(): ApiException =
    when (this) {
        is UnknownHostException, is SocketTimeoutException, is ConnectException ->
            ApiException(CODE_NET_ERROR, getString(R.string.no_network_text))
        is ApiException -> this
        else -> ApiException(CODE_FAIL, this.message ?: "")
    }

/**
 * Only an ApiException carrying CODE_NET_ERROR gives NoNetwork, so a raw UnknownHostException
 * gives Error unless convertApiException is applied first.
 */
fun Throwable.toNetworkState(): NetworkState =
    if (this is ApiException) {
        if (this.code == CODE_NET_ERROR) NetworkState.NoNetwork
        else NetworkState.Error
    } else NetworkState.Error

/** 设置文字是否加粗。*/
fun TextView.setTextBold(bold: Boolean) {
    this.typeface = Typeface.defaultFromStyle(if (bold) Typeface.BOLD else Typeface.NORMAL)
}

/** 将对象转为Json字符串。*/
fun Any.toJson(): String = GsonUtils.toJson(this)

/** 将手机号中间四位变成****。*/
fun String?.encryptPhone(): String? {
    // Replaces each run of 3+4+4 digits, e.g. 13812345678 becomes 138****5678; a null receiver
    // returns null.
    val pattern = "(\\d{3})\\d{4}(\\d{4})"
    val replRegex = "$1****$2"
    return this?.replace(pattern.toRegex(), replRegex)
}

/** 监听界面生命周期，界面销毁时移除观察者，防止内存泄露。*/
fun ComponentActivity.observeLifecycleDestroy(destroy: (() -> Unit)?) {
    // The observer removes itself before calling destroy, so the callback runs at most once.
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            lifecycle.removeObserver(this)
            destroy?.invoke()
        }
    })
}

/** 判断当前Context是否跟Dialog的Context相同。*/
fun Dialog?.isEqualsContext(context: Context): Boolean {
    var isEquals = false
    if (this != null) {
        if (this.context == context) {
            isEquals = true
        } else if (this.context is ContextThemeWrapper) {
            // Dialogs often wrap the activity in a ContextThemeWrapper, so the base context is
            // compared as well, one level deep only.
            isEquals = (this.context as ContextThemeWrapper).baseContext == context
        }
    }
    return isEquals
}

/**
 * 视图设置touch和防抖动的click监听。
 * @receiver View
 * @param requestFocus Boolean
 * @param clickListener Function1<View, Unit>?
 */
inline fun View.setOnTouchClickListener(requestFocus: Boolean = true, noinline clickListener: ((View) -> Unit)? = {}) {
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    // Returning true consumes every touch event, so the click listener runs only through
    // performClick on ACTION_UP.
    this.setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            v.performClick()
        }
        true
    }
    this.setOnClickListener {
        // Clicks on the same view within 500 ms of the last accepted one are ignored.
        if (DebouncingUtils.isValid(it, 500)) {
            if (requestFocus) {
                it.requestFocus()
            }
            clickListener?.invoke(it)
        }
    }
}

/**
 * 视图设置获取焦点监听和click监听。
 */
inline fun View.setOnFocusAndClickListener(noinline clickListener: ((View) -> Unit)? = {}) {
    this.isFocusable = true
    // With focus not taken in touch mode, focus comes from key navigation, and gaining focus fires
    // the same listener as a click.
    this.isFocusableInTouchMode = false
    this.setOnClickListener {
        clickListener?.invoke(it)
    }
    this.setOnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            clickListener?.invoke(v)
        }
    }
}

/** 隐藏控件默认的焦点框效果。*/
inline fun View.closeDefaultFocusHighlight() {
    this.defaultFocusHighlightEnabled = false
}

inline fun View.closeFocus() {
    this.isFocusable = false
    this.isFocusableInTouchMode = false
    this.closeDefaultFocusHighlight()
}

/**
 * 查找Parent视图。
 */
inline fun <reified T> View.findParentView(): T? = parent?.let { it as T }

/**
 * Boolean变量为true时，执行函数。
 * @receiver Any?
 * @param block Function0<[@kotlin.ParameterName] Unit>?
 */
inline fun Any?.ifTrue(noinline block: (() -> Unit)?) {
    // Runs only when the receiver is exactly Boolean true; null and any other value skip the
    // block.
    if (this == true && block != null) {
        block.invoke()
    }
}

inline fun Boolean?.toInt() = if (this == true) 1 else 0

/**
 * Throws NoSuchElementException if the activity list is empty.
 */
fun getRootActivity(): Activity = ActivityUtils.getActivityList().last()

fun getRealTopActivity(): Activity? {
    // Without the mirror class this falls back to the top activity; otherwise it returns the first
    // listed activity whose class is neither the mirror class nor one of its superclasses, or null
    // if none remains.
    val classMirror = getClass("com.engine.game.pal.mirror.MirrorActivity") ?: return ActivityUtils.getTopActivity()
    for (activity in ActivityUtils.getActivityList()) {
        if (!activity.javaClass.isAssignableFrom(classMirror)) {
            return activity
        }
    }
    return null
}

fun getClass(className: String): Class<*>? {
    // Catching Throwable means any load or linkage failure returns null.
    try {
        return Class.forName(className)
    } catch (ignore: Throwable) {
    }
    return null
}

/**
 * 获取应用的内容区域rect。
 * @param isFullScreen Boolean 应用是否全屏。
 * @return Rect 应用的内容区域rect。
 */
fun getAppContentRect(isFullScreen: Boolean = false): Rect {
    // A zero width starts a measurement; if the view has not been laid out yet the width stays 0
    // and the next call tries again.
    if (appContentSize.width() == 0) {
        val view = getRootActivity().findViewById<View>(android.R.id.content)!!
        appContentHeight = view.measuredHeight
        // For example, full screen uses the screen height as the bottom, otherwise the measured
        // content height.
        val bottom = if (isFullScreen) ScreenUtils.getScreenHeight() else appContentHeight
        appContentSize = Rect(0, 0, view.measuredWidth, bottom)
    } else {
        if (isFullScreen) {
            // After the first measurement only the bottom changes; the width stays as first
            // measured.
            appContentSize.bottom = ScreenUtils.getScreenHeight()
        } else {
            appContentSize.bottom = appContentHeight
        }
    }
    return appContentSize
}

/**
 * These four helpers return their receiver, so they can be chained, e.g. value.notNull { }.isNull
 * { }.
 */
inline fun <T : Any> T?.notNull(block: (t: T) -> Unit): T? {
    if (this != null) {
        block(this)
    }
    return this
}

inline fun <T : Any> T?.isNull(block: () -> Unit): T? {
    if (this == null) {
        block()
    }
    return this
}

inline fun Boolean.isTrue(block: () -> Unit): Boolean {
    if (this) {
        block()
    }
    return this
}

inline fun Boolean.isFalse(block: () -> Unit): Boolean {
    if (!this) {
        block()
    }
    return this
}
