/*
 * Two network failure states: a general error, or no network.
 */
package com.engine.game.base.net

enum class NetworkState {
    Error,
    NoNetwork
}
