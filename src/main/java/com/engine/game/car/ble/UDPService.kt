/*
 * Runs an Android service that opens a UDP socket on a system-chosen port. It answers handshake
 * packets with "200" and hands every other datagram to BLECmdDispatcher on the main thread.
 * Clients attach through bind and unBind. getQRCode puts the device IP and the bound port into a
 * link, so the port reads -1 until the socket is open. onCreate starts the receive loop, which
 * runs on the IO dispatcher, and onDestroy closes the socket and cancels the scope.
 */
package com.engine.game.car.ble

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.engine.game.base.utils.ToastUtils
import java.net.DatagramPacket
import java.net.DatagramSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UDPService : Service() {

    companion object {

        const val TAG: String = "UDPService"

        /**
         * Shared with getQRCode: it stays -1 until start() opens a socket, then holds the port the
         * system assigned.
         */
        private var sPort = -1

        @JvmStatic
        fun bind(
            context: Context,
            connection: ServiceConnection
        ) {
            LogUtils.d("$TAG  bind")
            val intent = Intent(context, UDPService::class.java)
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        }

        @JvmStatic
        fun unBind(context: Context, connection: ServiceConnection) {
            LogUtils.d("$TAG  unBind")
            context.unbindService(connection)
        }

        @JvmStatic
        fun getQRCode(): String? {
            val ipAddress = NetworkUtils.getIPAddress(true)
            if (TextUtils.isEmpty(ipAddress)) ToastUtils.showShort("IP地址不存在")

            LogUtils.d("$TAG  ipAddress  : $ipAddress  sPort : $sPort")

            return "https://mini-program.example/joy?address=$ipAddress&port=$sPort"
        }
    }

    private val mCoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var mSocket: DatagramSocket? = null

    private val mBinder = LocalBinder()
    override fun onBind(intent: Intent?): IBinder {
        return mBinder
    }

    override fun onCreate() {
        super.onCreate()
        runCatching {
            mCoroutineScope.launch {
                start()
                LogUtils.e("$TAG  onCreate.runCatching")
            }
        }.onFailure {
            LogUtils.e("$TAG  onCreate.onFailure")
        }
    }

    private suspend fun start() {
        LogUtils.d("$TAG  start")
        withContext(Dispatchers.IO) {
            try {
                // Port 0 asks the system for any free port, and each retry therefore gets a new
                // one.
                mSocket = DatagramSocket(0).also {
                    sPort = it.localPort

                    LogUtils.d("$TAG  " + "port:" + sPort)
                }

                // The packet and its buffer are reused for every datagram. copyOf trims to the
                // received length, so a short packet fails the 17-byte checks that follow.
                val data = ByteArray(17)
                val receivePacket = DatagramPacket(data, data.size)
                while (true) {
                    mSocket?.receive(receivePacket)
                    val content = receivePacket.data.copyOf(receivePacket.length)
                    val array = content.contentToString()
                    LogUtils.d("$TAG  receive：$array")
                    // The "200" reply goes back to the sender's address and port, and the
                    // handshake packet is not dispatched.
                    if (handshake(content)){
                        val buf = "200".toByteArray()
                        val sendPacket = DatagramPacket(buf, buf.size, receivePacket.address, receivePacket.port)
                        mSocket?.send(sendPacket)
                        LogUtils.d("$TAG  send 200")
                        continue
                    }
                    // The IO loop suspends until dispatch finishes on Main, so packets are handled
                    // one at a time in arrival order.
                    withContext(Dispatchers.Main) {
                        BLECmdDispatcher.dispatch(content)
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("$TAG  isActive: $isActive", e.message)
                // While the scope is still active, any failure, including failed socket creation,
                // waits one second and then calls start() again.
                if (isActive) {
                    delay(1_000)
                    start()
                }
            }
        }
    }

    private fun handshake(data: ByteArray): Boolean {
        // Only a 17-byte packet whose first byte is 0x9C counts as a handshake. As a signed byte,
        // 0x9C is -100.
        val action = if (data.size == 17) data[0] else -1
        return action == 0x9C.toByte()
    }

    /**
     * Lets a bound client get this service instance back from the IBinder returned by onBind.
     */
    inner class LocalBinder : Binder() {
        fun getService(): UDPService = this@UDPService
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d("$TAG  onDestroy")
        mSocket?.close()
        mCoroutineScope.cancel()
    }
}
