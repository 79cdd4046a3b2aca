/*
 * Shows either a bare line or a dated time-line label, chosen each time text is set; a non-empty
 * value is reformatted from an ISO-style timestamp into month.day.
 */
package com.engine.game.car.home.weiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.engine.game.car.databinding.ViewTimeLineBinding

class TimeLineView (context : Context, attrs: AttributeSet?) : ConstraintLayout(context,attrs){
     private val TAG="TimeLineView"
    /**
     * Attached to this layout on inflation, and initialized before the view fields below, which
     * read from it in declaration order.
     */
    private val binding = ViewTimeLineBinding.inflate(LayoutInflater.from(context),this, true)
    private val vJustLine :View = binding.vJustLine
    private val tvTime :AppCompatTextView = binding.tvTime
    private val gTimeLine :Group = binding.gTimeLine

    private fun showJustLine(){
        gTimeLine.visibility = GONE
        vJustLine.visibility = VISIBLE
    }
    private fun showTimeLine(text: String){
        gTimeLine.visibility = VISIBLE
        vJustLine.visibility = GONE
        tvTime.text = timeFormat(text)
    }

    var text: String ?= null
        set(value) {
            LogUtils.d("$TAG text = $value")
            field = value
            // Null and empty both fall back to the bare line, hiding the time group.
            if(value.isNullOrEmpty()){
                showJustLine()

            }else{
                showTimeLine(value)
            }
        }
    private fun timeFormat(date:String):String{
        val myFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZ" //2023-02-18T04:00:00.000Z
        val myFormat2 = "MM.dd"
        // A trailing Z is rewritten to +0000 because the pattern's Z letter parses a numeric
        // offset, not the literal letter.
        val parsedDate = TimeUtils.string2Date(date.replace(Regex("Z$"), "+0000"), myFormat)
        return TimeUtils.date2String(parsedDate, myFormat2)
    }

}
