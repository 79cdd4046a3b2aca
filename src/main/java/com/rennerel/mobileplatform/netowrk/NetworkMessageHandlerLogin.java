/*
 * Turns login-connection messages into calls on the NetworkClient singleton by matching
 * Message.what against NetworkMessageType ordinals; other what values are ignored.
 */
package com.rennerel.mobileplatform.netowrk;

import android.os.Handler;
import android.os.Message;

public class NetworkMessageHandlerLogin extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == NetworkMessageType.ConnectionSuccess.ordinal()){
			NetworkClient.Instance().OnLoginServerConnectionSuccess();
		}
		else if(msg.what == NetworkMessageType.ConnectionFailed.ordinal()){
			NetworkClient.Instance().OnLoginServerConnectionFailed();
		}
		else if(msg.what == NetworkMessageType.Disconnection.ordinal()){
			NetworkClient.Instance().OnLoginServerDisconnection();
		}
		else if(msg.what == NetworkMessageType.Recv_Packet.ordinal()){
			// Recv_Packet messages carry the received NetworkPacket in obj.
			NetworkPacket packet = (NetworkPacket)msg.obj;
			NetworkClient.Instance().OnLoginServerPacket(packet);
		}
	}
}
