/*
 * Keeps the device clipboard and the game session's clipboard in step in both directions. Local
 * changes, reported by the ClipboardManager listener or by the delayed syncRunnable, go through
 * syncClipboard, which defers them while loading is true. Otherwise it reads the first clip item,
 * trims it to 100 characters, URL-encodes it and passes it to the session. Text arriving as a
 * ClipTextEvent is written to the clipboard, and remoteText and lastClipText stop either direction
 * from repeating text the other just handled. attach sets up the view and clipboard manager that
 * reads depend on, and detach removes the listener, the pending runnable and the view.
 */
package com.quavino.gaming.hex

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.RemoteException
import android.view.View
import java.net.URLEncoder

class ClipboardHandler(val runtime: GameSession) {
    /**
     * Last text received from the cloud, stored even when it was not written locally;
     * readAndSendClip drops a local clip equal to it.
     */
    private var remoteText: String? = null

    /**
     * Text most recently sent or written to the clipboard; a received event with the same text is
     * not applied again.
     */
    private var lastClipText: String? = null

    private var view: View? = null

    companion object {
        private val TAG = "ClipboardHandler"
    }

    private inline fun runGuarded(block: () -> Unit) {
        try {
            block()
        } catch (e: RemoteException) {
            Logger.errorTrace(TAG, e)
        } catch (t: Throwable) {
            Logger.errorTrace(TAG, t)
        }
    }

    private val clipChangedListener = ClipboardManager.OnPrimaryClipChangedListener { onClipEvent() }

    private var clipboardManager: ClipboardManager? = null

    @Volatile
    private var pendingSync = false

    private val syncRunnable = Runnable { onClipEvent() }

    /**
     * Starts true, so the sync started from attach only sets pendingSync until a LoadingStatus
     * event with loading false arrives.
     */
    private var loading = true

    private fun onClipEvent() {
        this.syncClipboard()
    }

    private fun readAndSendClip() {
        ViewUtils.prepareClipboardRead(this.view)
        runGuarded {
            val cm = clipboardManager
            val current = cm?.primaryClip
            if (current == null || current.itemCount <= 0) {
                return@runGuarded
            }
            val item = current.getItemAt(0)
            val rawText = item.text?.toString() ?: ""
            Logger.infoTagged(Companion.TAG, "read content:'$rawText'")
            // Only the first 100 characters are compared and sent, so a 150-character clip goes
            // out as its first 100.
            val limited = if (rawText.length > 100) rawText.substring(0, 100) else rawText

            if (limited.isBlank()) return@runGuarded
            // Text that was just received from the cloud is not sent back
            if (limited == remoteText) return@runGuarded
            lastClipText = limited

            // On an encoding failure the text becomes empty and is then dropped by the blank check
            // below.
            val encoded = try {
                URLEncoder.encode(limited, "UTF-8")
            } catch (e: Exception) {
                Logger.errorTraceFormat(Companion.TAG, e, "url encode exception")
                ""
            }

            if (encoded.isBlank()) return@runGuarded
            Logger.infoTagged(Companion.TAG, "send clip text,content:'$limited'")
            runtime.sendInput(29, encoded)
        }
    }

    private fun syncClipboard() {
        // While the game is loading the sync is deferred until loading ends
        if (this.loading) {
            this.pendingSync = true
            Logger.infoTagged(TAG, "loading now,skip sync")
            return
        }
        this.readAndSendClip()
    }

    fun attach(view: View) {
        this.view = view
        MainThreadScopes.globalScope.register(this)
        runGuarded {
            clipboardManager =
                AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboardManager?.addPrimaryClipChangedListener(clipChangedListener)
        }
        syncClipboard()
    }

    fun detach() {
        MainThreadScopes.globalScope.unregister(this)
        runGuarded {
            clipboardManager?.removePrimaryClipChangedListener(clipChangedListener)
        }
        AppContext.getMainHandler().removeCallbacks(syncRunnable)
        this.view = null
    }

    fun scheduleSync() {
        // Removing the earlier post first means several calls within 500 ms lead to a single sync,
        // 500 ms after the last call.
        AppContext.getMainHandler().removeCallbacks(syncRunnable)
        AppContext.getMainHandler().postDelayed(syncRunnable, 500L)
    }

    @MethodLabel("receive clip-text from cloud")
    fun on(event: ClipTextEvent) {
        Logger.infoTagged(
            TAG,
            "receive server input clip text, content:'" + event.text + "', last:'" + lastClipText + "'"
        )
        if (event.text == null) return

        this.remoteText = event.text
        if (event.text == lastClipText) return

        // Reached only when the text differs from lastClipText, which is set to it once the
        // clipboard write succeeds.
        ViewUtils.showClipText(this.view, event.text)
        runGuarded {
            Logger.infoTagged(TAG, "applied received text")
            val clip = ClipData.newPlainText("", event.text)
            clipboardManager?.setPrimaryClip(clip)
            lastClipText = event.text
        }
    }

    @MethodLabel("receive clip-text from cloud")
    fun on(event: DeferredTaskQueue.LoadingStatus) {
        this.loading = event.loading
        if (this.loading) return
        if (!this.pendingSync) return

        // pendingSync is cleared before syncing, so however many syncs were deferred during
        // loading, only one runs.
        this.pendingSync = false
        this.syncClipboard()
    }
}
