/*
 * Shows an error dialog whose layout comes from view binding. The three constructor strings fill
 * the title, content and describe text views. The confirm button runs the optional callback and
 * then closes the dialog.
 */
package com.rennerel.mobileplatform.ui.gameplay.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import com.engine.game.base.dialog.BaseDialog
import com.rennerel.mobileplatform.databinding.DialogGameErrorBinding

class GameErrorDialog(
    context: Context,
    title: String,
    content: String,
    describe: String,
    val onClickConfirm: (() -> Unit)? = null
) : BaseDialog(context) {

    private val binding: DialogGameErrorBinding = DialogGameErrorBinding
        .inflate(LayoutInflater.from(context))
    private val tvTitle: AppCompatTextView = binding.tvTitle
    private val tvContent: AppCompatTextView = binding.tvContent
    private val tvDescribe: AppCompatTextView = binding.tvDescribe
    private val btnConfirm: Button = binding.btnConfirm
    init {
        setContentView(binding.root)
        tvTitle.text = title
        tvContent.text = content
        tvDescribe.text = describe
        btnConfirm.setOnClickListener {
            // A null onClickConfirm is skipped, so the button then only closes the dialog.
            onClickConfirm?.invoke()
            dismiss()
        }
    }
}
