/*
 * Hosts the game rendering views for several cloud-game back ends in one FrameLayout. Every
 * constructor funnels into initGameView. That method registers the view as a lifecycle observer
 * when its context is a LifecycleOwner and inflates the layout holding the TY and MovingSDK views.
 * It then tries to create the MIGU view by reflection and stack it on top, so the MIGU view is
 * optional at runtime.
 */
package com.cynorel.fusionsdk.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cynorel.fusionsdk.R
import com.cynorel.migugamesdk.paas.view.MovingSDKMIGUGameView
import com.cynorel.movingblendcommon.utils.LogUtil
import com.cynorel.movingblendcommon.view.MovingSDKGameView
import com.veltetro.movingrtc.view.TYMovingGameView

class CloudMovingGameView : FrameLayout,LifecycleObserver {

    /**
     * Both lateinit views are bound in initGameView right after inflation, and the !! there throws
     * if the layout lacks either id.
     */
    lateinit var tyGameView: TYMovingGameView
    lateinit var movingSDKGame: MovingSDKGameView
    /**
     * Holds the MIGU view typed as Any. It stays null when the class is missing or construction
     * fails.
     */
    var movingSDKMIGUGame: Any? = null
    private val TAG = CloudMovingGameView::class.java.name

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initGameView()
        LogUtil.e(TAG, "CloudMovingGameView initGameView " + this.hashCode() + " ")
    }

    private fun initGameView() {
        if (context is LifecycleOwner)
            (context as LifecycleOwner).lifecycle.addObserver(this)
        LayoutInflater.from(context).inflate(R.layout.cloud_moving_game_view, this)
        tyGameView = findViewById(R.id.movingGameView)!!
        movingSDKGame = findViewById(R.id.movingSDKGame)!!

        // 尝试添加 MovingSDKMIGUGameView（如果 MIGU SDK 已引用）
        tryAddMiguGameView()
    }

    /**
     * 尝试动态添加 MovingSDKMIGUGameView
     * 如果 MIGU SDK 未引用，将跳过添加
     */
    fun tryAddMiguGameView() {
        // The class literal and constructor lookup fail with NoClassDefFoundError or
        // ClassNotFoundException when the MIGU SDK is absent; both are caught below and only
        // logged. The view is added last with full-size params, so FrameLayout draws it over the
        // inflated children. Calling this again adds another instance and replaces the stored
        // reference.
        try {
            val constructor = MovingSDKMIGUGameView::class.java.getConstructor(Context::class.java)
            val miguGameView = constructor.newInstance(context) as View

            movingSDKMIGUGame = miguGameView
            val layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            addView(miguGameView, layoutParams)

            Log.i(TAG, "成功添加 MovingSDKMIGUGameView")
        } catch (e: ClassNotFoundException) {
            Log.w(TAG, "MIGU SDK 未引入，跳过添加")
        } catch (e: NoClassDefFoundError) {
            Log.w(TAG, "MIGU SDK 未引入，跳过添加")
        } catch (e: Exception) {
            Log.e(TAG, "添加 MovingSDKMIGUGameView 失败: ${e.message}", e)
        }
    }

    /**
     * MIGU 游戏视图是否可用（始终返回 true）
     */
    fun isMiguGameAvailable(): Boolean {
        return true
    }

}
