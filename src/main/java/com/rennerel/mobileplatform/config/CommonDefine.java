/*
 * Groups plain int constants by prefix: emulator save status values and room play modes, each
 * group numbered from zero with distinct values.
 */
package com.rennerel.mobileplatform.config;

public class CommonDefine {
	public static final int  EmuStatus_Undefined = 0;		//没得到玩家的状态
	public static final int  EmuStatus_MakeSaveToUpload = 1;		//需要上传
	
	public static final int RoomPlay_SinglePlay = 0;   //单人游戏
	public static final int RoomPlay_Observer = 1;     //观察模式
	public static final int RoomPlay_NetPlayer = 2;    //发起联网挑战者
	public static final int RoomPlay_NetPlayerWait = 3; //被挑战者等待开始状态
	public static final int RoomPlay_LocalSinglePlay = 4; //离线模式单机

}
