package com.engine.game.base.gameprovider

import android.app.Application
import android.media.AudioAttributes
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.engine.game.base.gameprovider.constants.GameQuality
import com.engine.game.base.gameprovider.listener.OnGameListener

/**
 * One way of playing a game (cloud SDK, emulator...). GameActivity calls init, prepare,
 * bindGameView, then startGame, and hears back through the OnGameListeners.
 */
interface IGameProvider {
    val mListeners: MutableList<OnGameListener>

    fun init(application: Application)

    fun prepare(lifecycle: LifecycleOwner)

    fun bindGameView(activity: FragmentActivity, parent: ViewGroup)

    fun startGame(gameId: String, extra: Any?, ext1: String? = null, ext2: String? = null)

    fun endGame()

    fun isInGame(): Boolean

    fun setGameQuality(quality: GameQuality?)

    fun showGamePadView(show: Boolean) {}

    fun requestAudioFocus(audioAttributes: AudioAttributes? = null)

    fun abandonAudioFocus()

    fun pauseAudio() {}

    fun resumeAudio() {}

    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean

    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean

    fun onGenericMotionEvent(event: MotionEvent?): Boolean

    /**
     * The activity's own dispatch is handed in; a provider that does not take the event lets it run.
     */
    fun dispatchKeyEvent(event: KeyEvent, superDispatchKeyEvent: () -> Boolean): Boolean = superDispatchKeyEvent()

    fun onWindowFocusChanged(hasFocus: Boolean) {}

    fun onPointerCaptureChanged(hasCapture: Boolean) {}

    fun addOnGameListener(listener: OnGameListener) {
        if (!mListeners.contains(listener)) mListeners.add(listener)
    }

    fun removeOnGameListener(listener: OnGameListener) {
        mListeners.remove(listener)
    }
}
