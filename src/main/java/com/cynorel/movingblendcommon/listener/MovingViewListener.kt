/*
 * Callbacks for the view: streaming quality updates, loading on or off, errors with code, message
 * and optional data, and a no-operation close.
 */
package com.cynorel.movingblendcommon.listener

import com.cynorel.movingblendcommon.bean.WYStateData

public interface MovingViewListener {
    public fun onStreamingQuality(state: WYStateData)
    public fun onLoading(loading: Boolean)
    public fun onError(code: Int, message: String, data: Any?)
    public fun onNoOperationClose()
}
