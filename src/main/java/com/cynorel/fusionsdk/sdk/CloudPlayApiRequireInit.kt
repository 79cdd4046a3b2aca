/*
 * Hides both game views with GONE, so they are invisible and take no layout space.
 */
package com.cynorel.fusionsdk.sdk

import android.view.View
import com.cynorel.fusionsdk.view.CloudMovingGameView

internal fun hideGameViews(cloudMovingGameView: CloudMovingGameView) {
    cloudMovingGameView.movingSDKGame.visibility = View.GONE
    cloudMovingGameView.tyGameView.visibility = View.GONE
}
