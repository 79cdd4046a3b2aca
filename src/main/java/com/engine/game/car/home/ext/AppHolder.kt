/*
 * Stores the application and its resources once init runs; reading either before init throws.
 */
package com.engine.game.car.home.ext

import android.app.Application
import android.content.res.Resources

object AppHolder {
    lateinit var application: Application
    lateinit var resources: Resources

    fun init(application: Application) {
        this.application = application
        resources = this.application.resources
    }
}
