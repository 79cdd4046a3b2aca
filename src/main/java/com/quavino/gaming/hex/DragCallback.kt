package com.quavino.gaming.hex

/** Told the scene the cloud's assistant now sees (null or empty: none). */
abstract class DragCallback {
    abstract fun onTextChanged(text: String?)

    fun onSceneChanged(scene: String?) {
        onTextChanged(scene)
    }
}
