/*
 * Enumerates loading, empty, list, no-network and server-error states for a display.
 */
package com.engine.game.car.display

enum class DisplayFormState {
    SHOW_LOADING,
    SHOW_NO_CONTENT,
    SHOW_LIST,
    SHOW_NO_NETWORK,
    SHOW_SERVER_ERROR
}
