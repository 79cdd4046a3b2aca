/*
 * Shows a newer version and its notes, with update and cancel buttons styled for focus-based
 * navigation as well as touch. Tapping update swaps the button group for the progress area and
 * then runs the caller's callback. The caller then reports progress through setProgress. Listeners
 * and the content view are set up in onCreate, which runs when the dialog is first shown. The
 * binding is inflated at construction, so setVersionInfo can fill the text before show.
 */
package com.engine.game.car.version

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.closeDefaultFocusHighlight
import com.engine.game.base.ext.getDrawable
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.R
import com.engine.game.car.databinding.DialogUpdatev2Binding

class AppUpdateDialogV2(context: Context) : BaseDialog(context) {
    val binding: DialogUpdatev2Binding = DialogUpdatev2Binding.inflate(LayoutInflater.from(context))
    var onClickConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // With the default focus highlight turned off, the focus listener below is the only thing
        // that marks focus.
        binding.tvUpdate.closeDefaultFocusHighlight()
        binding.tvUpdate.setOnTouchClickListener {
            // The buttons are hidden before the callback runs, so the progress area is already
            // visible when the download starts reporting.
            binding.gBtns.visibility = View.GONE
            binding.llProgress.visibility = View.VISIBLE
            onClickConfirm?.invoke()
        }
        binding.tvUpdate.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.tvUpdate.background =
                    getDrawable(R.drawable.shape_update_version_focus)
            } else {
                // Losing focus restores the normal update background; this drawable is also the
                // button's resting look.
                binding.tvUpdate.background = getDrawable(R.drawable.shape_update_version)
            }
        }
        binding.tvCancel.closeDefaultFocusHighlight()
        binding.tvCancel.setOnTouchClickListener {
            dismiss()
        }
        binding.tvCancel.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                binding.tvCancel.background =
                    getDrawable(R.drawable.shape_update_version_cancel_focus)
            } else {
                // Unlike update, cancel has no resting background, so focus is shown only by the
                // focus drawable.
                binding.tvCancel.background = null
            }
        }
    }

    fun setVersionInfo(version: String, versionContent: String) {
        // The version is placed after a fixed prefix; for example, 2.1 gives the prefix followed
        // by V2.1.
        binding.tvVersion.text = "新版本升级 V${version}"
        binding.tvUpdateContent.text = versionContent

    }


    fun setProgress(progress: Int) {
        // The same value drives both the bar and the text, so it should be a percentage; for
        // example, 40 gives the downloaded-40% label.
        binding.downLoadProgressView.setProgress(progress)
        binding.tvProgress.text = "已下载 ${progress}%"
    }


}
