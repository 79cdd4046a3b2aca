/*
 * Describes a gift with a per-unit price, haoqi and heat, plus quantity options added through
 * addConfig. getMessage multiplies the per-unit values by a chosen quantity. It then appends the
 * visibility label for that quantity's notify level.
 */
package com.rennerel.mobileplatform.data;

import java.util.ArrayList;
import java.util.HashMap;

public class Gift {
	
	public int _id;
	public String _name;
	public int _haoqi;
	public int _heat;
	public int _price;
	public int _res;
	public String _anima;
	public ArrayList<GiftConfig> configArrayList = new ArrayList<>();
	public HashMap<Integer, GiftConfig> configs = new HashMap<>();
	public class GiftConfig{
		public int _num;
		public int _notify;
		
		public GiftConfig(int _num, int _notify) {
			super();
			this._num = _num;
			this._notify = _notify;
		}
	}
	
	public Gift(int _id, String _name, int _haoqi, int _heat, int _price, int _res, String _anima){
		this._id = _id;
		this._name = _name;
		this._haoqi = _haoqi;
		this._heat = _heat;
		this._price = _price;
		this._res = _res;
		this._anima = _anima;
	}
	
	public void addConfig(int _num , int _notify){
		GiftConfig config = new GiftConfig(_num, _notify);
		// A repeated _num replaces the map entry but adds a second list entry, so getConfigSize
		// counts distinct quantities.
		configs.put(_num, config);
		configArrayList.add(config);
	}

	public int getConfigSize(){
		return configs.size();
	}
	
	public String getMessage(int _num){
		String msg = _name + "(" + _price * _num + "点券)&nbsp;&nbsp;" +
				"壕气+"+ _haoqi * _num +"&nbsp;&nbsp;" +
				"热度+"+ _heat * _num +"&nbsp;&nbsp;";
		// Throws NullPointerException for a quantity that was never added, and notify values
		// outside 1 to 4 add no label. Example: price 10 with _num 5 shows 50.
		switch (configs.get(_num)._notify) {
		case 1:
			msg += "本房间可见";
			break;
		case 2:
			msg += "本大区可见";
			break;
		case 3:
			msg += "本游戏所有大厅可见";
			break;
		case 4:
			msg += "全服可见";
			break;
		}
		return msg;
	}
}
