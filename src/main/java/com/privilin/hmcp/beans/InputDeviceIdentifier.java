package com.privilin.hmcp.beans;

/**
 * 输入设备的标识：描述符加厂商、产品 id
 */
public class InputDeviceIdentifier {
    public String descriptor;
    public int vendorId;
    public int productId;

    public InputDeviceIdentifier() {
    }

    public InputDeviceIdentifier(String descriptor, int vendorId, int productId) {
        this.descriptor = descriptor;
        this.vendorId = vendorId;
        this.productId = productId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputDeviceIdentifier)) return false;
        InputDeviceIdentifier that = (InputDeviceIdentifier) o;
        return vendorId == that.vendorId && productId == that.productId
                && java.util.Objects.equals(descriptor, that.descriptor);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(descriptor, vendorId, productId);
    }
}
