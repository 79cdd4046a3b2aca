package com.engine.game.base.view

import android.content.Context
import com.engine.game.base.R
import com.engine.game.base.ext.getDimension
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

/**
 * Shared default refresh header with title and time text sizes taken from dimension resources.
 */
fun Context.getDefHeader(): ClassicsHeader {
    return ClassicsHeader(this)
        .setTextSizeTitle(getDimension(R.dimen.v_20))
        .setTextSizeTime(getDimension(R.dimen.v_18))
}

/**
 * The footer only sets the title size.
 */
fun Context.getDefFooter(): ClassicsFooter {
    return ClassicsFooter(this)
        .setTextSizeTitle(getDimension(R.dimen.v_20))
}
