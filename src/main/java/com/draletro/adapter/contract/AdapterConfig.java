package com.draletro.adapter.contract;

/** How the adapter reports quality: mode 1 (the RTC adapter) also reports each frame gap's first and last time. */
public class AdapterConfig {
    public static int getReportMode() {
        return AdapterContract.getProtocol() == 1 ? 1 : 0;
    }
}
