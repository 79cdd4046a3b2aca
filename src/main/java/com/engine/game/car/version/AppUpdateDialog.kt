/*
 * Shows an update prompt whose confirm button hands control to a caller-supplied callback, while
 * cancel simply dismisses. The message area keeps its base text so that download progress can be
 * appended to it on each update. The confirm label can have a file size appended to it, and its
 * clickability can be switched off while a download runs.
 */
package com.engine.game.car.version

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.car.databinding.DialogUpdateBinding

class AppUpdateDialog(context: Context) : BaseDialog(context) {
    val binding = DialogUpdateBinding.inflate(LayoutInflater.from(context))

    val ivIcon: AppCompatImageView = binding.ivIcon
    val tvTitle: AppCompatTextView = binding.tvTitle
    val tvContent: AppCompatTextView = binding.tvContent
    val tvCancel: AppCompatTextView = binding.tvCancel
    val tvConfirm: AppCompatTextView = binding.tvConfirm

    var onClickConfirm: (() -> Unit)? = null

    // Base text that download progress is appended to
    private var contentText: String = ""

    init {
        setContentView(binding.root)
        tvCancel.setOnClickListener {
            dismiss()
        }

        tvConfirm.setOnClickListener {
            onClickConfirm?.invoke()
        }
    }

    fun setContentText(content: String?) {
        // Null is stored as empty so that later progress text never starts with the word null.
        this.contentText = content ?: ""
        tvContent.text = content
    }

    fun onProgress(progress: Int) {
        // The text is rebuilt from the stored base on every call, so progress lines replace each
        // other instead of piling up; for example, 40 gives the base text, a newline and the 40%
        // line.
        tvContent.text = "$contentText\n下载中...${progress}%"
    }

    fun setFileSize(size: Int) {
        val text = tvConfirm.text.toString()
        // The size is added to whatever the label shows now; for example, 50 turns the label into
        // the label followed by (50MB).
        tvConfirm.text = "$text(${size}MB)"
    }
    
    fun setButtonClickable(clickable: Boolean) {
        // While this is false, confirm taps do not reach onClickConfirm, so a second download
        // cannot start.
        tvConfirm.isClickable = clickable
    }
}
