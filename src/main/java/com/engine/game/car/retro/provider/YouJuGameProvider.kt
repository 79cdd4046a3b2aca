/*
 * Hosts a retro car game inside a fragment and reports its state to registered listeners.
 * bindGameView stores the activity and container, then startGame parses the JSON extra, puts a new
 * single-play fragment into that container and reports start success after a delay. endGame
 * cancels that pending report and signals game over. Audio focus goes through AudioFocusManager,
 * which toggles the fragment's audio control. Key and motion events are forwarded to the fragment,
 * with fixed fallbacks when there is none.
 */
package com.engine.game.car.retro.provider

import android.app.Application
import android.media.AudioAttributes
import android.media.AudioManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.gameprovider.IGameProvider
import com.engine.game.base.gameprovider.constants.GameQuality
import com.engine.game.base.gameprovider.listener.OnGameListener
import com.engine.game.base.utils.AudioFocusManager
import com.engine.game.base.utils.no
import com.engine.game.base.utils.yes
import com.engine.game.car.retro.YouJuGameSinglePlayFragment
import com.engine.game.car.retro.bean.YJGameParams
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

class YouJuGameProvider : IGameProvider {

    private var TAG: String = YouJuGameProvider::class.java.simpleName

    private var activity: FragmentActivity? = null
    private var params: YJGameParams? = null
    private var container: ViewGroup? = null
    private var fragment: YouJuGameSinglePlayFragment? = null
    /**
     * Kept so that resumeAudio can ask for focus again with the same attributes; it stays null
     * until requestAudioFocus is first called.
     */
    private var audioAttributes: AudioAttributes? = null
    /**
     * Only the delayed start job sets this to true, and only endGame sets it back to false.
     */
    private var isInGame: Boolean = false
    private var startJob: Job? = null

    override val mListeners = mutableListOf<OnGameListener>()

    override fun init(application: Application) {

    }

    /**
     * If focus is already held, the fragment gets clickIvAudio(false) straight away. Otherwise the
     * focus callback passes true unless the state is AUDIOFOCUS_GAIN, and listeners get true only
     * for GAIN. For example, AUDIOFOCUS_LOSS gives clickIvAudio(true) and
     * onAudioFocusChange(false).
     */
    override fun requestAudioFocus(audioAttributes: AudioAttributes?) {
        LogUtils.i("$TAG  requestAudioFocus -> hasAudioFocus:${AudioFocusManager.hasAudioFocus()}  app是否在前台:${AppUtils.isAppForeground()}")

        this.audioAttributes = audioAttributes
        AudioFocusManager.hasAudioFocus().yes { fragment?.clickIvAudio(false) }.no {
            AudioFocusManager.requestAudioFocus({ focusState ->
                fragment?.clickIvAudio(focusState != AudioManager.AUDIOFOCUS_GAIN)
                mListeners.forEach { it.onAudioFocusChange(focusState == AudioManager.AUDIOFOCUS_GAIN) }
                LogUtils.i(
                    "$TAG  requestAudioFocus.setOnAudioFocusChangeListener:${focusState}  app是否在前台:${AppUtils.isAppForeground()}"
                )
            }, audioAttributes)
        }
    }

    override fun abandonAudioFocus() {
        LogUtils.i("$TAG   abandonAudioFocus app是否在前台:${AppUtils.isAppForeground()}")
        AudioFocusManager.abandonAudioFocus()
    }

    override fun pauseAudio() {
        super.pauseAudio()
        // Passes true, the same value the focus callback passes for any state other than GAIN.
        fragment?.clickIvAudio(true)
    }

    override fun resumeAudio() {
        super.resumeAudio()
        requestAudioFocus(audioAttributes)
    }

    override fun prepare(lifecycle: LifecycleOwner) {
        // On destroy, the observer removes itself, drops the held references and abandons audio
        // focus, so each prepare call yields one cleanup.
        lifecycle.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                activity = null
                params = null
                container = null
                fragment = null
                lifecycle.lifecycle.removeObserver(this)
                AudioFocusManager.abandonAudioFocus()
                audioAttributes = null
                activity?.supportFragmentManager?.fragments?.clear()
                super.onDestroy(owner)
                LogUtils.d("$TAG   onDestroy")
            }
        })
    }

    override fun bindGameView(activity: FragmentActivity, parent: ViewGroup) {
        this.container = parent
        this.activity = activity
        LogUtils.d("$TAG   bindGameView")
    }

    /**
     * bindGameView must run first; if no activity is stored, nothing is committed and the game
     * ends at once.
     */
    override fun startGame(gameId: String, extra: Any?, userId: String?, sign: String?) {
        LogUtils.d(
            "$TAG   startGame  gameId:${gameId}   extra:${extra}"
        )
        // Start success is reported one second later on the main scope, unless endGame runs
        // first (as it does below when the fragment is not committed).
        startJob = MainScope().launch {
            delay(1000)
            isInGame = true
            mListeners.forEach { it.onStartSuccess() }
        }

        if (extra is String) {
            params = Gson().fromJson(extra, YJGameParams::class.java)
            fragment = YouJuGameSinglePlayFragment.newInstance(params!!).apply {
                // Lets the fragment end the game through this provider, so listeners still receive
                // onGameOver.
                requestEndGame = {
                    this@YouJuGameProvider.endGame()
                }
                rebootGame = {
                    this@YouJuGameProvider.rebootGame()
                }
            }
            // commitNowAllowingStateLoss runs the transaction synchronously, so the fragment is
            // attached before the return. The chain yields null only when no activity is bound.
            val committed = activity?.supportFragmentManager?.beginTransaction()
                ?.replace(container!!.id, fragment!!)?.commitNowAllowingStateLoss()
            // Without an activity to host the fragment the game is ended below
            if (committed != null) {
                return
            }
        }

        // Reached when extra is not a String or no activity is bound. endGame cancels the pending
        // job, so onStartSuccess never fires.
        endGame()
        LogUtils.e("$TAG   游戏参数为空")
    }

    private fun rebootGame() {
    }

    fun onSetting() {
        fragment?.clickSetting()
    }

    /**
     * Each call notifies every listener again, even if the game was never started or has already
     * ended.
     */
    override fun endGame() {
        startJob?.cancel()
        isInGame = false
        mListeners.forEach { it.onGameOver() }
        LogUtils.e("$TAG   endGame()")
    }

    override fun isInGame(): Boolean = isInGame

    override fun setGameQuality(quality: GameQuality?) {
    }

    /**
     * With no fragment, key down and key up are reported as handled (true).
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        fragment?.onKeyDown(keyCode, event) ?: true

    /**
     * Only the key code is forwarded; the event is not passed to the fragment.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean =
        fragment?.onKeyUp(keyCode) ?: true

    /**
     * With no fragment, motion events are reported as unhandled.
     */
    override fun onGenericMotionEvent(event: MotionEvent?): Boolean =
        fragment?.onGenericMotionEvent(event) ?: false

    /**
     * With no fragment, the default dispatch supplied by the caller runs instead.
     */
    override fun dispatchKeyEvent(event: KeyEvent, superDispatchKeyEvent: () -> Boolean): Boolean =
        fragment?.dispatchKeyEvent(event, superDispatchKeyEvent) ?: superDispatchKeyEvent()

}
