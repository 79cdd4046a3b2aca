package com.engine.game.base.gameprovider.provider

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.constants.Constants
import com.engine.game.base.gameprovider.IGameProvider
import com.engine.game.base.gameprovider.constants.GameQuality
import com.engine.game.base.gameprovider.listener.OnGameListener
import com.engine.game.base.net.RetrofitProvider

/**
 * ShanDW's H5 mini-games: the game's page from the H5 game platform (Constants.ENV.shandwUrl) in a
 * WebView in the game container. The page asks to buy an item through the bridge [BRIDGE]
 * (pay(json), json with the ShandwPayParams fields), which reaches the listeners as
 * onHandleMessage([MSG_PAY], json). The game starts once the main frame's page has loaded; an HTTP or
 * load error of the main frame is reported to the listeners and ends the game.
 */
class ShanDWGameProvider : IGameProvider, DefaultLifecycleObserver {

    companion object {
        private const val TAG = "ShanDWGameProvider"
        const val BRIDGE = "shandw"
        const val MSG_PAY = "999999"
    }

    override val mListeners = mutableListOf<OnGameListener>()
    private var webView: WebView? = null
    private var audioManager: AudioManager? = null
    private var isInGame = false
    /** The game ended (its page failed, or the user left): a page that loads after that starts nothing. */
    private var ended = false

    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        val hasFocus = change == AudioManager.AUDIOFOCUS_GAIN
        mListeners.forEach { it.onAudioFocusChange(hasFocus) }
    }

    /** What the game's page calls; JavaScript calls arrive off the main thread. */
    inner class Bridge {
        @JavascriptInterface
        fun pay(json: String) {
            LogUtils.d("$TAG pay: $json")
            Handler(Looper.getMainLooper()).post { mListeners.forEach { it.onHandleMessage(MSG_PAY, json) } }
        }
    }

    /** The platform needs no set-up: each game is a page. */
    override fun init(application: Application) {}

    override fun prepare(lifecycle: LifecycleOwner) {
        lifecycle.lifecycle.addObserver(this)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun bindGameView(activity: FragmentActivity, parent: ViewGroup) {
        audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        webView = WebView(activity).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    if (isInGame || ended) return
                    isInGame = true
                    mListeners.forEach { it.onStartSuccess() }
                }

                override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                    if (request?.isForMainFrame == true) onLoadFailed("${errorResponse?.statusCode}")
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    if (request?.isForMainFrame == true) onLoadFailed("${error?.errorCode}")
                }
            }
            addJavascriptInterface(Bridge(), BRIDGE)
        }
        parent.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun startGame(gameId: String, extra: Any?, ext1: String?, ext2: String?) {
        // A stored environment from before the field existed reads it as null.
        val host: String? = RetrofitProvider.env.shandwUrl
        val url = "${(host ?: Constants.ENV.PRODUCT.shandwUrl).trimEnd('/')}/game/$gameId"
        LogUtils.d("$TAG startGame gameId:$gameId url:$url")
        val view = webView ?: return
        ended = false
        view.loadUrl(url)
    }

    /** The game's page could not be had: the listeners get the app's failure message and the game ends. */
    private fun onLoadFailed(code: String) {
        if (ended) return
        LogUtils.e("$TAG page failed: $code")
        mListeners.forEach { it.onError(code, "服务器异常,请联系客服") }
        endGame()
    }

    override fun endGame() {
        ended = true
        isInGame = false
        webView?.stopLoading()
        mListeners.forEach { it.onGameOver() }
    }

    override fun isInGame(): Boolean = isInGame

    override fun setGameQuality(quality: GameQuality?) {}

    override fun requestAudioFocus(audioAttributes: AudioAttributes?) {
        @Suppress("DEPRECATION")
        val granted = audioManager?.requestAudioFocus(
            focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        mListeners.forEach { it.onAudioFocusChange(granted) }
    }

    override fun abandonAudioFocus() {
        @Suppress("DEPRECATION")
        audioManager?.abandonAudioFocus(focusListener)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onGenericMotionEvent(event: MotionEvent?): Boolean = false

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        isInGame = false
        webView?.destroy()
        webView = null
    }
}
