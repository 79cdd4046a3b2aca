/*
 * Kept data holder for a version code plus optional name, download link and update text.
 */
package com.engine.game.car.version

import androidx.annotation.Keep

@Keep
data class VersionBean(
    val versionCode: Int,
    val versionName: String?,
    val downloadUrl: String?,
    val updateContent: String?,
) {

}
