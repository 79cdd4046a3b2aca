/*
 * Mutable holder for a log event's optional message, cause and payload.
 */
package io.github.oshai.kotlinlogging

class KLoggingEventBuilder {
  var payload: Map<String, Any>? = null
  var cause: Throwable? = null
  var message: String? = null
}
