/*
 * Callback contract that delivers playback-chain node reports, playback errors with a text
 * description, and generic messages that carry optional untyped data to a listener.
 */
package com.veltetro.movingrtc.listener

import com.veltetro.movingrtc.constants.MovingError
import com.veltetro.movingrtc.constants.MovingMessage
import com.veltetro.movingrtc.constants.MovingNode

interface TYMovingListener {
    /**
     * 播放链路节点数据上报
     */
    fun onMovingNodeReporting(movingNode: MovingNode)
    /**
     * 播放中错误
     */
    fun onMovingError(type: MovingError, des: String)

    fun onHandleMovingMessage(
        msg: MovingMessage,
        msgData: Any?
    )
}
