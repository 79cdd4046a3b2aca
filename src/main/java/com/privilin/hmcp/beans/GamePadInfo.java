/*
 * Pairs a physical InputDevice with the virtual gamepad slot assigned to it and with an identifier
 * built from the device's descriptor, vendor id and product id. Equality and hashing delegate to
 * that identifier alone. As a result, two instances with different InputDevice objects or slots
 * are equal when their identifiers are equal.
 */
package com.privilin.hmcp.beans;

import android.os.Build;
import android.view.InputDevice;

import androidx.annotation.RequiresApi;

import java.util.Objects;

/*
 * 类名称：GamePadInfo
 * 类描述：封装了InputDevice，标示手柄与虚拟手柄映射的关系
 *
 */
public class GamePadInfo {

    /**
     * 物理手柄
     */
    public InputDevice inputDevice;

    /**
     * 虚拟手柄编号
     */
    public int slotIndex;
    /**
     * 手柄device id
     */
    public InputDeviceIdentifier identifier;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so subclass instances are never equal to this class.
        if (o == null || getClass() != o.getClass()) return false;
        GamePadInfo that = (GamePadInfo) o;
        // Two instances without an identifier, for example both built from a null device, compare
        // equal.
        return Objects.equals(identifier, that.identifier);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public int hashCode() {
        // A null identifier hashes to 0, which matches equals treating two null identifiers as
        // equal.
        return identifier != null ? identifier.hashCode() : 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public GamePadInfo(InputDevice inputDevice) {
        this.inputDevice = inputDevice;

        // A null device leaves identifier null and makes getInputDeviceId return -1.
        if (inputDevice != null) {
            identifier = new InputDeviceIdentifier(inputDevice.getDescriptor(),
                    inputDevice.getVendorId(), inputDevice.getProductId());
        }
    }

    public InputDevice getInputDevice() {
        return inputDevice;
    }

    public void setInputDevice(InputDevice inputDevice) {
        this.inputDevice = inputDevice;
    }

    public int getSlotIndex() {
        return slotIndex;
    }

    public void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public InputDeviceIdentifier getIdentifier() {
        return identifier;
    }

    /**
     * Changing the identifier changes hashCode, so an instance already stored in a hash-based set
     * or map key would no longer be found there.
     */
    public void setIdentifier(InputDeviceIdentifier identifier) {
        this.identifier = identifier;
    }

    public int getInputDeviceId() {
        if (inputDevice != null) {
            return inputDevice.getId();
        } else {
            // Returns -1 when no device is attached.
            return -1;
        }
    }

    @Override
    public String toString() {
        return "GamePadInfo{" +
                "inputDevice=" + inputDevice +
                ", slotIndex=" + slotIndex +
                ", identifier=" + identifier +
                '}';
    }
}
