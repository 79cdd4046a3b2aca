/*
 * Holds one difficulty entry filled from zone config; toString returns its title.
 */
package com.rennerel.mobileplatform.gameinfo;

public class GameDifficultInfo {
	public int id_;
	public String title_;
	public String name_;
	public int icon_id_;
	public String md5_;

    @Override
    public String toString() {
        return title_;
    }
}
