package com.rennerel.tvplatform.bluetooth.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.bluetooth.BluetoothGlobalData;

import java.lang.reflect.Method;

/**
 * Client side of the Bluetooth service. It binds to the service, forwards calls through
 * IConnection, and turns the service's callbacks into reflective calls via StatusListener.
 */
public class Connection {

	public static final String TAG = "com.rennerel.tvplatform.controller.bluetooth.core.Connection";

	private IConnection btConn = null;
	private Context adContext = null;
	private ServiceConnection serviceConn = null;
	private IStatusListener incomingConn = null;
	private IStatusListener maxConnReached = null;
	private IStatusListener messageReceived = null;
	private IStatusListener connLost = null;
	private IConnectionCallback btConnCallback = null;
	private String packageName = "";
	private boolean isStarted = false;
	private IStatusListener connServiceReady;

	/**
	 * Held by the service-connection callbacks while they change btConn and isStarted.
	 */
	private final Object startLock = new Object();

	/**
	 * Binding is asynchronous, so methods called right after construction see isStarted as false
	 * and return 1 or an empty string. Wait for connServiceReady first.
	 */
	public Connection(Context aContext, IStatusListener aConnServiceReady) {
		connServiceReady = aConnServiceReady;

		// get the application context
		adContext = aContext.getApplicationContext();

		// get the package name of the current application from context
		packageName = aContext.getPackageName();

		// defining the listener used to access the iBT Service
		serviceConn = new ServiceConnection() {
			public void onServiceConnected(ComponentName className,
					IBinder service) {
				synchronized (startLock) {
					// we've successfully linked to our BT Service
					btConn = IConnection.Stub.asInterface(service);
					// Every gated method returns 1 or an empty string until this is set.
					isStarted = true;

					// return status event
					if (connServiceReady != null) {
						connServiceReady.statusEventHandler();
					}
				}
			}

			// Delivered when the service process is lost. Calls on the dead binder then throw
			// DeadObjectException, a RemoteException, which is only logged.
			public void onServiceDisconnected(ComponentName className) {
				synchronized (startLock) {
					try {
						// should properly disconnect from Service
						isStarted = false;
						btConn.unregisterCallback(packageName);
						btConn.shutdown(packageName);
					} catch (RemoteException e) {
						LogG.d(TAG, "RemoteException in onServiceDisconnected",
								e);
					}
					btConn = null;
				}
			}
		};

		// setting up all of our listener interfaces with expected statusCode
		incomingConn = new StatusListener(BluetoothGlobalData.INCOMING_CONN);
		maxConnReached = new StatusListener(BluetoothGlobalData.MAX_CONN_REACHED);
		messageReceived = new StatusListener(BluetoothGlobalData.MESSAGE_RECEIVED);
		connLost = new StatusListener(BluetoothGlobalData.CONN_LOST);

		// create the callback that will handle the AIDL calls
		btConnCallback = new IConnectionCallback.Stub() {

			// For calls coming from another process, these methods run on a binder thread, not the
			// main thread.
			public void incomingConnection(String address)
					throws RemoteException {
				// prepare for an incoming connection
				if (incomingConn != null) {
					incomingConn.statusEventHandler(address);
				}
			}

			public void connectionLost(String address) throws RemoteException {
				// unregister connection because it was lost
				if (connLost != null) {
					connLost.statusEventHandler(address);
				}
			}

			public void maxConnectionsReached() throws RemoteException {
				// handle not being able to create more xns
				if (maxConnReached != null) {
					maxConnReached.statusEventHandler();
				}
			}

			public void messageReceived(String address, String message)
					throws RemoteException {
				// handle a message being received
				if (messageReceived != null) {
					messageReceived.statusEventHandler(address, message);
				}
			}
		};

		// attempt to bind to the bluetooth service
		bindService();
	}

