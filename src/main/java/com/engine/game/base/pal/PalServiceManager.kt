/*
 * Caches the first ServiceLoader provider for each interface; a missing provider is cached as
 * null, so each interface is looked up only once.
 */
package com.engine.game.base.pal

import java.util.ServiceLoader

object PalServiceManager {
    private val serviceCache = mutableMapOf<Class<*>, Any?>()

    fun <T> getService(klass: Class<T>): T? {
        return serviceCache.getOrPut(klass) {
            ServiceLoader.load(klass, klass.classLoader).firstOrNull()
        } as T?
    }
}
