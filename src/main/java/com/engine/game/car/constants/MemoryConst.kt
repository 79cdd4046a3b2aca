/*
 * Declares one compile-time string constant, "user", shared through this object.
 */
package com.engine.game.car.constants

object MemoryConst {
    const val USER_MEMORY_KEY = "user"
}
