/*
 * A marker that carries only a name; as a data class, two markers are equal when their names
 * match.
 */
package io.github.oshai.kotlinlogging

data class SimpleMarker(private val name: String) : Marker {
  override fun getName(): String = name
}
