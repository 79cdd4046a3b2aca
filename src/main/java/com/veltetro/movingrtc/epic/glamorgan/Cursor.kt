/*
 * Holds a remote-screen position and index, plus one view that is released only when that same
 * view is cleared.
 */
package com.veltetro.movingrtc.epic.glamorgan

import android.view.View

class Cursor {
    var posRemoteScreenX: Int = 0
    var posRemoteScreenY: Int = 0
    var posRemoteScreenIndex: UByte = 0u

    private var _holderView: View? = null


    fun setView(view: View) {
        this._holderView = view
    }

    fun clearIfView(view: View) {
        if (this._holderView == view) {
            _holderView = null
        }
    }
}
