/*
 * A dialog that slides the command list in from the side when shown and slides it back out before
 * closing. The list forwards its close button here, and a tap on the root view closes it the same
 * way. When the slide-out ends, the dialog reports one of two click events, chosen by isOnline,
 * and then dismisses. Data, empty-state and error calls are passed straight through to the list.
 */
package com.engine.game.car.retro.weiget

import android.content.Context
import android.view.LayoutInflater
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.report.reportClickEvent
import com.engine.game.car.databinding.DialogCommandListBinding
import com.engine.game.car.retro.bean.RoleBean

class CommandListDialog(context: Context, val isOnline: Boolean = false) :
    BaseDialog(context) {
    private val binding = DialogCommandListBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.commandListView.onCloseClick = {
            dismissWithAnimation()
        }
        binding.rootView.setOnClickListener {
            dismissWithAnimation()
        }
    }

    override fun show() {
        super.show()
        // Posted so the animation runs after layout, when width is measured; before layout width
        // would be 0 and the view would not move.
        binding.commandListView.post {
            binding.commandListView.animate().translationX(-binding.commandListView.width.toFloat())
                .setDuration(300).start()
        }
    }

    fun dismissWithAnimation() {
        // The translation is absolute, not relative: a view shown at -width moves to +width. The
        // report and dismiss wait in withEndAction, so the dialog stays open until the slide
        // finishes.
        binding.commandListView.animate().translationX(binding.commandListView.width.toFloat())
            .setDuration(300).withEndAction {
                // This event is sent on every animated close, whether from the close button or
                // from a tap on the root.
                if (isOnline) {
                    reportClickEvent("click_retro_online_close_skill_list")
                } else {
                    reportClickEvent("click_retro_close_skill_list")
                }
                dismiss()
            }.start()

    }

    fun bindData(roleBeanList: List<RoleBean>) {
        binding.commandListView.bindData(roleBeanList)
    }

    fun showNetErr() {
        binding.commandListView.showNetErr()
    }

    fun showEmpty() {
        binding.commandListView.showEmpty()
    }
}
