/*
 * Reads one device's Bluetooth socket in a loop, reassembles each message and hands it, with the
 * device address, to IBluetoothService.messageReceived. The loop ends only through an exception,
 * including end of stream, which is turned into an IOException. After that, connectionLost is
 * reported once for the same address.
 */
package com.rennerel.tvplatform.bluetooth.core;

import android.bluetooth.BluetoothSocket;
import android.os.RemoteException;

import com.rennerel.base.LogG;
import com.rennerel.tvplatform.bluetooth.data.ConnectionData;

import java.io.IOException;
import java.io.InputStream;

public class MessageWorker implements Runnable {
    private String address;
    private IBluetoothService ibtService;
    public static final String TAG = "com.longzhong.bluetooth.joystick.core.MessageWorker";

    public MessageWorker(String address, IBluetoothService ibtService) {
        this.address = address;
        // A null service falls back to the static ConnectionData.bluetoothService.
        if (ibtService == null) {
            this.ibtService = ConnectionData.bluetoothService;
        } else {
            this.ibtService = ibtService;
        }
    }

    public void run() {
        LogG.d("MessageWorker", "MessageWorker :: " + this.address);
        byte[] buffer = new byte[1024];
        // If no socket is found for the address, getInputStream below throws NullPointerException;
        // the last catch logs it and then connectionLost runs.
        BluetoothSocket btSocket = this.ibtService.getSocketByAddress(this.address);
        ConnectionData.showDebug("[INFO]服务器端等待接收信息！" + this.address);
        String message = "";
        try {
            InputStream inputStream = btSocket.getInputStream();
            while (true) {
                while (true) {
                    int bytes = inputStream.read(buffer);
                    if (bytes != -1) {
                        // A full buffer whose last byte is not 0 means the message continues
                        while (bytes == buffer.length && buffer[buffer.length - 1] != 0) {
                            // Each full chunk is appended whole. For example, if reads return 1024
                            // bytes and then 477 bytes, the first chunk is kept entire and 476
                            // bytes of the second, giving 1500 characters of input.
                            message = message + new String(buffer, 0, bytes);
                            bytes = inputStream.read(buffer);
                        }
                        // The last byte of the final chunk is dropped as the message terminator; a
                        // read of 6 bytes ending in 0 yields a 5-byte message.
                        message = message + new String(buffer, 0, bytes - 1);

                        LogG.d("MessageWorker", "MessageWorker::message = " + message);
                        this.ibtService.messageReceived(this.address, message);
                        // Reset so the next message starts empty instead of carrying text from
                        // this one.
                        message = "";
                    } else {
                        // Turning end of stream into an IOException sends a normal disconnect
                        // through the same catch and on to connectionLost.
                        throw new IOException("End of stream reached");
                    }
                }
            }
        } catch (IOException e) {
            LogG.i(TAG, "IOException in BtStreamWatcher - probably caused by normal disconnection", e);
        } catch (RemoteException e) {
            LogG.d(TAG, "RemoteException in BtStreamWatcher while reading data", e);
        } catch (Exception e) {
            LogG.d(TAG, "Exception in BtStreamWatcher while reading data", e);
        }

        // Runs after whichever catch fired, so the service learns of the lost connection however
        // the loop ended.
        try {
            this.ibtService.connectionLost(this.address);
        } catch (RemoteException e) {
            LogG.d(TAG, "RemoteException in BtStreamWatcher while disconnecting", e);
        }
    }
}
