/*
 * Offers three screen-ratio choices, each sending a fixed status code through setScreenStatus:
 * tvBtn43 sends 2, tvBtn169 sends 1 and tvBtnFull sends 4. Each choice notifies onOkClickListener,
 * stores the code in SPUtils under "full_screen_flag" and closes the dialog. ivClose closes
 * without a callback or a store.
 */
package com.engine.game.car.retro.weiget

import android.content.Context
import android.view.LayoutInflater

import com.blankj.utilcode.util.SPUtils
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.databinding.DialogScreenSettingBinding

class ScreenSettingDialog(context: Context) : BaseDialog(context) {
    private val binding = DialogScreenSettingBinding.inflate(LayoutInflater.from(context));
    var onOkClickListener: ((Int) -> Unit)? = null

    init {
        setContentView(binding.root)
        // tvBtn43 takes focus when the dialog is created.
        binding.tvBtn43.requestFocus()
        binding.tvBtn43.setOnTouchClickListener(false) {
            setScreenStatus(2)
        }
        binding.tvBtn169.setOnTouchClickListener(false) {
            setScreenStatus(1)
        }
        binding.tvBtnFull.setOnTouchClickListener(false) {
            setScreenStatus(4)
        }
        binding.ivClose.setOnTouchClickListener(false) {
            dismiss()
        }
    }

    /**
     * The callback runs before the value is stored, so it still reads the previous
     * "full_screen_flag". A null listener skips only the callback.
     */
    fun setScreenStatus(status: Int) {
        onOkClickListener?.invoke(status)
        SPUtils.getInstance().put("full_screen_flag", status)
        dismiss()
    }
}
