/*
 * Holds a game's display name and its numeric id, both non-null.
 */
package com.cynorel.netbasecommon.api.data

data class Game(
    val gameName: String,
    val id: Int
)
