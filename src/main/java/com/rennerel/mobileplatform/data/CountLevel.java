/*
 * Holds a level's name, level number and exp, all public and settable directly.
 */
package com.rennerel.mobileplatform.data;

public class CountLevel
{
	public String _name;
	public int _exp;
	public int _level;
	public CountLevel()
	{
		
	}
	public CountLevel(String name, int level, int exp)
	{
		_name = name;
		_level = level;
		_exp = exp;
	}
}
