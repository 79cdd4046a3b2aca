/*
 * Reacts to Bluetooth discovery and bond-state broadcasts on behalf of a list screen. A found
 * device whose address ConnectionData does not already hold is shown as "name - address" and
 * recorded as ConnectionData.cdv. Bond changes are logged and echoed through
 * ConnectionData.showDebug, and a finished bond stores the device in
 * ConnectionData.bluetoothDevice for later use.
 */
package com.rennerel.tvplatform.bluetooth.core;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennerel.base.LogG;
import com.rennerel.tvplatform.bluetooth.data.ConnectionData;

public class BluetoothReceiver extends BroadcastReceiver
{
    private IListObject listAct;
    private String strPsw = "0";

    public BluetoothReceiver(IListObject activity) {
        listAct = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // 从Intent中获取设备对象
        BluetoothDevice dev = intent
                .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        String action = intent.getAction();
        LogG.d("BluetoothReceiver", "BluetoothReceiver.onReceive::" + action + "::" + intent.getDataString());

        if (action.equals(BluetoothDevice.ACTION_FOUND))
        {
            String address = dev.getAddress();
            // Addresses for which containsDevice returns true are skipped; cdv is overwritten each
            // time, so it keeps the last new address.
            if(!ConnectionData.containsDevice(address))
            {
                // A device with no name shows as "null - address", since string concatenation
                // turns a null name into the text null.
                listAct.add(dev.getName() + " - " + address);
                ConnectionData.cdv = address;
            }
        }
        else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
        {
            // Reads the same extra as dev, so the state checked and the address reported belong to
            // one device.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (device.getBondState())
            {
                case BluetoothDevice.BOND_NONE:
                {
                    LogG.d("BluetoothReceiver", "取消配对");
                    ConnectionData.showDebug("[INFO]取消配对" + dev.getAddress());
                    break;
                }
                case BluetoothDevice.BOND_BONDING:
                {
                    LogG.d("BluetoothReceiver", "正在配对......");
                    ConnectionData.showDebug("[INFO]正在配对" + "..." + dev.getAddress());
                    break;
                }
                case BluetoothDevice.BOND_BONDED:
                {
                    LogG.d("BluetoothReceiver", "完成配对");
                    // Only a completed bond records the device; cancelling or bonding leaves the
                    // stored device unchanged.
                    ConnectionData.bluetoothDevice = dev;
                    ConnectionData.showDebug("[INFO]完成配对" + dev.getAddress());
                    break;
                }
                default:
                    break;
            }
        }
    }
}
//=================蓝牙信息广播接收器End==========================
