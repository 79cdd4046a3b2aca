/*
 * Callback for SDK-level events: a message constant with an optional payload, and an error
 * constant with a text description.
 */
package com.cynorel.movingblendcommon.listener

import com.cynorel.movingblendcommon.constants.MovingSDKError
import com.cynorel.movingblendcommon.constants.MovingSDKMessage

public interface MovingSDKListener {
    public fun onHandleMovingMessage(message: MovingSDKMessage, data: Any?)
    public fun onMovingError(error: MovingSDKError, message: String)
}
