/*
 * Receives resume, pause and destroy signals without the Activity that raised them.
 */
package com.cynorel.fusionsdk.lifecycle

interface CloudLifecycleListener {
    fun onActivityResumed()
    fun onActivityPaused()
    fun onActivityDestroyed()
}
