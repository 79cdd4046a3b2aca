package com.cynorel.migugamesdk.paas.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The MIGU back end's game view: a layout that the stream view is added to (getRTSLayout), and the
 * host's lifecycle and air-mouse events passed on to the ObserverMode that Epic sets.
 */
class MovingSDKMIGUGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), DefaultLifecycleObserver {
    private var observerMode: ObserverMode? = null
    private val rtcLayout = FrameLayout(context)

    init {
        addView(rtcLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    fun getRTSLayout(): FrameLayout = rtcLayout

    fun setObserverMode(observer: ObserverMode) {
        observerMode = observer
    }

    override fun onCreate(owner: LifecycleOwner) {
        observerMode?.onCreate()
    }

    override fun onResume(owner: LifecycleOwner) {
        observerMode?.onResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        observerMode?.onPause()
    }

    override fun onStop(owner: LifecycleOwner) {
        observerMode?.onStop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        observerMode?.onDestroy()
    }

    fun onVirtuallyKeyDown(keyCode: Int, event: KeyEvent?) {
        observerMode?.onVirtuallyKeyDown(keyCode, event)
    }

    fun onVirtuallyKeyUp(keyCode: Int, event: KeyEvent?) {
        observerMode?.onVirtuallyKeyUp(keyCode, event)
    }

    fun onVirtuallyGenericMotionEvent(event: MotionEvent?) {
        observerMode?.onVirtuallyGenericMotionEvent(event)
    }

    interface ObserverMode {
        fun onCreate()
        fun onVirtuallyKeyDown(keyCode: Int, event: KeyEvent?)
        fun onVirtuallyKeyUp(keyCode: Int, event: KeyEvent?)
        fun onVirtuallyGenericMotionEvent(event: MotionEvent?)
        fun onResume()
        fun onPause()
        fun onStop()
        fun onDestroy()
        fun notificationMode(mode: Int)
    }
}
