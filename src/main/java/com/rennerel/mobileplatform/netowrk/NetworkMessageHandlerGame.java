/*
 * Turns game-connection messages into calls on the NetworkClient singleton by matching
 * Message.what against NetworkMessageType ordinals; what values outside those four are ignored.
 */
package com.rennerel.mobileplatform.netowrk;

import android.os.Handler;
import android.os.Message;

public class NetworkMessageHandlerGame extends Handler {

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == NetworkMessageType.ConnectionSuccess.ordinal()){
			NetworkClient.Instance().OnGameServerConnectionSuccess();
		}
		else if(msg.what == NetworkMessageType.ConnectionFailed.ordinal()){
			NetworkClient.Instance().OnGameServerConnectionFailed();
		}
		else if(msg.what == NetworkMessageType.Disconnection.ordinal()){
			NetworkClient.Instance().OnGameServerConnectionDisconnected();
		}
		else if(msg.what == NetworkMessageType.Recv_Packet.ordinal()){
			// Recv_Packet messages carry the received NetworkPacket in obj.
			NetworkPacket packet = (NetworkPacket)msg.obj;
			NetworkClient.Instance().OnGameServerPacket(packet);
		}
	}
}
