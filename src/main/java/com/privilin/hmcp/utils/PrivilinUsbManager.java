/*
 * Drives vibration on a game controller that may be attached by USB, by Bluetooth LE, or both.
 * attach() must run first: it gets the UsbManager, registers a broadcast receiver, binds the USB
 * device, opens GATT connections to bonded devices that are already connected, and creates the
 * retry Handler. On the USB side, the first device that matches the vendor and product ids has its
 * second interface claimed, and writes go by bulk transfer to that interface's OUT endpoint;
 * permission requests come back through the receiver. On the BLE side, the GATT whose services
 * include SERVICE_UUID with the MESSAGE_UUID characteristic becomes the write target. vibrator()
 * puts the same buffer on both paths and resends a BLE stop every 150 ms until the write is
 * accepted, and detach() releases everything.
 */
package com.privilin.hmcp.utils;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.view.InputDevice;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PrivilinUsbManager {
    private String TAG = "PrivilinUsbManager";
    private Context mCtx;
    private UsbManager mUsbManager;
    /**
     * This is non-null only while the USB device is open; the detach broadcast and
     * unRegisterReceiver() clear it.
     */
    private UsbDeviceConnection mAyxUsbConnection;
    private UsbInterface mAyxUsbInterface;
    /**
     * It is compared by string equality with UUID.toString(), which produces lowercase, so this
     * constant has to stay lowercase.
     */
    private final String SERVICE_UUID = "00007310-0000-1000-8000-00805f9b34fb";
    private final String MESSAGE_UUID = "00007312-0000-1000-8000-00805f9b34fb";
    private final int VENDOR_AYX = 8380;
    private final int PID_AYX = 20542;
    private final int PID_BT = 20551;
    /**
     * This custom action is the one the permission PendingIntent fires, and registerReceiver()
     * adds it to the filter so the result reaches mReceiver.
     */
    private final String ACTION_USB_PERMISSION = "com.privilin.USB_PERMISSION";
    /**
     * Collects every GATT that checkBlueDevice() opens, whether it matched or not, so that
     * unRegisterReceiver() can close them all; initBlueDevice() replaces the list on each attach.
     */
    private List<BluetoothGatt> blueGattList;
    /**
     * This is the current BLE write target, set only in onServicesDiscovered, and a later matching
     * device replaces an earlier one.
     */
    private BluetoothGatt bluetoothGatt;

    /**
     * This is the Message.what code for the delayed stop resend.
     */
    private int CLOSE_VIBRATOR = 34;
    private BluetoothGattCharacteristic bluetoothGattCharacteristic;
    private boolean isAttach;
    private Handler mHandler;
    /**
     * The USB and BLE writes share this buffer and overwrite only indexes 2 and 3 with the left
     * and right levels, so every write happens while holding this instance's monitor.
     */
    private byte[] vibrationMsg = new byte[]{0x02, 0x08, 0x00, 0x00, 0x00, 0x00};


    /**
     * A second call only logs until detach() resets isAttach.
     */
    public synchronized void attach(Context ctx) {
        if (isAttach) {
            LogUtils.i(TAG, "UsbManager has been attached");
            return;
        }
        if (ctx == null) {
            LogUtils.e(TAG, "UsbManager attach error  ctx is null");
            return;
        }
        LogUtils.i(TAG, "UsbManager attach()");
        mCtx = ctx;
        isAttach = true;
        // This is set before registerReceiver() and bindAyxDevice() because bindAyxDevice() reads
        // it at once.
        mUsbManager = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        registerReceiver();
        bindAyxDevice();
        initBlueDevice();
        // The no-argument Handler binds to the calling thread's Looper, so attach() must run on a
        // thread that has one, and the stop retries run on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Retries stop once a write is accepted, when no BLE target is bound, or after
                // detach() clears isAttach.
                if (msg.what == CLOSE_VIBRATOR) {
                    //send the close command again until it is written
                    synchronized (PrivilinUsbManager.this) {
                        // Each retry rechecks isAttach and the GATT under the lock; a write that
                        // returns false schedules another try 150 ms later.
                        if (isAttach && bluetoothGatt != null && !blueVibrator((byte) 0, (byte) 0)) {
                            startCloseVibHandle();
                        }
                    }
                }
            }
        };
    }

    /**
     * A receiver registered without a Handler gets its broadcasts on the main thread.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.i(TAG, "usbService=" + action + ";" + intent.toString());

            //Support USB_PERMISSION,USB_DEVICE_ATTACHED,USB_DEVICE_DETACHED,ACL_CONNECTED
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                // Only the vendor id is checked here, because bindAyxDevice() rescans the device
                // list and applies the product id check itself.
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (device.getVendorId() == VENDOR_AYX) {
                    bindAyxDevice();
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (device.getVendorId() == VENDOR_AYX) {
                    LogUtils.e(TAG, "detach ayx device");
                    if (mAyxUsbConnection != null) {
                        // The claimed interface is released before the connection is closed.
                        mAyxUsbConnection.releaseInterface(mAyxUsbInterface);
                        mAyxUsbConnection.close();
                    }
                    mAyxUsbConnection = null;
                }
            } else if (ACTION_USB_PERMISSION.equals(action)) {//permission result
                LogUtils.i(TAG, "request permisson result = " + intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
                // After a grant, binding runs again and now passes the hasPermission() check,
                // which opens the connection.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    bindAyxDevice();
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {//bluetooth connect check
                try {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Each newly connected Bluetooth device is tried as a BLE target in the same
                    // way as those found at attach.
                    checkBlueDevice(device);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void printDevice(int deviceId) {
        InputDevice device = InputDevice.getDevice(deviceId);
        if (device != null) {
            LogUtils.i(TAG, "device=" + device.getName() + "；vendor=" + device.getVendorId() + "; pid = " + device.getProductId());
        }
    }

    private void bindAyxDevice() {
        HashMap<String, UsbDevice> deviceHashMap = mUsbManager.getDeviceList();
        LogUtils.i(TAG, " bindAyxDevice() size = " + deviceHashMap.size());
        UsbDevice device = null;
        for (UsbDevice item : deviceHashMap.values()) {
            LogUtils.i(TAG, item.toString());
            LogUtils.i(TAG, "interfaceSize=" + item.getInterfaceCount());
            // The first device in the map with this vendor id and either product id is used.
            if ((item.getVendorId() == VENDOR_AYX) && (item.getProductId() == PID_AYX || item.getProductId() == PID_BT)) {
                LogUtils.i(TAG, "find   AYX  Vendor");
                device = item;
                break;
            }
        }
        if (device != null) {
            //vibration is written to the out endpoint of the second interface
            if (device.getInterfaceCount() < 2) {
                LogUtils.e(TAG, "AYX interfaceCount error : " + device.getInterfaceCount());
                return;
            }
            // Index 1 is the second interface, which the count check above guarantees exists.
            mAyxUsbInterface = device.getInterface(1);
            for (int i = 0; i < mAyxUsbInterface.getEndpointCount(); i++) {
                // USB_DIR_OUT is the host-to-device endpoint that
                // bulkTransfer() writes to.
                if (mAyxUsbInterface.getEndpoint(i).getDirection() == UsbConstants.USB_DIR_OUT) {
                    usbEpOut = mAyxUsbInterface.getEndpoint(i);
                    break;
                }
            }
            if (mUsbManager.hasPermission(device)) {
                // Closing the previous connection first means a rebind from an attach or
                // permission broadcast replaces the connection instead of stacking a second one.
                if (mAyxUsbConnection != null) {
                    mAyxUsbConnection.close();
                }
                mAyxUsbConnection = mUsbManager.openDevice(device);
                if (mAyxUsbConnection == null) {
                    return;
                }
                // Passing true lets claimInterface force the kernel driver off the interface;
                // failure is only logged.
                if (!mAyxUsbConnection.claimInterface(mAyxUsbInterface, true)) {
                    LogUtils.e(TAG, "bind error");
                } else {
                    LogUtils.i(TAG, "bind interface success");
                }
            } else {
                LogUtils.i(TAG, "request Usb permission");
                // The result comes back as an ACTION_USB_PERMISSION broadcast, which mReceiver
                // handles.
                mUsbManager.requestPermission(device,
                        PendingIntent.getBroadcast(mCtx, 0, new Intent(ACTION_USB_PERMISSION), 0));
            }
        } else {
            LogUtils.i(TAG, "not find AYX Vendor");
        }
    }

    private UsbEndpoint usbEpOut;

    //left right : 0 --255
    public synchronized void vibrator(int left, int right) {
        LogUtils.d(TAG, "vibrator  left=" + left + ";right=" + right);
        if (left < 0) {
            left = 0;
        }
        if (right < 0) {
            right = 0;
        }
        //values of 255 and more are sent as 0xFE
        if (left >= 255) {
            left = -2;
        }
        if (right >= 255) {
            right = -2;
        }

        //USE BULK MODE
        //usb controller write msg
        try {
            if (mAyxUsbConnection != null) {
                vibrationMsg[2] = (byte) left;
                vibrationMsg[3] = (byte) right;
                // The timeout is 100 ms.
                mAyxUsbConnection.bulkTransfer(usbEpOut, vibrationMsg, vibrationMsg.length, 100);
            }
            //ble controller write msg
            if (bluetoothGatt != null && bluetoothGattCharacteristic != null) {
                blueVibrator((byte) left, (byte) right);
                if (left == 0 && right == 0) {
                    // Even a stop that is accepted the first time is resent once 150 ms later, and
                    // that resend keeps repeating only while writes return false.
                    startCloseVibHandle();
                } else {
                    // A nonzero level cancels any pending stop resend, so an earlier stop cannot
                    // cut off the new strength.
                    mHandler.removeMessages(CLOSE_VIBRATOR);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "vibrator error :" + e.getMessage());
        }

    }

    private void startCloseVibHandle() {
        //send close vibrator message after 150ms
        mHandler.removeMessages(CLOSE_VIBRATOR);
        mHandler.sendEmptyMessageDelayed(CLOSE_VIBRATOR, 150L);
    }

    /**
     * This returns false when no BLE target is bound; otherwise it returns the result of
     * writeCharacteristic.
     */
    private boolean blueVibrator(byte left, byte right) {
        //ble controller write msg
        if (bluetoothGatt != null && bluetoothGattCharacteristic != null) {
            vibrationMsg[2] = left;
            vibrationMsg[3] = right;
            bluetoothGattCharacteristic.setValue(vibrationMsg);
            boolean result = bluetoothGatt.writeCharacteristic(bluetoothGattCharacteristic);
            LogUtils.i(TAG, "vibrator value :" + left + " ;  right = " + right + " ; result = " + result);
            return result;
        }
        return false;
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // The receiver has no branch for disconnects; losing a GATT link is handled by the
        // callback's STATE_DISCONNECTED branch instead.
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(ACTION_USB_PERMISSION);
        mCtx.registerReceiver(mReceiver, intentFilter);
    }


    private void checkBlueDevice(final BluetoothDevice device) {
        try {
            LogUtils.i(TAG, "getBluetooth State" + device.getBondState() + ";name=" + device.getName());
            // Only devices that report UUIDs get a GATT connection; a null result skips the
            // device.
            if (device.getUuids() != null && mCtx != null) {
                LogUtils.i(TAG, device.getName() + ";" + device.getAddress());
                BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
                    @Override
                    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                        LogUtils.i(TAG, gatt.getDevice().getName() + "onConnectionStateChange == " + newState + ";" + status);
                        if (newState == BluetoothGatt.STATE_CONNECTED) {
                            // Service discovery starts once the link is up, and
                            // onServicesDiscovered then decides whether this device becomes the
                            // target.
                            gatt.discoverServices();
                        } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                            synchronized (PrivilinUsbManager.this) {
                                // Only the bound target is unbound; a disconnecting GATT from the
                                // list that never matched leaves the target in place.
                                if (gatt == bluetoothGatt) {
                                    bluetoothGatt = null;
                                    bluetoothGattCharacteristic = null;
                                }
                            }
                            try {
                                LogUtils.i(TAG, "Gatt close  gatt = " + gatt.toString());
                                gatt.disconnect();
                                gatt.close();
                            } catch (Exception e) {
                                LogUtils.e(TAG, "Gatt close  error = " + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                        List<BluetoothGattService> list = gatt.getServices();
                        for (BluetoothGattService bluetoothGattService : list) {
                            LogUtils.i(TAG, gatt.getDevice().getName() + "onServicesDiscovered == " + bluetoothGattService.getUuid().toString());
                            if (SERVICE_UUID.equals(bluetoothGattService.getUuid().toString())) {
                                BluetoothGattCharacteristic characteristic = bluetoothGattService.getCharacteristic(UUID.fromString(MESSAGE_UUID));
                                if (characteristic != null) {
                                    LogUtils.i(TAG, "find blue device");
                                    synchronized (PrivilinUsbManager.this) {
                                        // A newer matching device replaces the old target, and the
                                        // old GATT is disconnected and closed first.
                                        if (bluetoothGatt != null) {
                                            try {
                                                bluetoothGatt.disconnect();
                                                bluetoothGatt.close();
                                            } catch (Exception e) {
                                                LogUtils.e(TAG, "Gatt close  error = " + e.getMessage());
                                            }

                                        }
                                        bluetoothGatt = gatt;
                                        bluetoothGattCharacteristic = characteristic;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                };
                // Passing false for autoConnect makes a direct connection attempt. This local
                // variable hides the field, which is set only in onServicesDiscovered.
                BluetoothGatt bluetoothGatt = device.connectGatt(mCtx, false, bluetoothGattCallback);
                // The list is null before the first attach, so a call made then is not tracked.
                if (blueGattList != null) {
                    blueGattList.add(bluetoothGatt);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBlueDevice() {
        blueGattList = new ArrayList<>();
        try {
            BluetoothManager blueManager = (BluetoothManager) mCtx.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter blueAdapter = blueManager.getAdapter();
            if (blueAdapter != null) {
                Set<BluetoothDevice> bluetoothDeviceList = blueAdapter.getBondedDevices();
                LogUtils.i(TAG, "size = " + blueAdapter.getBondedDevices().size());
                for (BluetoothDevice device : bluetoothDeviceList) {
                    // Only bonded devices that are connected right now are tried here; any that
                    // connect later arrive through ACTION_ACL_CONNECTED.
                    if (checkBlueDeviceConnect(device)) {
                        checkBlueDevice(device);
                    } else {
                        LogUtils.e(TAG, "blueDevice :" + device.getName() + " not connected");
                    }

                }
            } else {
                LogUtils.e(TAG, "blueDevice :adapter is empty");
            }

        } catch (Exception e) {
            LogUtils.e(TAG, "blueDevice error:" + e.getMessage());
        }
    }

    private boolean checkBlueDeviceConnect(BluetoothDevice device) {
        try {
            // isConnected is looked up by reflection, and any exception makes the device count as
            // not connected.
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected",
                    (Class[]) null);
            return (Boolean) isConnectedMethod.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * This closes the USB connection, the bound GATT, and every tracked GATT before unregistering
     * the receiver.
     */
    private void unRegisterReceiver() {
        if (mAyxUsbConnection != null) {
            mAyxUsbConnection.releaseInterface(mAyxUsbInterface);
            mAyxUsbConnection.close();
            mAyxUsbConnection = null;
        }
        try{
            if(bluetoothGatt != null){
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        for (BluetoothGatt gatt : blueGattList) {
            if (gatt != null) {
                try {
                    gatt.disconnect();
                    gatt.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        blueGattList.clear();
        try {
            // unregisterReceiver throws if the receiver is not registered, and that exception is
            // caught here.
            mCtx.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Teardown runs only while attached. Clearing isAttach also stops pending stop resends, since
     * the handler checks it, and lets attach() run again.
     */
    public synchronized void detach() {
        LogUtils.i(TAG, "detach  privilinUsbManager");
        if (isAttach && mCtx != null) {
            unRegisterReceiver();
        }
        isAttach = false;
        mCtx = null;
    }

}
