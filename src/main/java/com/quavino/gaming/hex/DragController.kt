/*
 * Turns a held D-pad key into a simulated touch drag sent through commandSender. The drag starts
 * once the key has auto-repeated three times on a node whose target supports long-press scrolling.
 * The press lands at the target's percentage position, each later repeat moves it by dragStep
 * pixels, and key-up releases it. The dragging flag and both points are shared with stopDrag,
 * which ends an active drag outside the key flow.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.graphics.PointF
import android.view.KeyEvent

class DragController(private val screenSize: Point, private val commandSender: VirtualCmdSender) {
    private var dragging = false
    private var currentPoint: PointF = PointF()
    private var startPoint: PointF = PointF()
    /**
     * Pixels moved per repeat event, along one axis only, since each key changes just x or just y.
     */
    var dragStep: Float = 15f

    fun stopDrag(){
        // A release goes out only while a press is outstanding, so calling this with no drag sends
        // nothing.
        if (dragging) {
            commandSender.release("RsDragV3", currentPoint.x, currentPoint.y)
        }
        dragging = false
    }
    fun onKeyEvent(event: KeyEvent, node: SceneNode?): Boolean {
        if (!DeviceInputHub.isDpadKey(event)) {
            return false
        }
        var handled = false
        node?.data?.let { scene: DragTarget ->
            if (scene.isSupportLongPressScroll()) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // Repeats 0 to 2 are ignored, so a tap or a brief hold never starts a drag;
                    // repeat 3 presses, and later repeats move.
                    if (event.repeatCount >= 3) {
                        if (dragging){
                            var x = currentPoint.x + (if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
                                -1f
                            }else if (event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
                                1f
                            }else 0f) * dragStep
                            var y = currentPoint.y + (if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP){
                                -1f
                            }else if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                                1f
                            }else 0f) * dragStep
                            // Crossing the screen bounds ends the gesture and presses again at the
                            // start point, so a held key keeps sweeping the same stretch.
                            if (x<0 || y<0 || x > screenSize.x || y > screenSize.y){
                                commandSender.release("RsDragV3", currentPoint.x, currentPoint.y)
                                x = startPoint.x
                                y = startPoint.y
                                currentPoint.x = x
                                currentPoint.y = y
                                commandSender.press("RsDragV3", x, y)
                            }else{
                                currentPoint.x = x
                                currentPoint.y = y
                                commandSender.move("RsDragV3", currentPoint.x, currentPoint.y)
                            }
                        }
                        else{
                            // start drag
                            val start = PointF(scene.x * screenSize.x / 100.0f, scene.y * screenSize.y / 100.0f)
                            // Target coordinates are percentages: on a 1920x1080 screen, x=50 and
                            // y=25 press at (960, 270), and one LEFT step then moves to (945,
                            // 270).
                            startPoint = start
                            // A separate copy, so moving currentPoint leaves startPoint unchanged.
                            currentPoint = PointF(start.x, start.y)
                            commandSender.press("RsDragV3", start.x, start.y)
                        }
                        dragging = true
                        handled = true
                    }
                }
                else{
                    // Only an up event during a drag is consumed; other non-down actions fall
                    // through unhandled.
                    if (dragging && event.action == KeyEvent.ACTION_UP) {
                        commandSender.release("RsDragV3", currentPoint.x, currentPoint.y)
                        dragging = false
                        handled = true
                    }
                }
            }
        }
        // False for non-D-pad keys, a null node or data, or targets without long-press scrolling.
        return handled
    }

}
