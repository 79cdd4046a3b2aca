/*
 * Moves a cursor image across the screen from stick motion events and reports the cursor's
 * position when button A is pressed. A move above a 0.1 dead zone steps the cursor at once and
 * starts a main-thread coroutine. The coroutine keeps stepping the cursor in the last direction
 * every 16 ms until the stick returns inside the dead zone or the view is detached. Positions are
 * clamped to a cached display size, which is cleared on configuration change, and clicks go to
 * motionEventAction.
 */
package com.veltetro.movingrtc.Default.xbox.view

import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView

import com.veltetro.movingrtc.R
import com.veltetro.movingrtc.utils.MotionEventAction

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.sqrt

// 由手柄控制的光标视图，继承自FrameLayout
@Suppress("unused")
class TYMovingMouseView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    // 日志标签
    private val TAG: String = TYMovingMouseView::class.java.name

    // 手柄遥控器光标视图
    var mCursorImageView: ImageView? = null
    private var mCursorLayout: FrameLayout? = null

    // 动作事件处理器
    var motionEventAction: MotionEventAction? = null

    // 构造方法，初始化视图
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        initGameView()
    }

    // 初始化游戏视图
    private fun initGameView() {

        LayoutInflater.from(context.applicationContext).inflate(R.layout.moving_mouse_view, this)

        mCursorLayout = findViewById(R.id.mCursorLayout)
        mCursorImageView = findViewById(R.id.mCursorImageView)

    }

    // 定义成员变量来存储上次的移动方向
    private var lastMoveX = 0f
    private var lastMoveY = 0f
    /**
     * Read by the repeat loop on every pass; setting it to false ends the loop at its next check.
     */
    private var isMoving = false

    /**
     * Owned by this view; only the loop stored in updateJob is cancelled on detach, not one-off
     * position updates launched from other threads.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    private var updateJob: Job? = null

    // 屏幕宽高缓存
    var screenWidth: Int = 0
    var screenHeight: Int = 0

    /**
     * 每个事件调用此方法更新位置
     */
    fun updateViewPosition(dx: Float, dy: Float) {
        // 首次使用时获取并缓存屏幕宽高
        if (screenWidth == 0 || screenHeight == 0) {
            // Read only while a cached value is 0; a configuration change clears the cached values.
            screenWidth = context.resources.displayMetrics.widthPixels
            screenHeight = context.resources.displayMetrics.heightPixels
        }
        // Each call moves the cursor ten pixels per unit of input; for example, dx = 0.5 with the
        // cursor at x = 100 gives 105. The result is clamped to 0..screenWidth - width, so the
        // whole image stays on screen.
        mCursorImageView?.apply {
            // 限制移动范围，确保光标不超出屏幕
            val newX =
                (x + dx * 10f).coerceIn(0f, (screenWidth - width).toFloat()) //水平移动限制在屏幕的左到右之间
            val newY =
                (y + dy * 10f).coerceIn(0f, (screenHeight - height).toFloat()) //垂直移动限制在屏幕的上到下之间

            x = newX
            y = newY
            this@TYMovingMouseView.invalidate()
        }
    }

    /**
     * 处理按键按下消息。
     *
     * @param keyCode 按键码
     * @param keyEvent 按键事件
     */
    fun onKeyDownMessage(keyCode: Int, keyEvent: KeyEvent?) {
        // Only button A is handled. It sends the cursor view's current x/y with false; other keys,
        // or a missing cursor view, do nothing.
        when (keyCode) {
            KeyEvent.KEYCODE_BUTTON_A -> {
                // 处理 KEYCODE_BUTTON_A 对应的逻辑
                // 从光标 ImageView 获取当前位置,并将其发送到手柄事件动作处理程序
                val x = mCursorImageView?.x ?: return
                val y = mCursorImageView?.y ?: return // 返回光标图像视图的x、y坐标，若未获取到则返回
                // 调用手柄事件动作处理程序的 onHandelKeyClick 方法,并传递x、y坐标和false作为参数
                motionEventAction?.onHandelKeyClick(x, y, false)
            }
        }
    }


    /**
     * 处理运动事件消息，根据摇杆偏移移动光标。
     *
     * @param mouseMotionEvent 接收到的运动事件
     */
    fun onGenericMotionEventMessage(mouseMotionEvent: MotionEvent?) {
        // Anything other than ACTION_MOVE is ignored, so the moving state changes only on move
        // events.
        if (mouseMotionEvent == null || mouseMotionEvent.action != MotionEvent.ACTION_MOVE) {
            return
        }

        val moveX = mouseMotionEvent.getAxisValue(MotionEvent.AXIS_X)
        val moveY = mouseMotionEvent.getAxisValue(MotionEvent.AXIS_Y)
        // Dead zone: x = 0.06 and y = 0.08 give a magnitude of 0.1, which is not above 0.1, so it
        // counts as released and stops the loop.
        val magnitude = sqrt(moveX * moveX + moveY * moveY)

        if (magnitude > 0.1) {
            // The loop starts only on the change into motion; while it is already moving, only
            // lastMoveX/Y change, and the loop picks them up on its next step.
            if (!isMoving) {
                isMoving = true
                lastMoveX = moveX
                lastMoveY = moveY
                startUpdating()
            }
        } else if (isMoving) {
            isMoving = false
            updateJob?.cancel()
            updateJob = null
        }

        if (magnitude <= 0.1) {
            return
        }

        // 安全地更新视图位置
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateViewPosition(moveX, moveY)
        } else {
            coroutineScope.launch(Dispatchers.Main) { // 确保在主线程中执行
                updateViewPosition(moveX, moveY)
            }
        }

        lastMoveX = moveX
        lastMoveY = moveY
    }

    /**
     * Cancels any earlier loop, so at most one loop is tracked in updateJob. The loop stops when
     * isMoving turns false or when the job is cancelled at delay.
     */
    private fun startUpdating() {
        updateJob?.cancel()
        updateJob = coroutineScope.launch(Dispatchers.Main) { // 确保在主线程中执行
            while (isMoving) {
                updateViewPosition(lastMoveX, lastMoveY)
                delay(16) // 延迟 16 毫秒，大约相当于 60 FPS
            }
        }
    }

    /**
     * Zeroing the cached size makes the next updateViewPosition read the display size again, for
     * example after a rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        screenWidth = 0
        screenHeight = 0
    }

    /**
     * Stops the repeat loop so it does not keep moving a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isMoving = false
        updateJob?.cancel()
        updateJob = null
    }
}
