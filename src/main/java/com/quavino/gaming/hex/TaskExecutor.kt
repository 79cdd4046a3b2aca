/*
 * Runs background work on thread pools and reports each task's result. NcgThreadPoolExecutor wraps
 * plain runnables in PoolTask, so beforeExecute and afterExecute can call onStart and onFinish on
 * every task. Those calls log the run time and, when a callback is set, pass it the FutureTask
 * result or null. Errors are logged, and they are rethrown only when rethrowOnError is true. Only
 * the general executor is reached through execute and executeNamed.
 */
package com.quavino.gaming.hex

import android.os.Handler
import android.os.Looper

import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.math.max

object TaskExecutor {

    /**
     * When true, errors from submission and from tasks are rethrown after logging. Callers read it
     * through isRethrowOnError.
     */
    private var rethrowOnError = false

    /**
     * Each PoolTask copies this value when it is created. onFinish skips the callback if the value
     * has changed since, so raising it drops the results of tasks already queued.
     */
    @Volatile
    private var poolSerial = 0

    private val computeFactory = object : ThreadFactory {
        private val counter = AtomicInteger()
        override fun newThread(r: Runnable): Thread {
            val count = counter.addAndGet(1)
            return Thread(r, "NCG-Pool-Compute-Thread#$count")
        }
    }

    private val ioFactory = object : ThreadFactory {
        private val counter = AtomicInteger()
        override fun newThread(r: Runnable): Thread {
            val count = counter.addAndGet(1)
            return Thread(r, "NCG-Pool-IO-Thread#$count")
        }
    }

    private val networkFactory = object : ThreadFactory {
        private val counter = AtomicInteger()
        override fun newThread(r: Runnable): Thread {
            val count = counter.addAndGet(1)
            return Thread(r, "NCG-Pool-Network-Thread#$count")
        }
    }

    private const val TAG = "ThreadPool"
    private val cpuCount = Runtime.getRuntime().availableProcessors()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Fixed size of the core count minus one, with at least one thread: 8 cores give 7 threads.
     * The queue is unbounded, so extra tasks wait instead of starting new threads.
     */
    private val computeExecutor = NcgThreadPoolExecutor(
        max(cpuCount - 1, 1), max(cpuCount - 1, 1),
        60L, TimeUnit.SECONDS,
        LinkedBlockingQueue<Runnable>(),
        computeFactory
    )

    /**
     * Fills twice the core count of threads first, then queues up to eight times the core count.
     * For example, 4 cores give 8 core threads and 32 queue slots, and only a full queue leads to
     * extra threads, with no upper limit.
     */
    private val executor =
        NcgThreadPoolExecutor(
            cpuCount * 2, Int.MAX_VALUE,
            5 * 60L, TimeUnit.SECONDS,
            ArrayBlockingQueue(cpuCount * 8),
            ioFactory
        )

    /**
     * Has no core threads and uses a SynchronousQueue, so each task goes to an idle thread or a
     * new one. Idle threads end after one minute.
     */
    private val networkExecutor =
        NcgThreadPoolExecutor(
            0, Int.MAX_VALUE,
            1 * 60L, TimeUnit.SECONDS,
            SynchronousQueue(),
            networkFactory
        )

    val isRethrowOnError get() = rethrowOnError

    fun execute(runnable: Runnable, callback: TaskCallback<Any?>? = null) {
        // The runnable's toString becomes the task name shown in log lines.
        executeNamed(runnable.toString(), runnable, callback)
    }

    fun executeNamed(taskName: String, runnable: Runnable, callback: TaskCallback<Any?>?) {
        executor.execute(
            PoolTask(
                taskName,
                runnable,
                callback
            )
        )
    }

    class NcgThreadPoolExecutor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long, unit: TimeUnit,
        workQueue: BlockingQueue<Runnable>,
        threadFactory: ThreadFactory
    ) : ThreadPoolExecutor(
        corePoolSize, maximumPoolSize,
        keepAliveTime, unit, workQueue, threadFactory
    ) {
        /**
         * Non-PoolTask commands are wrapped so that the before and after hooks always see a
         * PoolTask. A rejection is logged and swallowed unless rethrowOnError is set.
         */
        override fun execute(command: Runnable?) {
            try {
                when (command) {
                    is PoolTask -> super.execute(command)
                    else -> super.execute(PoolTask(command.toString(), command, null))
                }
            } catch (t: Throwable) {
                Logger.errorTrace(TAG, t)
                if (rethrowOnError) {
                    throw t
                }
            }
        }

        override fun beforeExecute(t: Thread?, r: Runnable?) {
            super.beforeExecute(t, r)
            (r as? PoolTask)?.onStart()
        }

        override fun afterExecute(r: Runnable?, t: Throwable?) {
            super.afterExecute(r, t)
            (r as? PoolTask)?.onFinish(t)
        }
    }

    class PoolTask(
        private val taskName: String?,
        private val runnable: Runnable?,
        private val callback: TaskCallback<Any?>?,
        private val serial: Int = poolSerial
    ) : Runnable {
        private var startTime = 0L

        /**
         * Does nothing for null. Otherwise it logs the error with the task name and rethrows it
         * when rethrowOnError is set.
         */
        private fun logError(t: Throwable?) {
            t ?: return
            Logger.errorTagged(TAG, "$taskName, $t")
            if (rethrowOnError) {
                throw t
            }
        }

        fun onStart() {
            Logger.debugTagged(TAG, "run task $taskName, $callback")
            startTime = System.currentTimeMillis()
        }

        fun onFinish(t: Throwable?) {
            logError(t)
            Logger.debugTagged(
                TAG,
                "run task cost ${System.currentTimeMillis() - startTime}ms," +
                        "$taskName, $callback "
            )
            callback ?: return
            // Tasks created before poolSerial changed skip their callback and only log a warning.
            if (serial != poolSerial) {
                Logger.warnTagged(TAG, "$taskName, serial $serial, poolSerial $poolSerial")
                return
            }
            (runnable as? FutureTask<*>)?.run {
                val res = try {
                    get()
                } catch (t: Throwable) {
                    logError(t)
                    null
                }
                callback.onResult(res)
            } ?: callback.onResult(null)
        }

        override fun equals(other: Any?): Boolean {
            return runnable?.equals(other) ?: (other == null)
        }

        override fun hashCode(): Int {
            return runnable?.hashCode() ?: 0
        }

        override fun run() {
            // Exceptions are caught here, so with rethrowOnError false, afterExecute receives a
            // null throwable and the error is logged only once.
            try {
                runnable?.run()
            } catch (t: Throwable) {
                logError(t)
            }
        }

        override fun toString(): String {
            return taskName ?: ""
        }
    }

    interface TaskCallback<T : Any?> {
        fun onResult(result: T)
    }
}
