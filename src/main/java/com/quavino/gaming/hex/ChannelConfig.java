/*
 * Data channel options; CommandChannel.open copies each field when a config is given.
 */
package com.quavino.gaming.hex;

public class ChannelConfig {
    public String protocol;
    public boolean ordered;
    public int maxRetransmits;
    public int maxPacketLifeTime;
    public boolean negotiated;
    public int id;
}
