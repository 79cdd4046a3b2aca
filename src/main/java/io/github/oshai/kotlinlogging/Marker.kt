package io.github.oshai.kotlinlogging

/** A named tag that a log event may carry. */
interface Marker {
  fun getName(): String
}
