package io.github.oshai.kotlinlogging.internal

import android.util.Log
import io.github.oshai.kotlinlogging.KLogger
import io.github.oshai.kotlinlogging.KLoggingEventBuilder
import io.github.oshai.kotlinlogging.Marker

/** Makes the loggers: each writes to android.util.Log under its name (cut to the 23 characters a tag may have). */
object KLoggerFactory {
  fun logger(name: String): KLogger = AndroidLogger(name)

  private class AndroidLogger(override val name: String) : KLogger {
    private val tag = name.substringAfterLast('.').take(23)

    override fun isLoggingEnabledFor(priority: Int) = Log.isLoggable(tag, priority)

    override fun at(priority: Int, marker: Marker?, block: KLoggingEventBuilder.() -> Unit) {
      if (!isLoggingEnabledFor(priority)) return
      val event = KLoggingEventBuilder().apply(block)
      val text = buildString {
        if (marker != null) append('[').append(marker.getName()).append("] ")
        append(event.message)
        event.payload?.let { append(' ').append(it) }
      }
      Log.println(priority, tag, if (event.cause == null) text else text + '\n' + Log.getStackTraceString(event.cause))
    }
  }
}
