package com.quavino.gaming.hex

/**
 * Services the embedding app may lend the SDK's tools: where their logs go, and the scheduler
 * that runs their tasks. Without them the tools log nothing and start their own threads.
 */
class ServiceProvider {
    /** Takes a tool's log line: Android log level, then the parts. */
    fun interface LogListener {
        fun log(level: Int, vararg objects: Any?)
    }

    private var logListener: LogListener? = null
    private var taskScheduler: TaskScheduler? = null

    fun getLogListener(): LogListener? = logListener

    fun getTaskScheduler(): TaskScheduler? = taskScheduler

    fun setLogListener(listener: LogListener?) {
        logListener = listener
    }

    fun setTaskScheduler(scheduler: TaskScheduler?) {
        taskScheduler = scheduler
    }
}
