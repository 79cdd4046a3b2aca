/*
 * A FrameLayout that inflates moving_game_view into itself, caches its child views and registers a
 * SurfaceHolder callback so the camera SurfaceView's Surface is kept in a field once it exists. If
 * the context is a LifecycleOwner, the view observes it: ON_CREATE builds a fresh main-thread
 * coroutine scope and ON_DESTROY cancels it. Loading, tips and appended-view visibility changes
 * run as coroutines in that scope, some after an 800 ms pause while TYMoving.exitingTheGame is
 * set. Virtual key, motion and input-mode events are handed to one optional ObserverMode listener,
 * and the background image is loaded with Glide from TYMoving.movingConfig.
 */
package com.veltetro.movingrtc.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bumptech.glide.Glide
import com.veltetro.movingrtc.Default.xbox.view.TYMovingMouseView
import com.veltetro.movingrtc.R
import com.veltetro.movingrtc.TYMoving
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TYMovingGameView : FrameLayout, LifecycleObserver {

    private val TAG = TYMovingGameView::class.java.name

    /**
     * Reassigned by onCreate and cancelled by onDestroy; while cancelled, launches from the
     * visibility methods and cacheImages do not run until the next ON_CREATE.
     */
    private var coroutineScope =  CoroutineScope(Dispatchers.Main)

    private var rtcLayout: FrameLayout? = null
    private  var Loadinglayout: LinearLayout? = null
    var movingMouseviewLayout: FrameLayout? = null
    private var attrs : AttributeSet? = null
    private var isTipsLayout : FrameLayout? = null

    // 自定义属性
    var movingIsItFullScreen: Boolean = false
        set(value) {
            // requestLayout makes onMeasure run again, so changing the flag at runtime takes
            // effect on the next layout pass.
            field = value
            requestLayout()
        }

    fun getAttrs():AttributeSet{
        // attrs is set only when initAttributeSet got a non-null AttributeSet, so on a view built
        // with the one-argument constructor this throws.
        return attrs!!
    }

    /**
     * The first super call measures normally. In full-screen mode a second pass replaces both
     * specs with EXACTLY at the parent's offered size, so an AT_MOST 1080 by 1920 spec becomes
     * exactly 1080 by 1920 and the view fills it instead of wrapping its children.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (this.movingIsItFullScreen) {
            //如果为true则视频铺满整屏
            val width: Int = MeasureSpec.getSize(widthMeasureSpec)
            val height: Int = MeasureSpec.getSize(heightMeasureSpec)
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    private fun initAttributeSet(attr: AttributeSet?){
        if (null == attr){
            return  // 没数据了，返回来吧
        }
        attrs = attr
        val array = context.obtainStyledAttributes(attr, R.styleable.TYMovingGameView)
        // Defaults to true when the XML omits the attribute, but a view created in code with no
        // AttributeSet returns early above and keeps the field's initial false.
        movingIsItFullScreen = array.getBoolean(R.styleable.TYMovingGameView_movingIsItFullScreen, true)
        array.recycle()
    }

     // 摄像机渲染视图
     private  var cameraSurface: SurfaceView? = null
     private  var gameAppendViewsRootView: FrameLayout ?= null
     var promptUsers: TextView ?= null
     var surface: Surface ?= null
     var gameDefault: ImageView ?= null
     // 游戏背景图
     var gameStance: ImageView ?= null
     var movingMouseview: TYMovingMouseView ?= null


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout is inflated before the attributes are read, so the requestLayout in the
        // full-screen setter acts on a view whose children already exist.
        this.initGameView()
        this.initAttributeSet(attrs)
    }

    fun getRTSLayout():FrameLayout?{
        if (null == rtcLayout){
            rtcLayout = findViewById<FrameLayout>(R.id.rtcLayout)
        }
        // Returns the cached child or looks it up again; throws if the inflated layout has no
        // rtcLayout id.
        return  rtcLayout!!
    }


    // 初始化根视图
    private fun initGameView() {
        // Registering here is what makes the ON_CREATE and ON_DESTROY handlers below run at all;
        // other contexts never recreate or cancel the scope.
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle.addObserver(this)
        }
        LayoutInflater.from(this.context).inflate(R.layout.moving_game_view, this)
        rtcLayout = findViewById<FrameLayout>(R.id.rtcLayout)
        cameraSurface = findViewById<SurfaceView>(R.id.cameraSurface)
        promptUsers = findViewById<TextView>(R.id.promptUsers)
        gameAppendViewsRootView = findViewById<FrameLayout>(R.id.gameAppendViewsRootView)
        Loadinglayout = findViewById<LinearLayout>(R.id.Loadinglayout)
        isTipsLayout = findViewById<FrameLayout>(R.id.isTipsLayout)

        gameDefault = findViewById<ImageView>(R.id.gameDefault)
        gameStance = findViewById<ImageView>(R.id.gameStance)

        movingMouseview = findViewById<TYMovingMouseView>(R.id.movingMouseview)
        movingMouseviewLayout = findViewById<FrameLayout>(R.id.movingMouseviewLayout)
        cameraSurface?.let { it->
            it.holder?.let {
                it.addCallback(object :SurfaceHolder.Callback{
                    override fun surfaceCreated(holder: SurfaceHolder) {
                        // Only creation writes the field; the changed and destroyed callbacks
                        // leave it as it was.
                        surface = holder.surface
                    }

                    override fun surfaceChanged(
                        holder: SurfaceHolder,
                        format: Int,
                        width: Int,
                        height: Int
                    ) {
                    }

                    override fun surfaceDestroyed(holder: SurfaceHolder) {
                    }
                })
            }
        }
    }

    /**
     * 视图输入模式
     */
    enum class InputMode(val value: Int) {
        INPUT_MODE_CURSOR(0),  // 光标模式
        MOUSE_MODE_TOUCH(1),   // 鼠标模式
        VIRTUALLY_MODE_TOUCH(2)   // 虚拟模式
    }
    /**
     * Holds the raw int rather than the enum, starting at 1 (MOUSE_MODE_TOUCH).
     */
    var mCurrentInputMode: Int = InputMode.MOUSE_MODE_TOUCH.value  // 默认模式


    fun setInputMode(inputMode: InputMode){
        this.mCurrentInputMode = inputMode.value
        // The observer receives the int, for example 2 for VIRTUALLY_MODE_TOUCH, and no
        // notification is sent if no observer was set.
        observerMode?.notificationMode(inputMode.value)
    }

    // 是否是镜像模式
    private var mirror: Boolean ?= null

    fun setMirror(mirror: Boolean) {
        this.mirror = mirror
    }

    /**
     * 视图填充模式
     */
    private var scalingType: TYSurfaceViewRenderer.ScaleType? = null

    fun setScaleType(scalingType: TYSurfaceViewRenderer.ScaleType?) {
        this.scalingType = scalingType
    }

    /**
     * Resizes the loading layout to full width and the given height, shows it and the tips layout
     * at once, then shows the appended views root, after 800 ms when the game is exiting.
     */
    fun changeLoadingLayoutSize(newHeight: Int){
        coroutineScope.launch (Dispatchers.Main){
            val tipsLayoutParams = (Loadinglayout?.layoutParams as? FrameLayout.LayoutParams)?.apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = newHeight
            }
            Loadinglayout?.layoutParams = tipsLayoutParams
            Loadinglayout?.visibility    = View.VISIBLE

            isTipsLayout?.visibility     = View.VISIBLE
            if(TYMoving.exitingTheGame){
                // delay suspends only this coroutine, so the main thread keeps drawing during the
                // wait.
                delay(800)
            }
            gameAppendViewsRootView?.visibility             = View.VISIBLE
        }
    }


    // 观察者模式
    interface ObserverMode{
        fun onVirtuallyKeyDown(keyCode: Int, keyEvent: KeyEvent?)
        fun onVirtuallyKeyUp(keyCode: Int, keyEvent: KeyEvent?)
        fun onVirtuallyGenericMotionEvent(motionEvent: MotionEvent?)
        fun notificationMode(mode:Int)
    }

    private var observerMode: ObserverMode? = null

    /**
     * Only one observer is kept; a later call replaces the earlier one.
     */
    fun setObserverMode(observer:ObserverMode){
        observerMode = observer
    }

    /**
     * The forwarders drop events silently when no observer has been set.
     */
    fun onVirtuallyKeyDown(keyCode: Int, keyEvent: KeyEvent?) {
        observerMode?.onVirtuallyKeyDown(keyCode, keyEvent)
    }

    fun onVirtuallyKeyUp(keyCode: Int, keyEvent: KeyEvent?) {
        observerMode?.onVirtuallyKeyUp(keyCode, keyEvent)
    }

    fun onVirtuallyGenericMotionEvent(motionEvent: MotionEvent?) {
        observerMode?.onVirtuallyGenericMotionEvent(motionEvent)
    }

    /**
     * Hides all three layouts in one step with no delay, undoing what changeLoadingLayoutSize
     * showed.
     */
    fun changeLoadingLayout() {
        coroutineScope.launch(Dispatchers.Main) {
            Loadinglayout?.visibility = View.GONE
            gameAppendViewsRootView?.visibility             = View.GONE
            isTipsLayout?.visibility = View.GONE
        }
    }


    /**
     * state is applied directly as a visibility value, so callers pass View.VISIBLE, INVISIBLE or
     * GONE; when exiting the game it applies 800 ms later.
     */
    fun  displayGrayscaleImage(state:Int) {
        coroutineScope.launch(Dispatchers.Main) {
            if (TYMoving.exitingTheGame){
                delay(800)
            }
            isTipsLayout?.visibility = state
        }

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onCreate(){
        // A new scope is needed because a cancelled scope cannot launch further coroutines.
        coroutineScope = CoroutineScope(Dispatchers.Main)
    }


    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        coroutineScope.cancel()
    }

    fun clearImage() {
    }

    /**
     * Any non-null context that is not an Activity counts as usable; an Activity counts only while
     * neither finishing nor destroyed.
     */
    fun isContextUsable(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return false
            }
        }
        return true
    }

    fun cacheImages(){

        coroutineScope.launch {
            // TextUtils.isEmpty treats null as empty, so nothing loads when the config or its
            // image address is missing.
            if(!TextUtils.isEmpty(TYMoving.movingConfig?.defaultGameBackgroundImage)){
                gameStance?.let { stanceView ->
                    if (isContextUsable(context)){
                        Glide.with(context)
                            .load(TYMoving.movingConfig?.defaultGameBackgroundImage)
                            .placeholder(R.drawable.game_default)
                            .error(R.drawable.game_default)
                            .into(stanceView)
                    }else{
                        Glide.with(context.applicationContext)
                            .load(TYMoving.movingConfig?.defaultGameBackgroundImage)
                            .placeholder(R.drawable.game_default)
                            .error(R.drawable.game_default)
                            .into(stanceView)
                    }
                }
            }
        }
    }

    fun setDebugInfo(info: Boolean?) {
    }
}
