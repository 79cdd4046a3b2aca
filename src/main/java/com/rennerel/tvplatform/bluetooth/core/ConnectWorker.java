package com.rennerel.tvplatform.bluetooth.core;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.RemoteException;

import com.rennerel.base.LogG;
import com.rennerel.tvplatform.bluetooth.data.ConnectionData;

import java.io.IOException;

/**
 * Accepts incoming Bluetooth connections one by one and starts a MessageWorker thread for each. It
 * stops after 8 sockets, or sooner when maxConnections runs out.
 */
public class ConnectWorker implements Runnable {

	public static final String TAG = "com.longzhong.bluetooth.joystick.core.ConnectWorker";

	private IBluetoothService ibtService = null;
	private BluetoothServerSocket myServerSocket;
	private String srcApp;
	private String macAddress = "";
	private int maxConnections;

	public ConnectWorker(String anSrcApp, int anMaxConnections,
			IBluetoothService aIBluetoothService) {

		// saving parameters and applying variables
		srcApp = anSrcApp;
		maxConnections = anMaxConnections;
		ibtService = aIBluetoothService;
	}

	@Override
	public void run() {
		LogG.d("ConnectWorker::", "ConnectWorker::run()::8::" + maxConnections);
		BluetoothSocket bluetoothSocket;
		// With maxConnections at 0 or below, the loop never runs and maxConnReached fires at once.
		// Any exception ends the loop without that notification.
		try {
			// loop until max connections set are reached (at most 8 sockets)
			for (int i = 0; i < 8 && maxConnections > 0; i++) {
				// put socket into listening state
				myServerSocket = ibtService.createSocket(this.srcApp, i);
				// accept blocks until a device connects. Each server socket serves one client and
				// is then closed, so slot i always gets a fresh one.
				try {
					bluetoothSocket = myServerSocket.accept();
				} finally {
					myServerSocket.close();
				}

				// extract the mac address from opposing device
				macAddress = bluetoothSocket.getRemoteDevice().getAddress();

				// Below, the socket and thread are registered with the service before the thread
				// starts, so the entry exists when the thread begins running.
				ConnectionData.showDebug("[INFO]客户端对接成功：" + macAddress);

				// creating a thread to listen for incoming messages
				Thread messageThread = new Thread(new MessageWorker(
						macAddress, ibtService));

				// add the mac address to the dictionary of known devices
				ibtService.putAddress(macAddress, bluetoothSocket,
						messageThread);

				// starting our thread created earlier
				messageThread.start();

				// decrease available number of connections
				maxConnections--;

				// notify that an incoming connection has come in
				ibtService.incomingConn(macAddress);
			}

			// notify that we've reached max connnections
			ibtService.maxConnReached();
		} catch (IOException e) {
			LogG.i("===ConnectWorker.run()===",
					"IOException in ConnectionService:ConnectionWaiter", e);
		} catch (RemoteException e) {
			LogG.d("===ConnectWorker.run()===",
					"RemoteException in ConnectionService:ConnectionWaiter", e);
		} catch (Exception e) {
			LogG.d("===ConnectWorker.run()===",
					"Exception in ConnectionService:ConnectionWaiter", e);
		}
	}
}
