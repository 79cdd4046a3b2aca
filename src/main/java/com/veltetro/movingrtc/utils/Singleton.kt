package com.veltetro.movingrtc.utils

/**
 * Lazily created, thread-safe single instance: create() runs once, on the first get().
 */
abstract class Singleton<T> {
    @Volatile
    private var instance: T? = null

    protected abstract fun create(): T

    fun get(): T {
        instance?.let { return it }
        synchronized(this) {
            return instance ?: create().also { instance = it }
        }
    }
}
