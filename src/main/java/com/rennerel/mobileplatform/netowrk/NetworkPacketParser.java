/*
 * Extracts at most one complete packet per call from a receive buffer kept in write mode, and
 * leaves any partial bytes for the next read.
 */
package com.rennerel.mobileplatform.netowrk;

import com.rennerel.base.LogG;

import java.nio.ByteBuffer;

public class NetworkPacketParser {
	
	public NetworkPacket ParsePacket(ByteBuffer bb) {
		NetworkPacket packet = null;
		bb.flip();
		int limit = bb.limit();
		if (limit >= NetworkPacket.packet_header_length) {
			// Peeks the length at absolute index 8, which does not move the position that Read
			// starts from.
			int packet_len = bb.getShort(NetworkPacket.packet_length_position)
					- ProtocolDefine.PACKET_LEN_OFFSET;
			// Requires the whole packet: with limit 30 and a 10-byte payload, 10 + 22 = 32 exceeds
			// 30, so null is returned and the bytes wait.
			if (packet_len >= 0
					&& (packet_len + NetworkPacket.packet_header_length <= limit)) {
				packet = new NetworkPacket();
				packet.Read( bb );
				String desc = ProtocolDefine.GetDesc( packet.sub_cmd_);
				LogG.d(this.getClass().getName(), String.format("Receive Message:%s", desc));
			}
		}
		// Always compacts, which drops the consumed bytes and puts the buffer back in write mode
		// for the next channel read.
		bb.compact();
		return packet;
	}
	
}
