/*
 * Process-wide static state shared by the Bluetooth screens: status codes, connection objects, a
 * list of device addresses, a switch counter and joystick sizes derived from the screen.
 */
package com.rennerel.mobileplatform.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.rennerel.tvplatform.bluetooth.core.BluetoothService;
import com.rennerel.tvplatform.bluetooth.core.ConnectWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class BluetoothGlobalData {
	public static final String SERVER_HOST = "02:00:00:00:00:01";
	public static final int CONN_SERVICE_READY = 1;
	public static final int INCOMING_CONN = 2;
	public static final int MAX_CONN_REACHED = 3;
	public static final int MESSAGE_RECEIVED = 4;
	public static final int CONN_LOST = 5;

	public static final int DISCOVER_MODE = 35;
	public static final int MAX_SUPPORTED = 8;
	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;

	public static final String CLASS_NAME = "VisualSearchServerActivity";
	public static final String PACKAGE_NAME = "com.rennerel.mobileplatform.bluetooth";

	private static HashMap<String, Activity> activitiesByKind = new HashMap<String, Activity>();
	private static ArrayList<String> mBtDeviceAddresses = new ArrayList<String>();
	
	public static void removeActivity(String kind) {
		// Checks for the key before removing, so an unknown kind is a no-op.
		if (activitiesByKind.containsKey(kind))
			activitiesByKind.remove(kind);
	}

	public static void addDevice(String deviceAddress) {
		// Duplicates are kept; removeDevice drops only the first matching address.
		mBtDeviceAddresses.add(deviceAddress);
	}

	public static boolean containsDevice(String deviceAddress) {
		return mBtDeviceAddresses.contains(deviceAddress);
	}

	public static void removeDevice(String deviceAddress) {
		mBtDeviceAddresses.remove(deviceAddress);
	}

	public static void resetDevice() {
		mBtDeviceAddresses.clear();
	}

	public static ArrayList<String> getDevices() {
		// Returns the live list, so callers' changes alter the shared state.
		return mBtDeviceAddresses;
	}

	public static enum SettingType {
		VisualButton, ComboButton, RealButton, ViewSetting, BaseSetting
	};

	/**
	 * Null until a mode is chosen; BluetoothGamepad.waitBeConnected sets it to CLIENT_MODE.
	 */
	public static String START_MODE = null;
	public static String CLIENT_MODE = "clientmode";
	public static String SERVER_MODE = "servermode";

	public static Context context = null;
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	public static int[] joystickParams = {0, 0};

	public static String cdv = "";
	public static BluetoothService bluetoothService = null;
	public static BluetoothDevice bluetoothDevice = null;
	public static ConnectWorker connectWorker = null;

	public static String ServerID = "SERVER";
	/**
	 * The standard Bluetooth Serial Port Profile UUID.
	 */
	public static UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public static int MAX_SWITCH_COUNT = 10;
	public static int CURRENT_SWITCH_COUNT = 0;

	public static int BackViewRatio = 20;
	public static int DeadZoneRatio = 0;
	public static int ComboButtonNum = 8;

	public static void resetSwitch() {
		CURRENT_SWITCH_COUNT = 0;
	}

	public static boolean needSwitch() {
		// True once the counter reaches the limit, for example on the tenth increment with
		// MAX_SWITCH_COUNT 10.
		return CURRENT_SWITCH_COUNT >= MAX_SWITCH_COUNT;
	}

	public static void initScreenParams(int width, int height) {
		// Example: 1920 by 1080 stores width 1080 and height 1920, whatever the device
		// orientation.
		BluetoothGlobalData.screenWidth = width < height ? width : height;
		BluetoothGlobalData.screenHeight = width < height ? height : width;
		BluetoothGlobalData.initViewParams();
	}

	public static void initViewParams() {
		// Uses the smaller tenth of the two sides, for example 1080 wide gives 108.
		int gameSquareSize = BluetoothGlobalData.screenHeight / 10 > BluetoothGlobalData.screenWidth / 10 ? BluetoothGlobalData.screenWidth / 10
				: BluetoothGlobalData.screenHeight / 10;
		// With 108, the first value is 162 and the second 108.
		BluetoothGlobalData.joystickParams[0] = gameSquareSize * 3 / 2;
		BluetoothGlobalData.joystickParams[1] = gameSquareSize * 2 / 2;
	}

	public static void showDebug(String string) {
	}
}
