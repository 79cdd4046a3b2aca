/*
 * A RelativeLayout that inflates the pad-setting menu layout and passes taps on its six buttons,
 * plus user drags of its seek bar, to one GameSettingMenuListener. The move, size and alpha
 * buttons also work as a one-of-three selection: a tap on any of them resets all three to their
 * default backgrounds, then gives the tapped one its focus background. Every handler reads
 * mListener when it fires, not when it is registered, so setListener can be called at any point
 * after construction.
 */
package com.engine.game.car.retro.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.car.R

/**
 * 手柄设置的菜单
 */
class JiejiGamePadSettingMenu @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var btnMove: View? = null
    private var btnSize: View? = null
    private var btnAlpha: View? = null
    private var settingSeekBar: SeekBar? = null


    /**
     * Each button key maps to two background drawables: index 0 is the default one and index 1 is
     * the focus one. The keys must match the strings passed to updateBtnIcon, or the !! lookup
     * there throws.
     */
    private val btnIcons = mapOf(
        "btnMove" to intArrayOf(R.drawable.game_pad_setting_btn_move_default,R.drawable.game_pad_setting_btn_move_focus),
        "btnSize" to intArrayOf(R.drawable.game_pad_setting_btn_size_default,R.drawable.game_pad_setting_btn_size_focus),
        "btnAlpha" to intArrayOf(R.drawable.game_pad_setting_btn_alpha_default,R.drawable.game_pad_setting_btn_alpha_focus),
        "btnReset" to intArrayOf(R.drawable.game_pad_setting_btn_reset_default,R.drawable.game_pad_setting_btn_reset_focus),
        "btnExit" to intArrayOf(R.drawable.game_pad_setting_btn_exit_default,R.drawable.game_pad_setting_btn_exit_focus),
        "btnSave" to intArrayOf(R.drawable.game_pad_setting_btn_save_default,R.drawable.game_pad_setting_btn_save_focus),
    )

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.game_setting_menu_v2, this)
        settingSeekBar = findViewById<SeekBar?>(R.id.settingSeek)
        settingSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // setSeekBarProcess changes progress in code, which arrives here with fromUser
                // false. That change is therefore not sent back to the listener.
                if (fromUser) {
                    // The id argument is always 0 from this class.
                    mListener?.onSeekBarProgressChanged(progress, 0)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        btnMove = findViewById(R.id.btnMove)
        btnMove?.setOnTouchClickListener {
            mListener?.onSettingMoveClick()
            // The listener runs before the backgrounds are repainted.
            updateBtnIcon(it,"btnMove")
        }
        btnSize = findViewById(R.id.btnSize)
        btnSize?.setOnTouchClickListener {
            mListener?.onSettingSizeClick()
            updateBtnIcon(it,"btnSize")
        }
        btnAlpha = findViewById(R.id.btnAlpha)
        btnAlpha?.setOnTouchClickListener {
            mListener?.onSettingAlphaClick()
            updateBtnIcon(it,  "btnAlpha")
        }
        // Reset, exit and save only notify the listener and leave every button background
        // unchanged.
        findViewById<View?>(R.id.btnReset)
            ?.setOnTouchClickListener {
                mListener?.onSettingResetClick()
            }
        findViewById<View?>(R.id.btnExit)
            ?.setOnTouchClickListener {
                mListener?.onSettingExitClick()
            }
        findViewById<View?>(R.id.btnSave)
            ?.setOnTouchClickListener {
                mListener?.onSettingSaveClick()
            }
    }

    fun setListener(listener: GameSettingMenuListener?) {
        this.mListener = listener
    }

    /**
     * Sets the progress without calling onSeekBarProgressChanged, then makes the bar visible.
     */
    fun setSeekBarProcess(processAlpha: Int) {
        settingSeekBar?.setProgress(processAlpha)
        settingSeekBar?.setVisibility(VISIBLE)
    }

    /**
     * This initializer runs after the init block. If init ever assigned a listener, this line
     * would set it back to null.
     */
    private var mListener: GameSettingMenuListener? = null

    interface GameSettingMenuListener {
        fun onSettingMoveClick()
        fun onSettingSizeClick()
        fun onSettingAlphaClick()
        fun onSettingResetClick()
        fun onSettingExitClick()
        fun onSettingSaveClick()

        fun onSeekBarProgressChanged(progress: Int, id: Int)
    }

    /**
     * Example: after a tap on btnSize, all three selectable buttons get index 0, and then btnSize
     * gets game_pad_setting_btn_size_focus.
     */
    private fun updateBtnIcon(view: View, btnId: String){
        try {
            btnMove?.setBackgroundResource(btnIcons["btnMove"]!![0])
            btnSize?.setBackgroundResource(btnIcons["btnSize"]!![0])
            btnAlpha?.setBackgroundResource(btnIcons["btnAlpha"]!![0])
            view.setBackgroundResource(btnIcons[btnId]!![1])
        }catch (t:Throwable){
            LogUtils.e("JiejiGamePadSettingMenu onFailure:"+t)
        }
    }
}
