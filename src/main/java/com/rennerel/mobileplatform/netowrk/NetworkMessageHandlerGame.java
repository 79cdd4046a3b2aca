package com.rennerel.mobileplatform.netowrk;

import android.os.Handler;
import android.os.Message;

public class NetworkMessageHandlerGame extends Handler {

	@Override
	public void handleMessage(Message m) {
		if(m.what == NetworkMessageType.ConnectionSuccess.ordinal()){
			NetworkClient.Instance().OnGameServerConnectionSuccess();
		}
		else if(m.what == NetworkMessageType.ConnectionFailed.ordinal()){
			NetworkClient.Instance().OnGameServerConnectionFailed();
		}
		else if(m.what == NetworkMessageType.Disconnection.ordinal()){
			NetworkClient.Instance().OnGameServerConnectionDisconnected();
		}
		else if(m.what == NetworkMessageType.Recv_Packet.ordinal()){
			NetworkPacket p = (NetworkPacket)m.obj;
			NetworkClient.Instance().OnGameServerPacket(p);
		}
	}
}
