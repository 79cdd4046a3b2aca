package com.rennerel.mobileplatform.netowrk;

import android.os.Handler;
import android.os.Message;

public class NetworkMessageHandlerLogin extends Handler {
	@Override
	public void handleMessage(Message m) {
		if(m.what == NetworkMessageType.ConnectionSuccess.ordinal()){
			NetworkClient.Instance().OnLoginServerConnectionSuccess();
		}
		else if(m.what == NetworkMessageType.ConnectionFailed.ordinal()){
			NetworkClient.Instance().OnLoginServerConnectionFailed();
		}
		else if(m.what == NetworkMessageType.Disconnection.ordinal()){
			NetworkClient.Instance().OnLoginServerDisconnection();
		}
		else if(m.what == NetworkMessageType.Recv_Packet.ordinal()){
			NetworkPacket p = (NetworkPacket)m.obj;
			NetworkClient.Instance().OnLoginServerPacket(p);
		}
	}
}
