/*
 * Holds a titled integer rule value; toString returns the title.
 */
package com.rennerel.mobileplatform.gameinfo;

public class GameRuleInfo {
	public int id_;
	public String title_;
	public int value_;

    @Override
    public String toString() {
        return title_;
    }
}
