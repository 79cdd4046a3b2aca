/*
 * Listener for success, error and node reports, each tagged with the ModuleType that raised it.
 */
package com.veltetro.movingrtc.interfaces.epic

import com.veltetro.movingrtc.constants.MovingNode
import com.veltetro.movingrtc.socket.data.ModuleType

/** 内部向外的接口，业务可以覆盖相关函数，
 * 接口向外与PaaS对外基本统一，但函数名也可以不一致 */
interface ObservableEpicToMovingSDKListener<T> {
    fun onEpicSuccess(module: ModuleType, message: T, data: Any?)
    fun onEpicError(module: ModuleType, message: T, data: Any?)
    /**
     * Node reports carry a MovingNode and no message or extra data.
     */
    fun onNodeReporting(module: ModuleType, node: MovingNode)
}
