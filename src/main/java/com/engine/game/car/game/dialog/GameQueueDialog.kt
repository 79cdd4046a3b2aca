/*
 * Shows the player's queue position and a logo held in an observable field, with chained setters
 * for setup. The close and exit buttons both call the exit listener, which has to dismiss the
 * dialog itself.
 */
package com.engine.game.car.game.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.ObservableField
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.car.databinding.DialogGameQueueBinding

class GameQueueDialog(context: Context): BaseDialog(context) {

    private val binding = DialogGameQueueBinding.inflate(LayoutInflater.from(context))

    private var exitListener: ((Dialog)->Unit)? = null

    /**
     * The field is observable, so a value set after the layout is bound still reaches the bound
     * views.
     */
    val logoUrl = ObservableField<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.setDialog(this)

        binding.close.setOnClickListener { exitListener?.invoke(this) }

        binding.exit.setOnClickListener { exitListener?.invoke(this) }
    }

    /** Whether back or a touch outside closes the dialog. */
    fun cancelable(flag: Boolean) = apply {
        setCancelable(flag)
        setCanceledOnTouchOutside(flag)
    }

    fun setLogoUrl(url: String?) = apply {
        logoUrl.set(url)
    }

    @SuppressLint("SetTextI18n")
    fun setPosition(position: Int) = apply {
        // Only the bare number is written. The binding is inflated at construction, so this works
        // before the first show.
        binding.queueTv.text = position.toString()
    }

    fun setExitListener(listener: (Dialog)->Unit): GameQueueDialog {
        exitListener = listener
        return this
    }

}
