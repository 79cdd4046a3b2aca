package com.privilin.hmcp.beans;

/**
 * 手柄的厂商 id 与产品 id
 */
public class GamePadId {
    public int vendorId;
    public int productId;

    public GamePadId() {
    }

    public GamePadId(int vendorId, int productId) {
        this.vendorId = vendorId;
        this.productId = productId;
    }
}
