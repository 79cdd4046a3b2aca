/*
 * Holds one package's details; only rightsDescription may be null.
 */
package com.engine.game.base.user

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
data class UserPackageInfo(
    val id: Long,
    val name: String,
    val image: String,
    val description: String,
    val remark: String,
    val rightsDesc: String,
    val rightsDescription: String?
)
