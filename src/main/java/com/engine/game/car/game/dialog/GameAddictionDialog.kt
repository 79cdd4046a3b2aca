/*
 * Shows a non-cancelable notice about when minors may log in, with the allowed time range
 * highlighted in blue. The close and confirm buttons both invoke the same exit listener and then
 * report different click events. The dialog never dismisses itself, so the listener has to close
 * it. Showing the dialog also reports a page event.
 */
package com.engine.game.car.game.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import com.blankj.utilcode.util.SpanUtils
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.report.EventType
import com.engine.game.base.report.ReportUtils
import com.engine.game.car.databinding.DialogGameAddictionBinding

class GameAddictionDialog(context: Context): BaseDialog(context) {

    private val binding = DialogGameAddictionBinding.inflate(LayoutInflater.from(context))

    private var exitListener: ((Dialog)->Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // With back and outside touches disabled, the two buttons are the only way out, and both
        // go through the exit listener.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        binding.content.text = getContentText()

        // The listener runs before the report. Without a listener the click is still reported, but
        // the dialog stays open.
        binding.close.setOnTouchClickListener {
            exitListener?.invoke(this)
            ReportUtils.report("game_mini_game", EventType.CLICK,
                "game_addiction_dialog_close")
        }

        binding.confirm.setOnTouchClickListener {
            exitListener?.invoke(this)
            ReportUtils.report("game_mini_game", EventType.CLICK,
                "click_game_addiction_i_see")
        }
    }

    private fun getContentText(): SpannableStringBuilder {
        // 文案内容
        val contentText = "根据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理切实防止未成年人沉迷网络游戏的通知》，未成年玩家仅可在周"

        // The text is built from three appended pieces. setForegroundColor applies only to the
        // piece appended just before it, so only the middle time range is colored.
        return SpanUtils.with(null)
            .append(contentText)
            .append("五、周六、周日和法定节假日每日的20时至21时")
            .setForegroundColor(Color.parseColor("#35AAFF")) // 仅高亮可登录的时间段
            .append("登录游戏。")
            .create()
    }

    fun setExitListener(listener: (Dialog)->Unit): GameAddictionDialog {
        exitListener = listener
        return this
    }

    override fun show() {
        super.show()
        ReportUtils.report("game_mini_game", EventType.PAGE, "game_addiction_dialog_show")
    }
}
