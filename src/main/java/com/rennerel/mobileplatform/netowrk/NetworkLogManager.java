/*
 * Keeps one NetworkLogManager, created on the first Instance() call and returned on every later
 * one.
 */
package com.rennerel.mobileplatform.netowrk;

public class NetworkLogManager {
	
    private static NetworkLogManager instance_;
    private String curUserId;
    private String curStep;
    private Thread mThread;
	Runnable runnable = new Runnable() {  
        @Override  
        public void run() {  
        }
    };
    public NetworkLogManager(){
    }
    
    public void Initialize(){
	}

	public void sendLogToSrv(String step, String userID) {

	}
	
	public static NetworkLogManager Instance(){
		if(instance_ == null){
			instance_ = new NetworkLogManager();
		}
		return instance_;
	}
}
