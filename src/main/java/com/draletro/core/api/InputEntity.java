package com.draletro.core.api;

import android.view.InputDevice;

/** A physical input device attached to the phone or TV (ILightPlay.getAllInputDeviceInfo). */
public class InputEntity {
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_GAMEPAD = 1;
    public static final int TYPE_KEYBOARD = 2;
    public static final int TYPE_MOUSE = 3;

    public int deviceId;
    public String name = "";
    public String descriptor = "";
    public int vendorId;
    public int productId;
    public int type = TYPE_OTHER;
    /** The virtual pad this device drives in the cloud game, 0 if none. */
    public int vPadId;

    /** The kind of device from its input sources: gamepad before keyboard before mouse. */
    public static int typeOf(int sources, int keyboardType) {
        if ((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {
            return TYPE_GAMEPAD;
        }
        if ((sources & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD
                && keyboardType == InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
            return TYPE_KEYBOARD;
        }
        if ((sources & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {
            return TYPE_MOUSE;
        }
        return TYPE_OTHER;
    }

    public static InputEntity from(InputDevice device) {
        InputEntity e = new InputEntity();
        e.deviceId = device.getId();
        e.name = device.getName() == null ? "" : device.getName();
        e.descriptor = device.getDescriptor() == null ? "" : device.getDescriptor();
        e.vendorId = device.getVendorId();
        e.productId = device.getProductId();
        e.type = typeOf(device.getSources(), device.getKeyboardType());
        return e;
    }

    @Override
    public String toString() {
        return "InputEntity{id=" + deviceId + ", name=" + name + ", type=" + type
                + ", vendor=" + vendorId + ", product=" + productId + ", vPadId=" + vPadId + "}";
    }
}
