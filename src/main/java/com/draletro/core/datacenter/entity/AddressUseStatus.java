package com.draletro.core.datacenter.entity;

/** One way to reach a server (by domain, IPv6 or IPv4): its address and whether it is in use or disabled. */
public class AddressUseStatus {
    public enum ConnectType {
        domain, ipv6, ipv4
    }

    private ConnectType connectType = ConnectType.domain;
    private String address;
    private boolean inUse;
    private boolean disable;

    public ConnectType getConnectType() {
        return connectType;
    }

    public void setConnectType(ConnectType connectType) {
        this.connectType = connectType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isInUse() {
        return inUse;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    @Override
    public String toString() {
        return connectType + ":" + address + (inUse ? " inUse" : "") + (disable ? " disabled" : "");
    }
}
