/*
 * Platform record that MachineInfo looks up by id, title, name or BIOS.
 */
package com.rennerel.mobileplatform.gameinfo;

/**
 * 游戏平台信息
 */
public class GamePlatformInfo {
	public int id_;
	public String name_;
	public String title_;

}
