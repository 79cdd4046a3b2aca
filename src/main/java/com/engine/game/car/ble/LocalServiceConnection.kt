/*
 * Logs connects and disconnects under UDPService's tag for a UDPService.bind caller. It keeps no
 * reference to the binder it receives.
 */
package com.engine.game.car.ble

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.blankj.utilcode.util.LogUtils

class LocalServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        LogUtils.d("${UDPService.TAG}.LocalServiceConnection.onServiceConnected name = $name")
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        LogUtils.d("${UDPService.TAG}.LocalServiceConnection.onServiceDisconnected name = $name")
    }
}
