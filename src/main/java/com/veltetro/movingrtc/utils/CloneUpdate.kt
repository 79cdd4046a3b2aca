/*
 * Copy-on-write update: shallow-clones the map, runs action on the copy and returns it, leaving
 * the receiver untouched.
 */
package com.veltetro.movingrtc.utils

@Suppress("UNCHECKED_CAST")
public inline fun <K, V> HashMap<K, V>.cloneUpdate(action: (HashMap<K, V>) -> Unit): HashMap<K, V> {
    val newMap = clone() as HashMap<K, V>
    action(newMap)
    return newMap
}
