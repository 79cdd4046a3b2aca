/*
 * Hosts a cloud-game screen inside a FrameLayout. It inflates its own layout, passes host
 * lifecycle events and air-mouse key and motion input to an ObserverMode listener, and shows or
 * hides the loading and tip layouts on the main thread. Construction registers the view on a
 * LifecycleOwner context, so ON_CREATE through ON_DESTROY reach the listener without manual calls.
 * Every forward is skipped while no listener has been set through setObserverMode. Input mode
 * changes are stored as plain ints and sent to the same listener.
 */
package com.cynorel.movingblendcommon.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.cynorel.movingblendcommon.R
import com.cynorel.movingblendcommon.utils.LogUtil
import com.cynorel.wysdk.view.WYSDKView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MovingSDKGameView : FrameLayout, LifecycleObserver {
    private val TAG = this::class.java.name
    private var coroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.Main)

    private var loadingLayout: LinearLayout? = null

    private var mirror: Boolean? = null

    /**
     * Assigned from the camera holder's surfaceCreated callback; stays null until that callback
     * runs.
     */
    var surface: Surface? = null

    //提示文字
    var promptUsers: TextView? = null

    //灰色运行底层图片
    private var isTipsLayout: FrameLayout? = null

    private var gameAppendViewsRootView: FrameLayout? = null

    //是否全局
    var movingIsItFullScreen = false
        /**
         * Only initAttributeSet sets this to true, so views built with an attribute set get the
         * extra measuring in onMeasure, while views built in code keep false.
         */
        private set

    //云游戏操作
    private var observerMode: ObserverMode? = null

    private var attrsValue: AttributeSet? = null

    //云游戏容器
    internal var gameViewInstance: WYSDKView? = null

    //摄像层接口
    private var cameraSurface: SurfaceView? = null

    private var rtcLayout: FrameLayout? = null

    //float空气鼠标模式当前实例操作模式
    var mCurrentInputMode: Int = InputMode.MOUSE_MODE_TOUCH.value

    /**
     * JvmOverloads gives Java constructors taking Context alone or Context plus AttributeSet, and
     * both end in the three-argument constructor with defStyleAttr 0.
     */
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : this(
        context,
        attributeSet,
        0
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        // Inflation runs before attribute handling; an exception from either is caught here, and
        // any steps after the failing one are not run.
        try {
            initGameView()
            initAttributeSet(attributeSet)
        } catch (e: Exception) {

        }
    }

    /**
     * Throws NullPointerException when the view was built without an attribute set, because
     * attrsValue is assigned only from a non-null one.
     */
    val attrs: AttributeSet
        get() = attrsValue!!

    /**
     * Throws NullPointerException until gameViewInstance has been assigned.
     */
    val gameView: WYSDKView
        get() = gameViewInstance!!

    /**
     * Looks rtcLayout up again only while it is still null; initGameView normally fills it during
     * construction.
     */
    val RTSLayout: FrameLayout
        get() {
            if (rtcLayout == null) {
                rtcLayout = this.findViewById(R.id.rtcLayout)
            }
            return rtcLayout!!
        }

    /**
     * Lifecycle registration happens only when the context is a LifecycleOwner, such as a
     * ComponentActivity; otherwise the lifecycle methods below run only if called directly.
     */
    private fun initGameView() {

        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)

        // Inflates with this view as the root, so the rtcLayout lookup on the next line searches
        // this FrameLayout's own children.
        LayoutInflater.from(context).inflate(R.layout.moving_sdk_game_view, this)

        rtcLayout = findViewById(R.id.rtcLayout)
        cameraSurface?.holder?.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surface = holder.surface
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) = Unit

        })
    }

    fun clearImage() {
    }

    fun setDebugInfo(info: Boolean?) {
    }

    fun setMirror(mirror: Boolean) {
        this.mirror = mirror
    }

    fun setObserverMode(observer: ObserverMode) {
        observerMode = observer
    }

    private fun initAttributeSet(attrs: AttributeSet?) {
        if (attrs == null) return
        this.attrsValue = attrs
        movingIsItFullScreen = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs only for views created with an attribute set; the incoming width and height sizes
        // are rewrapped with EXACTLY mode before setMeasuredDimension.
        if (movingIsItFullScreen) {
            val compressionWidthSize = MeasureSpec.getSize(widthMeasureSpec)
            val compressionHeightSize = MeasureSpec.getSize(heightMeasureSpec)
            val phoneModes = arrayOf(
                MeasureSpec.makeMeasureSpec(compressionWidthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(compressionHeightSize, MeasureSpec.EXACTLY)
            )
            setMeasuredDimension(phoneModes[0], phoneModes[1])
        }
    }


    /**
     * Callbacks the host supplies to receive the forwarded lifecycle, air-mouse and mode events.
     */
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

    enum class InputMode(val value: Int) {
        INPUT_MODE_CURSOR(0),
        MOUSE_MODE_TOUCH(1),
        VIRTUALLY_MODE_TOUCH(2)
    }


    /**
     * Example: VIRTUALLY_MODE_TOUCH stores 2 and passes 2 to notificationMode.
     */
    fun setInputMode(inputMode: InputMode) {
        mCurrentInputMode = inputMode.value
        observerMode?.notificationMode(inputMode.value)
    }

    /**
     * 水平或者竖屏模式，竖屏后切换loading界面的高度变化
     */
    fun changeLoadingLayoutSize(newHeight: Int) {
        // Each call launches on a new MainScope, so the layout changes run on the main thread.
        // Width is set to MATCH_PARENT and height to newHeight, then all three layouts are shown.
        MainScope().launch(Dispatchers.Main) {
            val layoutParams = loadingLayout?.layoutParams as? FrameLayout.LayoutParams
            layoutParams?.width = LayoutParams.MATCH_PARENT
            layoutParams?.height = newHeight
            loadingLayout?.layoutParams = layoutParams
            loadingLayout?.visibility = View.VISIBLE
            isTipsLayout?.visibility = View.VISIBLE
            gameAppendViewsRootView?.visibility = View.VISIBLE
        }
    }

    fun changeLoadingLayout() {
        // Hides the loading layout, extra views and tips layout on the main thread, the reverse of
        // changeLoadingLayoutSize.
        MainScope().launch(Dispatchers.Main) {
            loadingLayout?.visibility = View.GONE
            gameAppendViewsRootView?.visibility = View.GONE
            LogUtil.e(TAG, " changeLoadingLayout .... ")
            isTipsLayout?.visibility = View.GONE
        }
    }

    /**
     * state is used directly as a View visibility, so callers pass View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    fun displayGrayscaleImage(state: Int) {
        MainScope().launch(Dispatchers.Main) {
            isTipsLayout?.visibility = state
            LogUtil.e(TAG, " changeLoadingLayout ++++  " + isTipsLayout.toString())
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // A new scope replaces the one onDestroy cancels, because a cancelled scope starts no new
        // coroutines.
        coroutineScope = CoroutineScope(Dispatchers.Main)
        LogUtil.e(TAG, "onCreate")
        observerMode?.onCreate()


    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtil.e(TAG, "onResume")
        observerMode?.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        LogUtil.e(TAG, "onPause")
        observerMode?.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        LogUtil.e(TAG, "onStop")
        observerMode?.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        observerMode?.onDestroy()
        // Cancelled after the listener is told of the destroy event, so a later ON_CREATE must
        // create a new scope.
        coroutineScope.cancel()
        LogUtil.e(TAG, "onDestroy")
    }

    //空气鼠标按键事件
    fun onVirtuallyKeyDown(keyCode: Int, event: KeyEvent?) {
        observerMode?.onVirtuallyKeyDown(keyCode, event)
    }

    //空气鼠标按键弹起
    fun onVirtuallyKeyUp(keyCode: Int, event: KeyEvent?) {
        observerMode?.onVirtuallyKeyUp(keyCode, event)
    }

    //空气鼠拍滑动事件
    fun onVirtuallyGenericMotionEvent(event: MotionEvent?) {
        observerMode?.onVirtuallyGenericMotionEvent(event)
    }

    /**
     * Returns false for null, or for an Activity that is finishing or destroyed. Any other
     * non-null context counts as usable; for example, an application context returns true.
     */
    fun isContextUsable(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        if (context is Activity) {
            val activity: Activity = context
            if (activity.isFinishing || activity.isDestroyed) {
                return false
            }
        }
        return true
    }

}
