/*
 * Provides one shared Platform, created lazily through a Singleton, whose callbackExecutor posts
 * Runnables to the main looper's Handler; checkMainThread reports whether the calling thread's
 * looper is the main one.
 */
package com.veltetro.movingrtc.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class Platform {

    var callbackExecutor: Executor? = null

    init {
        // The field is set to null just before this block, so the check always passes and every
        // instance starts with a MainThreadExecutor.
        if (callbackExecutor == null) {
            callbackExecutor = defaultCallbackExecutor()
        }
    }

    fun defaultCallbackExecutor(): Executor? {
        return MainThreadExecutor()
    }

    class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    companion object {
        private val platformUtilsSingleton: Singleton<Platform> = object : Singleton<Platform>() {
            override fun create(): Platform {
                return Platform()
            }
        }

        val service: Platform?
            get() = platformUtilsSingleton.get()

        fun checkMainThread(): Boolean {
            return if (Looper.getMainLooper() != Looper.myLooper()) {
                false
            } else {
                true
            }
        }
    }

}
