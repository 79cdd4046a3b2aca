/*
 * Shows a dialog whose cancel button only closes it, while the charge button closes it and then
 * runs the caller's toChargeClicked callback.
 */
package com.engine.game.car.game.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.databinding.DialogUltraTrialEndBinding

class UltraTrialEndDialog(context: Context, val toChargeClicked : () -> Unit) : BaseDialog(context) {

    /**
     * Inflated at construction, so the views already exist when onCreate sets binding.root as the
     * content view.
     */
    private val binding = DialogUltraTrialEndBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.cancel.setOnTouchClickListener {
            dismiss()
        }

        binding.tvTocharger.setOnTouchClickListener {
            dismiss()
            toChargeClicked()
        }
    }

}
