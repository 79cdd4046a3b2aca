/*
 * Plain holder pairing a numeric id with a description string.
 */
package com.rennerel.mobileplatform.gameinfo;

public class GameDescInfo {
	public int id_;
	public String desc_;

}
