package com.draletro.core.api;

/**
 * Where the SDK reaches the service (ILightPlay.setAddressConfig): the union API host, with its
 * port and scheme, and an optional address for the API host.
 */
public class AddressConfig {
    public String unionHost;
    public int unionPort;
    public boolean https = true;
    public String apiHost;

    public AddressConfig() {
    }

    public AddressConfig(String unionHost, int unionPort, boolean https) {
        this.unionHost = unionHost;
        this.unionPort = unionPort;
        this.https = https;
    }

    /** The union base URL, such as https://host:443; null without a host. */
    public String getUnionUrl() {
        if (unionHost == null || unionHost.isEmpty()) {
            return null;
        }
        String scheme = https ? "https://" : "http://";
        return unionPort > 0 ? scheme + unionHost + ":" + unionPort : scheme + unionHost;
    }
}
