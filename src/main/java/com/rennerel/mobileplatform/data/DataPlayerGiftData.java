/*
 * Holds a player's haoqi and heat totals with matching level, max and process fields. Both
 * constructors start each level at 1 and each max and process at 0; only the second sets the
 * totals.
 */
package com.rennerel.mobileplatform.data;

public class DataPlayerGiftData {
	public int haoqi;
	public int heat;
	public int heat_level;
	public int haoqi_level;
	public int heat_max;
	public int haoqi_max;
	public int heat_process;
	public int haoqi_process;
	public DataPlayerGiftData(){
		haoqi = 0;
		heat = 0;
		heat_level = 1;
		haoqi_level = 1;
		heat_max = 0;
		haoqi_max = 0;
		heat_process = 0;
		haoqi_process = 0;
	}
	
	public DataPlayerGiftData(int haoqi, int heat){
		heat_level = 1;
		haoqi_level = 1;
		heat_max = 0;
		haoqi_max = 0;
		heat_process = 0;
		haoqi_process = 0;
		this.heat = heat;
		this.haoqi = haoqi;
	}
}
