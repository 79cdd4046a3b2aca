/*
 * Fallback safe-driving dialog, used when the platform service supplies none. It inflates its
 * layout binding at construction, sets that binding as content in onCreate, and routes its two
 * buttons to the inherited yes and no callbacks.
 */
package com.engine.game.base.pal.drivingcontrol

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.engine.game.base.databinding.DialogSafeDrivingBinding

/**
 * 安全驾驶弹窗
 */
class DefaultSafeDrivingDialog(context: Context) : BaseSafeDrivingDialog(context) {

    val binding = DialogSafeDrivingBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.cancel.setOnClickListener { yes?.invoke() }
        binding.confirm.setOnClickListener { no?.invoke() }
    }
}
