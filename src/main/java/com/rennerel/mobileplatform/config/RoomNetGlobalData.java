/*
 * Static holder for the screen size and shared display and message constants used across the app.
 */
package com.rennerel.mobileplatform.config;

public class RoomNetGlobalData {
    static public int screenWidth;
    static public int screenHeight;
    
    static public int CHAT_MESSAGE_MAX_LINES = 100;

    static public int LINE_FRAME_OUT_OFFSET = 3;

    static public int MIDWAY_PLAY = 0x01;
    static public int MIDWAY_OBSERVE = 0x02;
    static public int MIDWAY_GETSAVE = 0x03;
    static public int MIDWAY_CANCELQUEUE = 0x04;
    static public int MIDWAY_AUTOJOIN = 0x05;
    static public int MIDWAY_AUTOJOIN_ACK = 0x06;
    static public int MIDWAY_AUTOKICK = 0x07;
    static public int MIDWAY_CLEAR = 0x08;
    
    static public float TEXT_STROKE = 0.3f;
    
    static public void initScreenParams(int width, int height){
    	// The shorter side is stored as width and the longer as height, for example 1920 by 1080
    	// gives width 1080 and height 1920.
    	RoomNetGlobalData.screenWidth = Math.min(width, height);
    	RoomNetGlobalData.screenHeight = Math.max(width, height);
    }
    
    static public void adjustScreenParams(){
    	// Swaps width and height, so calling it twice restores the original values.
    	int temp = RoomNetGlobalData.screenWidth;
		RoomNetGlobalData.screenWidth = RoomNetGlobalData.screenHeight;
		RoomNetGlobalData.screenHeight = temp;
    }

}
