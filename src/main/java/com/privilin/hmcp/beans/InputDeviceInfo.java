package com.privilin.hmcp.beans;

/**
 * 已连接手柄的设备 id 与厂商 id；两者相同即视为同一设备
 */
public class InputDeviceInfo {
    private Integer inputDeviceId;
    private String vendorId;

    public Integer getInputDeviceId() {
        return inputDeviceId;
    }

    public void setInputDeviceId(Integer inputDeviceId) {
        this.inputDeviceId = inputDeviceId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputDeviceInfo)) return false;
        InputDeviceInfo that = (InputDeviceInfo) o;
        return java.util.Objects.equals(inputDeviceId, that.inputDeviceId) && java.util.Objects.equals(vendorId, that.vendorId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(inputDeviceId, vendorId);
    }
}
