/*
 * Connection events that the handlers compare by ordinal with Message.what, so reordering the
 * constants changes which callback runs.
 */
package com.rennerel.mobileplatform.netowrk;

public enum NetworkMessageType{
	ConnectionSuccess,
	ConnectionFailed,
	Disconnection,
	Recv_Packet,
}
