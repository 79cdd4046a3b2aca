/*
 * Owns one NetworkThread at a time. Conntect creates, initializes and starts it, and Shutdown
 * stops it and drops the reference. IsConnected and Send forward to the thread, so they need a
 * successful Conntect first.
 */
package com.rennerel.mobileplatform.netowrk;

import android.os.Handler;

import java.nio.ByteBuffer;

public class NetworkSystem {
	NetworkThread network_thread_;

	public boolean Initialize() {
		return true;
	}
	
	public boolean Conntect(String ip, int port, Handler handler) {
		network_thread_ = new NetworkThread(ip, port, handler);
		if(  !network_thread_.Initialize() ) {
			return false;
		}
		
		network_thread_.start();
		
		return true;
	}
	
	public void Shutdown() {		
		if( network_thread_!=null ) {
			network_thread_.Shutdown();
			// Clearing the reference makes a second Shutdown do nothing.
			network_thread_= null;
		}
	}
	
	public boolean IsConnected() {
		return network_thread_.IsConnected();
	}
	
	public void Send(ByteBuffer bb) {
		network_thread_.Send(bb);
	}
}