	/*
	 * Registers the callbacks and asks the service to start a server for the
	 * specified number of connections (at most 8). The method returns a value
	 * > 0, which should be considered an error.
	 */
	public int startServer(int maxConnections,
			Method incomingConnCallback, Method maxConnReachedCallback,
			Method messageReceivedCallback, Method connLostCallback) {

		// Returns the service's result, or 1 when not bound, when more than 8 connections are
		// requested, or on RemoteException. Values of 0 or below are passed through unchecked.
		int result = 0;

		if (!isStarted) {
			return BluetoothGlobalData.FAILURE;
		}

		if (maxConnections > BluetoothGlobalData.MAX_SUPPORTED) {
			LogG.d(TAG, "The maximum number of allowed connections is 8");
			return BluetoothGlobalData.FAILURE;
		}

		// wire-up our listener interfaces
		this.incomingConn.setMethod(incomingConnCallback, this);
		this.maxConnReached.setMethod(maxConnReachedCallback, this);
		this.messageReceived.setMethod(messageReceivedCallback, this);
		this.connLost.setMethod(connLostCallback, this);
		LogG.d("[ STARTSERVER_4_METHODS ]",
				"The maximum number of allowed connections is "
						+ incomingConnCallback + ";" + maxConnReachedCallback
						+ ";" + messageReceivedCallback + ";"
						+ connLostCallback);
		// start our bluetooth service to listen for connections
		try {
			// register this application with the service
			LogG.d("===Connection===", "Connection.startServer::" + packageName
					+ " ; " + maxConnections);
			// The callback is registered before the server starts, so connection events it raises
			// find a listener.
			btConn.registerCallback(packageName, btConnCallback);
			result = btConn.startServer(packageName, maxConnections);
		} catch (RemoteException e) {
			LogG.d(TAG, "RemoteException in startServer", e);
			result = BluetoothGlobalData.FAILURE;
		}

		return result;
	}
	
	/*
	 * Registers the callbacks and asks the service to start a client for the
	 * specified number of connections (at most 8). The method returns a value
	 * > 0, which should be considered an error.
	 */
	public int startClient(int maxConnections,
			Method incomingConnCallback, Method maxConnReachedCallback,
			Method messageReceivedCallback, Method connLostCallback) {

		// Same checks and return values as startServer, but asks the service to act as a client.
		int result = 0;

		if (!isStarted) {
			return BluetoothGlobalData.FAILURE;
		}

		if (maxConnections > BluetoothGlobalData.MAX_SUPPORTED) {
			LogG.d(TAG, "The maximum number of allowed connections is 8");
			return BluetoothGlobalData.FAILURE;
		}

		// wire-up our listener interfaces
		this.incomingConn.setMethod(incomingConnCallback, this);
		this.maxConnReached.setMethod(maxConnReachedCallback, this);
		this.messageReceived.setMethod(messageReceivedCallback, this);
		this.connLost.setMethod(connLostCallback, this);
		LogG.d("[ STARTCLIENT_4_METHODS ]",
				"The maximum number of allowed connections is "
						+ incomingConnCallback + ";" + maxConnReachedCallback
						+ ";" + messageReceivedCallback + ";"
						+ connLostCallback);
		// start our bluetooth service as a client
		try {
			// register this application with the service
			LogG.d("===Connection===", "Connection.startClient::" + packageName
					+ " ; " + maxConnections);
			btConn.registerCallback(packageName, btConnCallback);
			result = btConn.startClient(packageName, maxConnections);
		} catch (RemoteException e) {
			LogG.d(TAG, "RemoteException in startServer", e);
			result = BluetoothGlobalData.FAILURE;
		}

		return result;
	}

	/*
	 * Asks the service to connect to the device with the specified address,
	 * using the passed messageReceivedCallback for incoming messages and the
	 * passed connLostCallback to check for a disconnect. The method returns a
	 * value which should be considered an error if > 0.
	 */
	public int connectAsServer(int connId, String remAddress,
			Method messageReceivedCallback, Method connLostCallback) {

		int result = 0;

		if (!isStarted) {
			return BluetoothGlobalData.FAILURE;
		}

		// wire-up our listener interfaces
		this.messageReceived.setMethod(messageReceivedCallback, this);
		this.connLost.setMethod(connLostCallback, this);

		try {
			LogG.d("===Connection===", "Connection.connect::" + remAddress);
			// Here the callback is registered after the connect request. If registration throws, 1
			// is returned even when the connect already succeeded.
			result = btConn.connectAsServer(connId, packageName,remAddress);

			// register for this device's callbacks
			btConn.registerCallback(packageName, btConnCallback);
		} catch (RemoteException e) {
			LogG.d(TAG, "RemoteException in connect", e);
			result = BluetoothGlobalData.FAILURE;
		}

		return result;
	}
	/*
	 * Asks the service to connect to the device with the specified address,
	 * using the passed messageReceivedCallback for incoming messages and the
	 * passed connLostCallback to check for a disconnect. The method returns a
	 * value which should be considered an error if > 0.
	 */
	public int connectAsClient(int connId,String remAddress,
			Method messageReceivedCallback, Method connLostCallback) {

		int result = 0;

		if (!isStarted) {
			return BluetoothGlobalData.FAILURE;
		}

		// wire-up our listener interfaces
		this.messageReceived.setMethod(messageReceivedCallback, this);
		this.connLost.setMethod(connLostCallback, this);

		try {
			LogG.d("===Connection===", "Connection.connect::" + remAddress);
			// Same order and failure rule as connectAsServer.
			result = btConn.connectAsClient(connId, packageName,remAddress);

			// register for this device's callbacks
			btConn.registerCallback(packageName, btConnCallback);
		} catch (RemoteException e) {
			LogG.d(TAG, "RemoteException in connect", e);
			result = BluetoothGlobalData.FAILURE;
		}

		return result;
	}
	

