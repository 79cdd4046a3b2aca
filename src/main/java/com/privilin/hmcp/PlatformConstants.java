/*
 * Extends BaseConstants with one integer status constant, which CooperatorConstants inherits in
 * turn.
 */
package com.privilin.hmcp;

public class PlatformConstants extends BaseConstants {
    public static final int STATUS_PROTO_DATA_GAME_INFO = 200;
}
