/*
 * Hands out the shared, lazily created VirtualHandleImpl, so every create() call returns the same
 * listener.
 */
package com.veltetro.movingrtc.virtualhandle

class VirtualHandleOperator {
    companion object {
        /**
         * 创建虚拟手柄实例 [VirtualHandleImpl]，是一个单例对象。
         */
        @JvmStatic
        fun create(): IVirtualHandleListener {
            return VirtualHandleImpl.instance
        }
    }
}
