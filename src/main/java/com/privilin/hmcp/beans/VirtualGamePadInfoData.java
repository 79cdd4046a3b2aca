/*
 * Payload subtype carrying one virtual gamepad's cid, status, index and type as plain public
 * fields.
 */
package com.privilin.hmcp.beans;

public class VirtualGamePadInfoData extends Payload {
    public String gamepadCid;
    public int gamepadStatus;
    public int gamepadIndex;
    public int gamepadType;
}
