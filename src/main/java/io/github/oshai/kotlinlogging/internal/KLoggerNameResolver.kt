package io.github.oshai.kotlinlogging.internal

/** The logger name for `KotlinLogging.logger {}`: the class (or file) the lambda was written in. */
object KLoggerNameResolver {
  fun name(func: () -> Unit): String {
    val name = func.javaClass.name
    val outer = name.substringBefore('$')
    return if (outer.endsWith("Kt")) outer.removeSuffix("Kt") else outer
  }
}
