/*
 * Forwards Android activity lifecycle events to a CloudLifecycleListener. Every event except
 * save-instance-state logs the activity's class name under the CloudPlayApi tag. Only resume,
 * pause and destroy reach the listener. Registered on an Application, it receives these calls for
 * every activity in the process.
 */
package com.cynorel.fusionsdk.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cynorel.tygamesdk.utils.LogSDK

class CloudActivityLifecycleCallback(private val listener: CloudLifecycleListener) :
        Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        LogSDK.d("CloudPlayApi", "onActivityCreated: " + activity.localClassName)
    }

    override fun onActivityStarted(activity: Activity) {
        LogSDK.d("CloudPlayApi", "onActivityStarted: " + activity.localClassName)

    }

    override fun onActivityResumed(activity: Activity) {
        LogSDK.d("CloudPlayApi", "onActivityResumed: " + activity.localClassName)
        // The listener gets no Activity, so it cannot tell which activity resumed, and a switch
        // between two activities produces a pause followed by a resume.
        listener.onActivityResumed()
    }

    override fun onActivityPaused(activity: Activity) {
        LogSDK.d("CloudPlayApi", "onActivityPaused: " + activity.localClassName)
        listener.onActivityPaused()
    }

    override fun onActivityStopped(activity: Activity) {
        LogSDK.d("CloudPlayApi", "onActivityStopped: " + activity.localClassName)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        LogSDK.d("CloudPlayApi", "onActivityDestroyed: " + activity.localClassName)
        listener.onActivityDestroyed()
    }
}
