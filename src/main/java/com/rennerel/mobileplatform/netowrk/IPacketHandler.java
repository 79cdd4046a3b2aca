/*
 * Single-method contract for code that processes one received NetworkPacket.
 */
package com.rennerel.mobileplatform.netowrk;

public interface IPacketHandler {
	abstract public void HandlePacket(NetworkPacket packet_data);
}
