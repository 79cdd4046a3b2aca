/*
 * Holds an id, the _pic image id and the _string that Chat matches.
 */
package com.rennerel.mobileplatform.data;

public class Enmojy {
	public int _id;
	public int _pic;
	public String _string;
	public Enmojy(int id, int pic, String string)
	{
		_id = id;
		_pic = pic;
		_string = string;
	}
}
