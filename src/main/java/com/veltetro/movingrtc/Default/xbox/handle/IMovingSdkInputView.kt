/*
 * Views supply a layout resource and fill a map from view id to controller code.
 */
package com.veltetro.movingrtc.Default.xbox.handle

interface IMovingSdkInputView<T> {
    val layoutResId: Int
    fun initViewsAndSetId2ControllerCode(id2ControllerCode: HashMap<Int, Short>)
}
