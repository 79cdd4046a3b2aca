/*
 * Adds one integer status constant to those inherited through PlatformConstants and BaseConstants.
 */
package com.privilin.hmcp;

public class CooperatorConstants extends PlatformConstants {
    public static final int STATUS_GAME_EXIT = 37;
}
