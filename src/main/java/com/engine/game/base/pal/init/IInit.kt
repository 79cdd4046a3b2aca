/*
 * Single-method contract for running initialisation work against the Application instance.
 */
package com.engine.game.base.pal.init

import android.app.Application

interface IInit {
    fun init(application: Application)
}
