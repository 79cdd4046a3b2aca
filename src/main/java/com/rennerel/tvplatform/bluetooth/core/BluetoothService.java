package com.rennerel.tvplatform.bluetooth.core;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.bluetooth.BluetoothGlobalData;
import com.rennerel.tvplatform.bluetooth.data.ConnectionData;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Bluetooth connection service that Connection binds to (action
 * com.rennerel.tvplatform.bluetooth.core.BLUETOOTH_SERVICE). It accepts (server) or opens (client)
 * RFCOMM links on the serial-port UUID, reads each link with a MessageWorker, writes messages
 * ending in a 0 byte (the terminator MessageWorker drops) and reports new links, messages and lost
 * links to the IConnectionCallback each app registered.
 */
@SuppressLint("MissingPermission")
public class BluetoothService extends Service implements IBluetoothService {
	private static final String TAG = "BluetoothService";
	private static final int VERSION = 1;

	private final Map<String, BluetoothSocket> sockets = new ConcurrentHashMap<>();
	private final Map<String, Thread> threads = new ConcurrentHashMap<>();
	private final Map<String, IConnectionCallback> callbacks = new ConcurrentHashMap<>();
	private BluetoothAdapter adapter;

	private final IConnection.Stub binder = new IConnection.Stub() {
		public String getAddress() {
			return adapter == null ? "" : adapter.getAddress();
		}

		public String getName() {
			return adapter == null ? "" : adapter.getName();
		}

		public int startServer(String packageName, int maxConnections) {
			if (adapter == null) return BluetoothGlobalData.FAILURE;
			ConnectWorker worker = new ConnectWorker(packageName, maxConnections, BluetoothService.this);
			BluetoothGlobalData.connectWorker = worker;
			new Thread(worker).start();
			return BluetoothGlobalData.SUCCESS;
		}

		// A client connects to one address at a time through connectAsClient.
		public int startClient(String packageName, int maxConnections) {
			return adapter == null ? BluetoothGlobalData.FAILURE : BluetoothGlobalData.SUCCESS;
		}

		// As server for one chosen device: wait for its connection.
		public int connectAsServer(int connId, String packageName, String address) {
			ConnectionData.cdv = address;
			return startServer(packageName, 1);
		}

		public int connectAsClient(int connId, String packageName, String address) {
			if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) return BluetoothGlobalData.FAILURE;
			ConnectionData.cdv = address;
			startSingle(address);
			return BluetoothGlobalData.SUCCESS;
		}

		public int sendMessage(String packageName, String address, String content) {
			return write(sockets.get(address), content);
		}

		public int broadcastMessage(String packageName, String content) {
			int result = BluetoothGlobalData.SUCCESS;
			for (BluetoothSocket s : sockets.values()) {
				result |= write(s, content);
			}
			return result;
		}

		public String getConnections(String packageName) {
			return String.join(",", sockets.keySet());
		}

		public int getVersion() {
			return VERSION;
		}

		public int registerCallback(String packageName, IConnectionCallback callback) {
			callbacks.put(packageName, callback);
			return BluetoothGlobalData.SUCCESS;
		}

		public int unregisterCallback(String packageName) {
			callbacks.remove(packageName);
			return BluetoothGlobalData.SUCCESS;
		}

		public void shutdown(String packageName) {
			callbacks.remove(packageName);
			if (!callbacks.isEmpty()) return;
			for (String address : sockets.keySet()) {
				close(address);
			}
		}

		public void createBond(String address) {
			if (adapter != null) adapter.getRemoteDevice(address).createBond();
		}

		public int hasStartDiscovery() {
			return adapter != null && adapter.isDiscovering() ? 1 : 0;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		adapter = BluetoothAdapter.getDefaultAdapter();
		ConnectionData.bluetoothService = this;
		BluetoothGlobalData.bluetoothService = this;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		for (String address : sockets.keySet()) {
			close(address);
		}
		ConnectionData.bluetoothService = null;
		BluetoothGlobalData.bluetoothService = null;
		super.onDestroy();
	}

	private int write(BluetoothSocket socket, String content) {
		if (socket == null) return BluetoothGlobalData.FAILURE;
		try {
			OutputStream out = socket.getOutputStream();
			byte[] text = content.getBytes(StandardCharsets.UTF_8);
			byte[] data = new byte[text.length + 1];
			System.arraycopy(text, 0, data, 0, text.length);
			out.write(data);
			out.flush();
			return BluetoothGlobalData.SUCCESS;
		} catch (IOException e) {
			LogG.d(TAG, "write failed", e);
			return BluetoothGlobalData.FAILURE;
		}
	}

	private void close(String address) {
		BluetoothSocket socket = sockets.remove(address);
		threads.remove(address);
		if (socket == null) return;
		try {
			socket.close();
		} catch (IOException e) {
			LogG.d(TAG, "close failed", e);
		}
	}

	/** Opens a link to the device at address on a worker thread and starts reading it. */
	@Override
	public void startSingle(final String address) {
		new Thread(() -> {
			try {
				BluetoothDevice device = adapter.getRemoteDevice(address);
				adapter.cancelDiscovery();
				BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BluetoothGlobalData.uuid);
				try {
					socket.connect();
				} catch (IOException e) {
					try {
						socket.close();
					} catch (IOException closeError) {
						LogG.d(TAG, "close failed", closeError);
					}
					throw e;
				}
				startMessageThread(socket, address);
				incomingConn(address);
			} catch (IOException | RemoteException | RuntimeException e) {
				LogG.d(TAG, "connect to " + address + " failed", e);
			}
		}).start();
	}

	@Override
	public void connectionLost(String address) throws RemoteException {
		close(address);
		for (IConnectionCallback cb : callbacks.values()) cb.connectionLost(address);
	}

	@Override
	public void putAddress(String address, BluetoothSocket bluetoothSocket, Thread messageThread) {
		sockets.put(address, bluetoothSocket);
		threads.put(address, messageThread);
	}

	@Override
	public BluetoothServerSocket createSocket(String srcApp, int index) throws IOException {
		return adapter.listenUsingRfcommWithServiceRecord(srcApp, BluetoothGlobalData.uuid);
	}

	@Override
	public void incomingConn(String macAddress) throws RemoteException {
		for (IConnectionCallback cb : callbacks.values()) cb.incomingConnection(macAddress);
	}

	@Override
	public BluetoothSocket getSocketByAddress(String address) {
		return sockets.get(address);
	}

	/** MessageWorker passes the sender's address and the message text. */
	@Override
	public void messageReceived(String address, String message) throws RemoteException {
		for (IConnectionCallback cb : callbacks.values()) cb.messageReceived(address, message);
	}

	@Override
	public void startMessageThread(BluetoothSocket socket, String address) {
		Thread messageThread = new Thread(new MessageWorker(address, this));
		putAddress(address, socket, messageThread);
		messageThread.start();
	}

	@Override
	public void maxConnReached() throws RemoteException {
		for (IConnectionCallback cb : callbacks.values()) cb.maxConnectionsReached();
	}

	@Override
	public boolean contains(String address) {
		return sockets.containsKey(address);
	}
}
