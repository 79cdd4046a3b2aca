package com.engine.game.car.game.view

import android.content.Context
import android.os.Bundle
import android.widget.SeekBar

import com.engine.game.base.dialog.BaseDialog
import com.engine.game.car.R
import com.engine.game.car.databinding.DialogVolumeControllerBinding

/**
 * The ShanDW game's volume panel: a slider for the media volume in percent. Each change is handed
 * to the listener (VolumeManager sets the stream volume from it).
 */
class VolumeControllerDialog(context: Context) : BaseDialog(context) {

    private val binding = DialogVolumeControllerBinding.inflate(layoutInflater)
    private var onSetVolume: ((Int) -> Unit)? = null
    private var volume = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.volumeLevelView.max = 100
        showVolume()
        binding.volumeLevelView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                change(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // The icon mutes; pressed again while muted it goes back to half volume.
        binding.ivVolume.setOnClickListener { change(if (volume == 0) 50 else 0) }
    }

    fun setVolume(pct: Int) {
        volume = pct.coerceIn(0, 100)
        showVolume()
    }

    fun setOnSetVolume(listener: (Int) -> Unit) {
        onSetVolume = listener
    }

    private fun change(pct: Int) {
        setVolume(pct)
        onSetVolume?.invoke(volume)
    }

    private fun showVolume() {
        binding.volumeLevelView.progress = volume
        binding.tvVolume.text = "$volume%"
        binding.ivVolume.setImageResource(if (volume == 0) R.drawable.ic_shandw_mute else R.drawable.ic_shandw_volume)
    }
}
