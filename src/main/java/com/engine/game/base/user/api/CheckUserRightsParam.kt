/*
 * Request body for the rights check, carrying a single resource id.
 */
package com.engine.game.base.user.api

import androidx.annotation.Keep

@Keep
data class CheckUserRightsParam(
    val resourceId: String
)
