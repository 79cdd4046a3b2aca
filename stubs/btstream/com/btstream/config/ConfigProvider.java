// Stand-in for the vendor streaming library com.btstream: holds the current BtConfig.
package com.btstream.config;

public final class ConfigProvider {
    public static volatile BtConfig config = new BtConfig();

    private ConfigProvider() {}

    public static BtConfig getConfig() {
        return config;
    }

    public static void setConfig(BtConfig c) {
        config = c;
    }
}
