/*
 * Full-screen guide dialog built through getInstance, which stores the layout, an optional view to
 * highlight and some flags before the dialog is shown. On creation it inflates the stored layout,
 * wires the guide button to report a click and dismiss, and turns off cancelling by touching
 * outside. When a view is bound, a bitmap snapshot of it is placed in the layout's image slot at
 * the view's on-screen position, so the real control appears to show through the guide.
 */
package com.engine.game.car.widget

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.ImageUtils
import com.engine.game.base.dialog.BaseDialog
import com.engine.game.base.ext.setOnTouchClickListener
import com.engine.game.base.report.reportClickEvent
import com.engine.game.car.R

class FullScreenDialog private constructor(context: Context) : BaseDialog(context) {
    companion object {

        fun getInstance(
            context: Context,
            resource: Int,
            viewBind: View? = null,
            @DrawableRes viewIcon: Int? = null,
            isRecharge: Boolean = false,
            isExpand: Boolean = false,
            closeListener: (() -> Unit)? = null
        ): FullScreenDialog {
            val dialog = FullScreenDialog(context)
            dialog.resource = resource
            dialog.viewBind = viewBind
            dialog.viewIcon = viewIcon
            dialog.isRecharge = isRecharge
            dialog.isExpand = isExpand
            closeListener?.let { dialog.setOnCloseListener(it) }
            return dialog
        }
    }

    private lateinit var btnView: Button

    var viewBind: View? = null

    var resource: Int? = null

    var viewIcon: Int? = null

    private var isRecharge: Boolean = false

    private var isExpand: Boolean = false

    var showButtonIcon = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView must run before the findViewById calls below, and a null resource throws
        // here.
        setContentView(resource!!)

        btnView = findViewById(R.id.btn_guide)!!
        val ivViewTab = findViewById<ImageView>(R.id.iv_view_tab)
        btnView.setOnTouchClickListener {
            reportClickEvent("click_novice_teaching")
            dismiss()
        }
        setCanceledOnTouchOutside(false)

        viewBind?.let {
            val rect = Rect()
            it.getGlobalVisibleRect(rect)
            val bitmap = ImageUtils.view2Bitmap(viewBind)
            val layoutParams = ivViewTab?.layoutParams as ViewGroup.MarginLayoutParams
            // The left-swipe guide layout keeps its own left margin, so only the vertical position
            // is taken from the view there.
            if (resource == null || resource != R.layout.dialog_game_left_swipe_guide) {
                layoutParams.leftMargin = rect.left
            }
            layoutParams.topMargin = rect.top
            // The size is the visible rect plus 4 px each way; e.g. a rect from (100,200) to
            // (300,260) gives a 204 by 64 image at left margin 100 and top margin 200.
            layoutParams.width = rect.right - rect.left + 4
            layoutParams.height = rect.bottom - rect.top + 4
            ivViewTab.layoutParams = layoutParams
            ivViewTab.setImageBitmap(bitmap)
        }

    }

}
