package io.github.oshai.kotlinlogging

/** A named logger; each event is built by a [KLoggingEventBuilder] block, the message only when the level is on. */
interface KLogger {
  val name: String

  fun isLoggingEnabledFor(priority: Int): Boolean

  fun at(priority: Int, marker: Marker? = null, block: KLoggingEventBuilder.() -> Unit)

  fun debug(message: () -> Any?) = at(android.util.Log.DEBUG) { this.message = message()?.toString() }

  fun info(message: () -> Any?) = at(android.util.Log.INFO) { this.message = message()?.toString() }

  fun warn(message: () -> Any?) = at(android.util.Log.WARN) { this.message = message()?.toString() }

  fun error(cause: Throwable? = null, message: () -> Any?) =
    at(android.util.Log.ERROR) {
      this.message = message()?.toString()
      this.cause = cause
    }
}
