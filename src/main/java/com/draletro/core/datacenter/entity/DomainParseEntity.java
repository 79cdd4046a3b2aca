package com.draletro.core.datacenter.entity;

import java.util.concurrent.CopyOnWriteArrayList;

/** One server entry and the ways to reach it (domain, IPv6, IPv4), tried in that order. */
public class DomainParseEntity {
    public CopyOnWriteArrayList<AddressUseStatus> mAddressUseStatuses = new CopyOnWriteArrayList<>();

    public void setAddressUseStatuses(CopyOnWriteArrayList<AddressUseStatus> addressUseStatuses) {
        this.mAddressUseStatuses = addressUseStatuses;
    }

    @Override
    public String toString() {
        return "DomainParseEntity" + mAddressUseStatuses;
    }
}
