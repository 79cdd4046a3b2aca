/*
 * Lists the four stream states: open, either side half-closed, and closed.
 */
package com.veltetro.movingrtc.yamux

internal enum class StreamState {
    Open,
    ServerHalfClose,
    ClientHalfClose,
    Close
}
