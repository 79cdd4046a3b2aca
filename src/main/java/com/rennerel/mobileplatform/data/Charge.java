/*
 * Holds a _ticket and _rmb pair; the empty constructor leaves both zero.
 */
package com.rennerel.mobileplatform.data;

public class Charge
{
	public int _ticket;
	public int _rmb;
	public Charge()
	{
		
	}
	public Charge(int ticket, int rmb)
	{
		_ticket = ticket;
		_rmb = rmb;
	}
}
