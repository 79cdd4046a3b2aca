/*
 * Each error code ORs a small value into a shared base, so E_TVG_ROOM_NOT_FOUND is 0xC000200D.
 */
package com.rennerel.mobileplatform.config;

public class Errs {
	static int E_TVG_ERROR_BASE = 0xC0002000;
	public static int E_TVG_ROOM_NOT_FOUND = E_TVG_ERROR_BASE | 0xD;
	public static int E_TVG_NO_EMU_SAVE = E_TVG_ERROR_BASE | 0x2e;
	public static int E_TVG_EMU_SAVE_TOO_OLD = E_TVG_ERROR_BASE | 0x2f;

}
