package com.rennerel.tvplatform.bluetooth.data;

import android.bluetooth.BluetoothDevice;

import com.rennerel.base.LogG;
import com.rennerel.tvplatform.bluetooth.core.IBluetoothService;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * State shared by the Bluetooth connection code: the running service, the device last bonded, the
 * address being connected (cdv) and the addresses seen so far; showDebug logs a status line.
 */
public class ConnectionData {
    public static IBluetoothService bluetoothService;
    public static BluetoothDevice bluetoothDevice;
    public static String cdv;
    private static final Set<String> devices = new LinkedHashSet<>();

    /** Whether the address was seen before; an address not seen yet is remembered. */
    public static synchronized boolean containsDevice(String address) {
        return !devices.add(address);
    }

    public static void showDebug(String text) {
        LogG.d("ConnectionData", text);
    }
}
