/*
 * Lets a connection worker open a listening socket per accept, store each accepted socket with its
 * message thread via putAddress before starting that thread, then report the connection through
 * incomingConn and the limit through maxConnReached.
 */
package com.rennerel.tvplatform.bluetooth.core;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.RemoteException;

import java.io.IOException;

//Interface for publicly available methods of the bluetooth service

public interface IBluetoothService {

	void startSingle(String address);

	void connectionLost(String packageName) throws RemoteException;

	void putAddress(String address, BluetoothSocket bluetoothSocket,
			Thread messageThread);

	/**
	 * The worker passes indexes 0 to 7, one per accepted connection, and closes each socket after
	 * accept returns.
	 */
	BluetoothServerSocket createSocket(String srcApp,int index) throws IOException;

	void incomingConn(String macAddress) throws RemoteException;

	BluetoothSocket getSocketByAddress(String address);

	void messageReceived(String packageName, String address)	throws RemoteException;

	void startMessageThread(BluetoothSocket socket, String address);

	void maxConnReached() throws RemoteException;

	boolean contains(String address);
}
