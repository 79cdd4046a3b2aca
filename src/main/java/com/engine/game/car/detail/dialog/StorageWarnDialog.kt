/*
 * Asks the user to confirm a storage warning: cancel dismisses the dialog, and confirm runs the
 * listener set by setConfirmListener.
 */
package com.engine.game.car.detail.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.car.databinding.DialogStorageWarnBinding

class StorageWarnDialog constructor(context: Context) : BaseDialog(context) {

    private val binding = DialogStorageWarnBinding.inflate(LayoutInflater.from(context))
    private var mListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.apply {
            cancel.setOnClickListener {
                dismiss()
            }
            confirm.setOnClickListener {
                // Confirm does not dismiss the dialog, so the listener must dismiss it if needed;
                // with no listener set, the press does nothing.
                mListener?.invoke()
            }
        }
    }

    fun setConfirmListener(listener: () -> Unit): StorageWarnDialog {
        mListener = listener
        return this
    }
}
