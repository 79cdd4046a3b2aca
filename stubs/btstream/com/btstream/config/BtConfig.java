// Stand-in for the vendor streaming library com.btstream: the library's global settings.
package com.btstream.config;

public class BtConfig {
    public boolean enableLog = false;
    /** Base URL of the assignment API; set through NxCysarioManager.Builder.setBaseUrl. */
    public String baseUrl;

    public BtConfig copy() {
        BtConfig c = new BtConfig();
        c.enableLog = enableLog;
        c.baseUrl = baseUrl;
        return c;
    }
}
