/*
 * Ties an _id to a color resource id, which Chat resolves through get_color, and to a vip level.
 */
package com.rennerel.mobileplatform.data;

public class ChatColor {
	public int _id;
	int _color;
	int _vip_level;
	public ChatColor(int id, int color, int vip_level)
	{
		_id = id;
		_color = color;
		_vip_level = vip_level;
	}
	public int get_vip_level()
	{
		return _vip_level;
	}
	
	public int get_color(){
		return _color;
	}
	
}
