/*
 * Creates loggers through KLoggerFactory, named directly or by a name KLoggerNameResolver derives
 * from a lambda.
 */
package io.github.oshai.kotlinlogging

import io.github.oshai.kotlinlogging.internal.KLoggerFactory
import io.github.oshai.kotlinlogging.internal.KLoggerNameResolver

object KotlinLogging {
  fun logger(name: String): KLogger {
    return KLoggerFactory.logger(name)
  }

  fun logger(func: () -> Unit): KLogger {
    return logger(KLoggerNameResolver.name(func))
  }
}
