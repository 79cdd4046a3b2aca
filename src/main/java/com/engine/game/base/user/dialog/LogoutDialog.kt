/*
 * Logout confirmation dialog that shows the current user's phone number. On confirm, it shows a
 * loading overlay while UserManager.logout runs. Cancel and close both only dismiss.
 */
package com.engine.game.base.user.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.engine.game.base.databinding.DialogLogoutBinding
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.user.UserManager

class LogoutDialog(context: Context) : BaseDialog(context) {
    val binding = DialogLogoutBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.cancel.setOnClickListener { dismiss() }
        binding.close.setOnClickListener { dismiss() }
        // The overlay stays visible from the tap until logout's callback hides it.
        binding.confirm.setOnTouchClickListener {
            binding.FlLoadingLayout.visibility = View.VISIBLE
            UserManager.logout {
                binding.FlLoadingLayout.visibility = View.GONE
            }
        }
        // getUserInfo may return null, in which case the account text is set to null.
        val userInfo = UserManager.getUserInfo()
        binding.userInfo = userInfo
        binding.account.text = userInfo?.phoneNumber
    }
}