	public void createBond(String remAddress) {
		IConnection conn = btConn;
		if (conn == null) {
			return;
		}
		try {
			// Failures are only logged, and the caller gets no result.
			conn.createBond(remAddress);
		} catch (RemoteException e) {
			LogG.d(TAG, "RemoteException in connect", e);
		}

	}

	// sends a message to the device having the specified address
	public int sendMessage(String destAddress, String sendMessage) {
		LogG.d("[Connenction.sendMessage]", "sendMessage::" + sendMessage);

		// Returns 1 when not bound or when the remote call fails; otherwise returns the service's
		// own result.
		if (!isStarted) {
			return BluetoothGlobalData.FAILURE;
		}

		IConnection conn = btConn;
		if (conn == null) {
			return BluetoothGlobalData.FAILURE;
		}

		try {
			return conn.sendMessage(packageName, destAddress, sendMessage);
		} catch (RemoteException e) {
			LogG.d(TAG, "RemoteException in sendMessage", e);
		}

		return BluetoothGlobalData.FAILURE;
	}

	// broadcasts a message to all connected devices
	public int broadcastMessage(String broadcastMessage) {
		if (!isStarted) {
			return BluetoothGlobalData.FAILURE;
		}

		try {
			return btConn.broadcastMessage(packageName, broadcastMessage);
		} catch (RemoteException e) {
			LogG.d(TAG, "RemoteException in broadcastMessage", e);
		}

		return BluetoothGlobalData.FAILURE;
	}

	// gets a list of currently connected devices
	public String getConnections() {
		if (!isStarted) {
			return "";
		}

		try {
			return btConn.getConnections(packageName);
		} catch (RemoteException e) {
			LogG.d(TAG, "RemoteException in getConnections", e);
		}

		return "";
	}

	// gets the version of the service
	public int getVersion() {
		if (!isStarted) {
			return BluetoothGlobalData.FAILURE;
		}

		try {
			// 1 is also the failure value, so an unbound service reads as version 1.
			return btConn.getVersion();
		} catch (RemoteException e) {
			LogG.d(TAG, "RemoteException in getVersion", e);
		}

		return BluetoothGlobalData.FAILURE;
	}

	// gets the BT address of the service
	public String getAddress() {
		if (!isStarted) {
			return "";
		}

		try {
			return btConn.getAddress();
		} catch (RemoteException e) {
			LogG.d(TAG, "RemoteException in getAddress", e);
		}

		return "";
	}
	
	public String getName() {
		if (!isStarted) {
			return "";
		}

		try {
			return btConn.getName();
		} catch (RemoteException e) {
			LogG.d(TAG, "RemoteException in getVersion", e);
		}

		return "";
	}

	// signal to the service that we're done using it
	public void shutdown() {
		try {
			// Cleared first so the gated methods stop calling the service.
			isStarted = false;

			// Local copy, so onServiceDisconnected clearing btConn between the check and the call
			// cannot cause a null dereference.
			IConnection conn = btConn;
			if (conn != null) {
				// A RemoteException here is logged; unbindService still runs.
				conn.shutdown(packageName);
			}
		} catch (RemoteException e) {
			LogG.d(TAG, "RemoteException in shutdown", e);
		} finally {
			adContext.unbindService(serviceConn);
		}
	}

	public void bindService() {
		// creating intent used to bind to Bluetooth Service
		Intent intent = new Intent("com.rennerel.tvplatform.bluetooth.core.BLUETOOTH_SERVICE");
		intent.addCategory("com.rennerel.tvplatform.bluetooth.core.BLUETOOTH");
		intent.setClass(adContext, BluetoothService.class); // a service intent must be explicit
		// bind to BT Service
		boolean rs = adContext.bindService(intent, serviceConn,
				Context.BIND_AUTO_CREATE);
		// rs is false when no matching service is found or binding is refused. BIND_AUTO_CREATE
		// starts the service if it is not running.
		LogG.d("Connection", "========>> rs = " + rs);
	}

	public void unbind() {
		// onServiceDisconnected is not delivered for an unbind the client requests, so isStarted
		// and btConn keep their values.
		adContext.unbindService(serviceConn);
	}

}
