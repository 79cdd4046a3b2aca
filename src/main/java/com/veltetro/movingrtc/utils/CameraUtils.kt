/*
 * Reports whether the device has any camera, a front camera or a back camera. The front and back
 * checks share one private helper that first requires the system camera feature, then scans the
 * camera2 id list for a lens whose facing equals the requested constant.
 */
package com.veltetro.movingrtc.utils

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

object CameraUtils {
    fun isCameraAvailable(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }

    fun isFrontCameraAvailable(context: Context): Boolean {
        return isCameraFacingAvailable(context, CameraCharacteristics.LENS_FACING_FRONT)
    }

    fun isBackCameraAvailable(context: Context): Boolean {
        return isCameraFacingAvailable(context, CameraCharacteristics.LENS_FACING_BACK)
    }

    private fun isCameraFacingAvailable(context: Context, facing: Int): Boolean {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            if (!isCameraAvailable(context)) {
                return false
            }
            for (cameraId in cameraManager.cameraIdList) {
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
                // A camera that reports no facing value is skipped, and the first match ends the
                // scan.
                if (lensFacing != null && lensFacing == facing) {
                    return true
                }
            }
        } catch (e: CameraAccessException) {
            // An access failure is logged and the method falls through to false.
            e.printStackTrace()
        }
        return false
    }
}
