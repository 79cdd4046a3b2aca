/*
 * Holds an optional Android context and drawing surface as private constructor properties.
 */
package com.veltetro.movingrtc.usb.camera

import android.content.Context
import android.view.Surface

class UsbCapturer(private val context: Context?, private val surface: Surface?) {

}
