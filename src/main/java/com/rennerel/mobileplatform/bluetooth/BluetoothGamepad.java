/*
 * Activity that pairs the phone with a host as a Bluetooth gamepad client. onCreate registers with
 * the message dispatcher, shows a progress dialog and starts Bluetooth; if the adapter is off, a
 * discoverability request comes back through onActivityResult before initConnect runs. initConnect
 * looks up its own callback methods by reflection and hands them to the shared
 * MobilePlatformApplication connection; once the service reports ready, the activity connects as a
 * client to BluetoothGlobalData.SERVER_HOST and hides the dialog. Dispatcher messages are then
 * forwarded over that connection, and onDestroy shuts the connection down and unregisters.
 */
package com.rennerel.mobileplatform.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;
import com.rennerel.mobileplatform.message.MessageDefine;
import com.rennerel.mobileplatform.message.MessageDispatcher;
import com.rennerel.mobileplatform.message.MessageHandler;
import com.rennerel.mobileplatform.utils.LoginUtils;
import com.rennerel.tvplatform.bluetooth.core.Connection;
import com.rennerel.tvplatform.bluetooth.core.IStatusListener;
import com.rennerel.tvplatform.bluetooth.core.StatusListener;

import java.lang.reflect.Method;

public class BluetoothGamepad extends Activity implements MessageHandler {
	private TextView debugText;
	private ScrollView debugTextScrollView;
	private String TAG = "BluetoothGamepad";
	private IStatusListener serviceReadyListener;
	/**
	 * Reflected handles to this activity's callbacks; waitBeConnected passes msgReceivedMd and
	 * connLostMd to the connection.
	 */
	private Method incomingMd;
	private Method maxConnMd;
	private Method msgReceivedMd;
	private Method connLostMd;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bluetooth_gamepad_dynamic);

		// Registers for two message names, both handled in HandleMessage.
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_send_bluetooth_message);
		MessageDispatcher.Instance().RegisterHandler(this, MessageDefine.ui_show_toast);
		LoginUtils.ShowProgressDialog(this, this.getResources().getString(R.string.login_progress_title),
				this.getResources().getString(R.string.login_progress_message));

		// 初始化，蓝牙配对，蓝牙通道连接
		initBluetooth();
	}

	/**
	 * 初始化蓝牙功能
	 */
	private void initBluetooth() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (!adapter.isEnabled()) {
			Intent discoveryIntent = new Intent();
			// The discoverable request also asks the user to turn Bluetooth on; its result arrives
			// in onActivityResult under request code DISCOVER_MODE.
			discoveryIntent.setAction("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
			startActivityForResult(discoveryIntent, BluetoothGlobalData.DISCOVER_MODE);
		} else {
			// 已开启与设备配对
			initConnect();
		}
	}

	public void initConnect() {
		serviceReadyListener = new StatusListener(BluetoothGlobalData.CONN_SERVICE_READY);
		try {
			// Lookups depend on exact public method names and parameter types; a rename throws
			// NoSuchMethodException, which is only logged and leaves the affected field null.
			serviceReadyListener.setMethod(this.getClass().getMethod("OnConnectionServiceReady", new Class[] {}), this);
			incomingMd = this.getClass().getMethod("OnIncomingConnection", new Class[] { String.class });
			maxConnMd = this.getClass().getMethod("OnMaxConnectionsReached", new Class[] {});
			msgReceivedMd = this.getClass().getMethod("OnMessageReceived", new Class[] { String.class, String.class });
			connLostMd = this.getClass().getMethod("OnConnectionLost", new Class[] { String.class });
		} catch (NoSuchMethodException e) {
			LogG.d(TAG, "No Such Method Exception : onCreate :: " + e.getMessage());
		}
		// 初始化连接通道
		MobilePlatformApplication.initConnection(serviceReadyListener);
		debugTextScrollView = (ScrollView) findViewById(R.id.debugTextScrollView);
		debugText = (TextView) findViewById(R.id.debugText);
	}

	@Override
	public boolean HandleMessage(String message, Object obj, Object extra) {
		LogG.d(TAG, "HandleMessage  222222  thread:" + Thread.currentThread().getName() + "   " + message);
		// Compares by reference, so senders must pass the MessageDefine field itself or an equal
		// interned literal.
		if (message == MessageDefine.ui_send_bluetooth_message) {
			String device = "";
			if (obj != null) {
				// obj must be an Integer device index, which is sent as its decimal string; null
				// yields an empty device string.
				device = String.valueOf((Integer) obj);
			}
			LogUtils.d(TAG, "HandleMessage: device = " + device);
			sendMsg(device, (String) extra);
		}else if (message == MessageDefine.ui_show_toast) {
			try {
				Toast.makeText(this, (String) obj, Toast.LENGTH_LONG).show();
			}catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		// Returns false for every message, including those it handled.
		return false;
	}

	public void sendMsg(String device, String msg) {
		Connection conn = MobilePlatformApplication.mConnection;
		if (conn != null) {
			conn.sendMessage(device, msg);
		}
	}

	public void OnConnectionServiceReady() {
		LogG.d(TAG, "OnConnectionServiceReady");
		// Starts the client connection before hiding the progress dialog shown in onCreate.
		waitBeConnected();
		LoginUtils.HideProgressDialog();
	}

	public void OnIncomingConnection(String params) {
		LogG.d(TAG, "OnIncomingConnection :: " + params);
		LogG.d(TAG, "OnIncomingConnection");
	}

	public void OnMaxConnectionsReached() {
		LogG.d(TAG, "OnMaxConnectionsReached");
	}

	public void OnMessageReceived(String threadId, String message) {
		LogG.d(TAG, "OnMessageReceived :: " + threadId + " :: " + message);
	}

	public void OnConnectionLost(String params) {
		LogG.d(TAG, "OnConnectionLost :: " + params);
		LogG.d(TAG, "OnConnectionLost :: " + params);
	}

	public void waitBeConnected() {
		// Records client mode in shared state before connecting.
		BluetoothGlobalData.START_MODE = BluetoothGlobalData.CLIENT_MODE;
		MobilePlatformApplication.mConnection.connectAsClient(1, BluetoothGlobalData.SERVER_HOST, msgReceivedMd, connLostMd);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case BluetoothGlobalData.DISCOVER_MODE:
			// For a discoverable request, RESULT_CANCELED (0) means refused; a positive result
			// code is the granted discoverable duration.
			if ((resultCode < 0) || (resultCode == RESULT_CANCELED)) {
				// Discover Mode Fail
				Toast.makeText(this, R.string.discover_mode_disabled, Toast.LENGTH_LONG).show();
				LoginUtils.HideProgressDialog();
			} else {
				Toast.makeText(this, R.string.discover_mode_enabled, Toast.LENGTH_LONG).show();
				// 已开启与设备配对
				initConnect();
			}
			break;

		default:
			break;
		}
	}
	
	private void addDebugText(String text){
		if(debugTextScrollView != null && debugText != null){
			debugText.append(text+"\n");
			debugTextScrollView.fullScroll(ScrollView.FOCUS_DOWN);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		addDebugText("===>> KeyCode = "+keyCode);
		// Returning true consumes every key, so no other key reaches the system.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return true;
	}
	
	@Override
	public void onDestroy() {
		Connection conn = MobilePlatformApplication.mConnection;
		if (null != conn) {
			// Shuts down the application-wide connection, so the next initConnect starts over.
			conn.shutdown();
		}
		// Unregisters so the dispatcher no longer holds or calls this destroyed activity.
		MessageDispatcher.Instance().UnRegisterHandler(this);
		super.onDestroy();
	}
}
