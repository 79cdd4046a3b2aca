/*
 * Holds one process-wide Context, which stays null until some code assigns it.
 */
package com.cynorel.netbasecommon

import android.content.Context

object NetManager {

    var mApplication: Context? = null

}
