/*
 * Builds a confirm/cancel dialog set up through chained setters that each return the dialog, so
 * callers set the message, button text and listener before showing it. Cancel dismisses the dialog
 * directly, but confirm only invokes the listener and leaves dismissal to it. With auto-close
 * enabled, show schedules the confirm listener to run after five seconds on the main thread.
 */
package com.engine.game.car.game.dialog

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.car.databinding.DialogExitGameBinding

class ExitGameDialog(context: Context): BaseDialog(context) {

    private val binding = DialogExitGameBinding.inflate(LayoutInflater.from(context))
    private val mHandler = Handler(Looper.getMainLooper())

    private var isAutoClose = false
    private var confirmListener: ((ExitGameDialog)->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.cancel.setOnClickListener { dismiss() }

        // Confirm never dismisses by itself, so a listener that does not call dismiss keeps the
        // dialog open.
        binding.confirm.setOnClickListener { confirmListener?.invoke(this) }
    }

    fun setOnConfirmListener(listener: (ExitGameDialog)->Unit) = apply {
        confirmListener = listener
    }

    fun setMessage(string: CharSequence) = apply {
        binding.message.text = string
    }

    /** Whether back or a touch outside closes the dialog. */
    fun cancelable(flag: Boolean) = apply {
        setCancelable(flag)
        setCanceledOnTouchOutside(flag)
    }

    fun singleBtn() = apply {
        binding.cancel.visibility = View.GONE
    }

    fun setConfirmText(string: CharSequence) = apply {
        binding.confirm.text = string
    }

    fun setAutoClose(isAutoClose: Boolean) = apply {
        this.isAutoClose = isAutoClose
    }

    override fun show() {
        super.show()

        if (isAutoClose) {
            // Clearing pending callbacks first means a repeated show restarts the five-second
            // timer instead of queuing several confirm calls.
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed({
                confirmListener?.invoke(this)
            }, 5000)
        }
    }

    /**
     * Dropping queued callbacks when the window detaches stops the delayed confirm from firing
     * after the dialog is gone.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mHandler.removeCallbacksAndMessages(null)
    }
}
