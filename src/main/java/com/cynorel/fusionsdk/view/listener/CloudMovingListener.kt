/*
 * Declares the callbacks through which a cloud-moving view reports game key events, node reports,
 * messages with optional payload data, and errors given as a code plus text.
 */
package com.cynorel.fusionsdk.view.listener

import android.view.KeyEvent

import com.cynorel.fusionsdk.message.CloudMovingError
import com.cynorel.fusionsdk.message.CloudMovingMessage
import com.cynorel.fusionsdk.message.CloudMovingNode

interface CloudMovingListener {
    fun onHandlerGameKeyEvent(event: KeyEvent)

    fun onMovingNodeReporting(node: CloudMovingNode)

    fun onHandleMovingMessage(message: CloudMovingMessage, data: Any?)

    fun onMovingError(errorCode: CloudMovingError, errorMsg: String)
}
