/*
 * Keeps token-auth and websocket connection result codes as mutable properties of one singleton
 * object.
 */
package com.veltetro.movingrtc.constants.connection

// Defined from 2000
object ConnectionToEpicPrivateCode {
    var AUTH_TOKEN_SUCCESS = 2000
    var AUTH_TOKEN_FAIL = 2001
    var WSS_CONNECT_SUCCESS = 2010
    var WSS_CONNECT_FAILED = 2011
    var WSS_CONNECT_CLOSE = 2012
    var WSS_RECONNECTION_IN = 2013
    var WSS_RECONNECTION_SUCCESS = 2014
    /**
     * Unlike the rest, 9999 lies outside the 2000s.
     */
    var WSS_RETRYING_60_FAILED = 9999
}
