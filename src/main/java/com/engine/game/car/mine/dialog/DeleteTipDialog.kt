/*
 * Confirmation dialog with cancel and confirm buttons whose actions are supplied as callbacks that
 * receive the dialog. Setters write into the binding inflated at construction, and most return the
 * dialog for chaining. Cancel runs its callback and then always dismisses, while confirm only runs
 * its callback, so the caller decides when to close. Each button click and each show is reported
 * as an event.
 */
package com.engine.game.car.mine.dialog

import android.content.Context
import android.os.Bundle

import androidx.annotation.DimenRes

import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.getDimension
import com.engine.game.base.report.reportClickEvent
import com.engine.game.base.report.reportPageEvent
import com.engine.game.car.databinding.DialogDeleteTipBinding

class DeleteTipDialog(context: Context) : BaseDialog(context) {

    private val mBinding = DialogDeleteTipBinding.inflate(layoutInflater)

    private var cancelListener: ((DeleteTipDialog) -> Unit)? = null
    private var confirmListener: ((DeleteTipDialog) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.cancel.setOnClickListener {
            reportClickEvent("click_game_collect_delete_dialog_cancel")
            cancelListener?.invoke(this)
            dismiss()
        }
        mBinding.confirm.setOnClickListener {
            reportClickEvent("click_game_collect_delete_dialog_delete")
            confirmListener?.invoke(this)
        }
    }

    override fun show() {
        reportPageEvent("view_game_collect_delete_dialog")
        super.show()
    }

    /**
     * Takes dimension resource ids, not pixel values, and resolves each through getDimension
     * before assigning width and height. Assigning layoutParams back makes the view apply the new
     * size.
     */
    fun setWindowSize(@DimenRes w: Int, @DimenRes h: Int) {
        mBinding.dialogContent.layoutParams.apply {

        }.let {
            it.width = w.getDimension()
            it.height = h.getDimension()
            mBinding.dialogContent.layoutParams = it
        }
    }

    /**
     * Writes the same gameCount view as setText, so whichever of the two runs last wins.
     */
    fun setDeleteCount(count: Int): DeleteTipDialog {
        mBinding.gameCount.text = "确认要删除这${count}个收藏游戏吗？"
        return this
    }

    fun setOnCancelListener(listener: (DeleteTipDialog) -> Unit): DeleteTipDialog {
        cancelListener = listener
        return this
    }

    fun setOnConfirmListener(listener: (DeleteTipDialog) -> Unit): DeleteTipDialog {
        confirmListener = listener
        return this
    }

    fun setButtonText(left:String = "取消",right:String = "确认"):DeleteTipDialog{
        mBinding.cancel.text = left
        mBinding.confirm.text = right
        return this
    }

    /**
     * Takes effect only after onCreate, because setOnClickListener there makes the button
     * clickable again. While it is false, taps no longer fire the confirm callback or its report.
     */
    fun setRightButtonClickable(clickable:Boolean){
        mBinding.confirm.isClickable = clickable
    }

    fun setText(text:String = "是否退出应用？"):DeleteTipDialog{
        mBinding.gameCount.text = text
        return this
    }

    /**
     * GONE removes the desc view from the layout so its space collapses.
     */
    fun goneDesc(): DeleteTipDialog{
        mBinding.desc.visibility = android.view.View.GONE
        return this
    }
}
