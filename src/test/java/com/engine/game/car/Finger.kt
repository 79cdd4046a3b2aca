package com.engine.game.car

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.NestedScrollingParent
import androidx.core.view.ScrollingView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * A finger on the screen, for the page tests: a touch goes down and up at the centre of a view's visible part, sent
 * through its window's root (the activity's or the dialog's), as the system hands a touch to a window. [faults] is
 * what a user meets on a shown window: a control whose centre, touched, reaches another view; words that lie over
 * each other; a list whose first row its bounds cut; a view outside its window.
 */
object Finger {
    /** Taps [view] at the centre of its visible part; fails if that touch reaches another view first. */
    @JvmStatic
    fun tap(view: View) {
        val at = centre(view) ?: throw AssertionError("${name(view)} (${view.width}x${view.height}) shows no part to touch in its window " +
            "(${view.rootView.width}x${view.rootView.height})")
        touch(view, at.x, at.y)
    }

    /** Taps [view] at ([x], [y]) of its own, for a control that routes a touch by where it lands (a menu's bands). */
    @JvmStatic
    fun tap(view: View, x: Float, y: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        touch(view, at[0] + x, at[1] + y)
    }

    /** A touch down and up at ([x], [y]) of [view]'s window; fails if it reaches another view than [view] or its own. */
    private fun touch(view: View, x: Float, y: Float) {
        val root = view.rootView
        drawn(root)
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        val reached = touched(root)
        if (reached == null || !within(reached, view)) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, x, y, 0))
            throw AssertionError("a touch at ($x, $y) on ${name(view)} reaches ${reached?.let { name(it) } ?: "nothing"}")
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    /** Draws [root] once, as a device draws a frame before a finger comes: a scroll in flight moves to where it is by now. */
    private fun drawn(root: View) {
        if (root.width > 0 && root.height > 0) root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    /** The centre of [view]'s visible part, in its window root's coordinates; null when no part of it shows. */
    private fun centre(view: View): android.graphics.PointF? {
        val r = Rect()
        if (!view.isShown || !view.getGlobalVisibleRect(r) || r.isEmpty) return null
        return android.graphics.PointF(r.exactCenterX(), r.exactCenterY())
    }

    /** The view that a touch down just given to [root] went to: the deepest view that took it. */
    private fun touched(root: View): View? {
        var v: View = root
        while (v is ViewGroup) {
            val target = FIRST_TOUCH_TARGET.get(v) ?: return v.takeIf { it !== root || it.isClickable }
            v = TOUCH_TARGET_CHILD.get(target) as View
        }
        return v
    }

    private val FIRST_TOUCH_TARGET = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }
    private val TOUCH_TARGET_CHILD = Class.forName("android.view.ViewGroup\$TouchTarget").getDeclaredField("child").apply { isAccessible = true }

    /** What a touch down at the centre of [view] reaches (the touch is cancelled after). */
    private fun reaches(view: View): View? {
        val at = centre(view) ?: return view
        val root = view.rootView
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        val reached = touched(root)
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, at.x, at.y, 0))
        return reached
    }

    private fun within(v: View, ancestor: View): Boolean {
        var p: View? = v
        while (p != null) {
            if (p === ancestor) return true
            p = p.parent as? View
        }
        return false
    }

    /** What a user meets wrong on the shown window of [root] (named [screen]), a line each. */
    @JvmStatic
    fun faults(screen: String, root: View): List<String> {
        drawn(root)
        val out = mutableListOf<String>()
        val words = mutableListOf<Pair<TextView, Rect>>()
        val window = Rect(0, 0, root.width, root.height)
        fun walk(v: View, scrolled: Boolean) {
            if (!v.isShown || v.width == 0 || v.height == 0) return
            val at = IntArray(2).also { v.getLocationInWindow(it) }
            val rect = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
            if (!scrolled && !Rect(window).apply { inset(-1, -1) }.contains(rect) && !drawsNothing(v)) {
                out += "$screen: ${name(v)} at $rect lies outside its window $window"
                return
            }
            if (v.hasOnClickListeners() || (v.isClickable && v !is ViewGroup && v !is EditText)) {
                // A container that takes its children's touches itself (a pad routing them by place) is reached on purpose.
                val reached = reaches(v)
                if (reached != null && !within(reached, v) && !within(v, reached)) out += "$screen: a touch at the centre of ${name(v)} reaches ${name(reached)}"
            }
            if (v is TextView && v.text.isNotBlank()) text(v)?.let { words += v to it }
            if ((v is RecyclerView || v is AbsListView) && (v as ViewGroup).childCount > 0) {
                val row = v.getChildAt(0)
                if (row.left < 0 || row.top < 0 || row.right > v.width || row.bottom > v.height) {
                    out += "$screen: the first row of ${name(v)} (${row.width}x${row.height}) is cut by its bounds ${v.width}x${v.height}"
                }
            }
            if (v is ViewGroup) {
                val scrolls = scrolled || v is ScrollView || v is HorizontalScrollView || v is AbsListView || v is ViewPager ||
                    v is ScrollingView || v is NestedScrollingParent
                for (i in 0 until v.childCount) {
                    val child = v.getChildAt(i)
                    if (v is DrawerLayout && (child.layoutParams as DrawerLayout.LayoutParams).gravity != 0 && !v.isDrawerOpen(child)) continue
                    walk(child, scrolls)
                }
            }
        }
        walk(root, false)
        for (i in words.indices) for (j in i + 1 until words.size) {
            val a = words[i].second
            val b = words[j].second
            val both = Rect(a)
            if (both.intersect(b) && both.width() > 1 && both.height() > 1) {
                out += "$screen: the words \"${words[i].first.text}\" (${name(words[i].first)}) and \"${words[j].first.text}\" (${name(words[j].first)}) overlap"
            }
        }
        return out
    }

    /** Where [v]'s text is drawn, in window coordinates, clipped to what shows of it; null if none of it shows. */
    private fun text(v: TextView): Rect? {
        val layout = v.layout ?: return null
        val visible = Rect()
        if (!v.getGlobalVisibleRect(visible)) return null
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val left = at[0] + v.totalPaddingLeft - v.scrollX
        val top = at[1] + v.totalPaddingTop - v.scrollY
        val r = Rect()
        for (line in 0 until layout.lineCount) {
            r.union(left + layout.getLineLeft(line).toInt(), top + layout.getLineTop(line),
                left + layout.getLineRight(line).toInt(), top + layout.getLineBottom(line))
        }
        return if (r.intersect(visible)) r else null
    }

    /** True for a view that draws nothing of its own: no background or foreground, and a plain View's or a group's drawing. */
    @JvmStatic
    fun drawsNothing(v: View): Boolean = v.background == null && v.foreground == null &&
        (v is ViewGroup || v.javaClass.getMethod("draw", android.graphics.Canvas::class.java).declaringClass == View::class.java &&
            generateSequence<Class<*>>(v.javaClass) { it.superclass }.takeWhile { it != View::class.java }
                .none { c -> c.declaredMethods.any { it.name == "onDraw" } })

    @JvmStatic
    fun name(v: View): String {
        if (v.id != View.NO_ID) runCatching { return v.resources.getResourceEntryName(v.id) }
        return v.javaClass.simpleName + " in " + ((v.parent as? View)?.let { name(it) } ?: "the window")
    }
}
