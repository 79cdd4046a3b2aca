/*
 * Builds the default pull-to-refresh header and footer, with text sizes read from dimension
 * resources.
 */
package com.engine.game.base.view

import android.content.Context
import android.util.TypedValue
import com.engine.game.base.R
import com.engine.game.base.ext.getDimension
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

fun Context.getDefHeader(): ClassicsHeader {
    return ClassicsHeader(this)
        .setTextSizeTitle(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.v_20).toFloat())
        .setTextSizeTime(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.v_18).toFloat())
}

fun Context.getDefFooter(): ClassicsFooter {
    return ClassicsFooter(this)
        .setTextSizeTitle(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.v_20).toFloat())
}
