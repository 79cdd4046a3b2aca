/*
 * Resets WebRTC's NetworkMonitor singleton through reflection. It reads the instance from the
 * nested InstanceHolder class, empties the native observer list and sets the observer count to
 * zero. It then destroys the NetworkChangeDetector, drops its reference and calls stopMonitoring.
 * All steps share one try block in that order, so a failure at any step skips the remaining ones
 * and is only logged.
 */
package com.veltetro.movingrtc.utils

import android.annotation.SuppressLint
import android.util.Log
import org.webrtc.NetworkMonitor

object WebRtcNetworkMonitorFix {

    @SuppressLint("PrivateApi")
    fun forceClearObserverss() {
        try {
            // 1. 获取 NetworkMonitor 的单例实例
            val instanceHolder = Class.forName("org.webrtc.NetworkMonitor\$InstanceHolder")
            val instanceField = instanceHolder.getDeclaredField("instance")
            instanceField.isAccessible = true
            // The field is static, so get takes null as its receiver.
            val monitor = instanceField.get(null)

            // 2. 强制清空观察者列表
            val observerField = monitor.javaClass.getDeclaredField("nativeNetworkObservers")
            observerField.isAccessible = true
            // If the field does not hold a MutableList, the safe cast gives null, clearing is
            // skipped and the later steps still run.
            val observerList = observerField.get(monitor) as? MutableList<*>
            observerList?.clear()

            // 3. 重置观察者数量
            val numObserversField = monitor.javaClass.getDeclaredField("numObservers")
            numObserversField.isAccessible = true
            numObserversField.setInt(monitor, 0)

            // 4. 强制销毁底层的 NetworkChangeDetector
            val detectorField = monitor.javaClass.getDeclaredField("networkChangeDetector")
            detectorField.isAccessible = true
            val detector = detectorField.get(monitor)

            if (detector != null) {
                // 调用 destroy 方法
                val destroyMethod = detector.javaClass.getMethod("destroy")
                destroyMethod.invoke(detector)
            }

            // 将持有的 Detector 引用置空
            detectorField.set(monitor, null)

            // 5. 调用 stopMonitoring 重置状态
            NetworkMonitor.getInstance().stopMonitoring()

            Log.i("WebRtcNetworkMonitorFix", "NetworkMonitor cleared successfully")

        } catch (e: Throwable) {
            Log.e("WebRtcNetworkMonitorFix", "Reflection failed", e)
            // 此处不抛出异常
        }
    }
}
