/*
 * Two roles a peer can take: CLIENT or SERVER.
 */
package com.quavino.gaming.hex;

public enum PeerRole {
    CLIENT,
    SERVER
}
