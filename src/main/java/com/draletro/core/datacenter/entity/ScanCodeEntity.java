package com.draletro.core.datacenter.entity;

/** A code the app scanned (for example a QR code to join a session), handed over with AppData.setScanCodeEntity. */
public class ScanCodeEntity {
    public String code;
    /** What the code is for, as the app's scan page reports it. */
    public int type;
    public long scanTime;

    public ScanCodeEntity() {
    }

    public ScanCodeEntity(String code, int type) {
        this.code = code;
        this.type = type;
        this.scanTime = System.currentTimeMillis();
    }
}
