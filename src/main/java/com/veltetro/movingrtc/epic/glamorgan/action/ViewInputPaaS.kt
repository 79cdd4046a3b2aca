/*
 * Turns Android touch, mouse and scroll MotionEvents on a local View into remote-screen
 * coordinates and sends them through state.hidy as mouse button, mouse move, wheel and
 * touch-contact reports. onTouchEvent and onGenericMotionEvent ignore events until remoteScreen
 * has a nonzero width and height. After that, they route each event by tool type and masked action
 * to one of the private handlers. Every handler scales positions with mapLocalToRemote, and the
 * mouse handlers also point state.cursor at this view and its remote position. Touch handling
 * keeps touchIdMap and touchIndexCurrent across events, from the first down until an ACTION_UP or
 * ACTION_CANCEL resets them.
 */
package com.veltetro.movingrtc.epic.glamorgan.action

import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import com.veltetro.movingrtc.epic.glamorgan.state.PublicScreenInfoScreen
import com.veltetro.movingrtc.epic.glamorgan.state.StatePaaS
import com.veltetro.movingrtc.utils.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class ViewInputPaaS(
    private var view: View,
    private val state: StatePaaS,
    var remoteScreen: PublicScreenInfoScreen?,
) {
    private val TAG = ViewInputPaaS::class.java.name

    /**
     * Last remote point sent by handleMouseMoveEvent. It is null until the first move, so that
     * move reports a zero delta.
     */
    private var oldMouse: Point? = null
    private val remoteScreenWidth
        get() = remoteScreen?.width ?: 0
    private val remoteScreenHeight
        get() = remoteScreen?.height ?: 0
    /**
     * Falls back to 0 without a remote screen and is narrowed to a Byte before every send.
     */
    private val remoteScreenId: Byte
        get() = (remoteScreen?.id ?: 0).toByte()

    /**
     * Incremented before each new contact is stored, so the first contact gets id 1 and id 0 stays
     * free for the closing sync report. As a Byte it wraps: 127 + 1 gives -128, which toUByte
     * turns into 128.
     */
    private var touchIndexCurrent:Byte = 0
    private val touchIdMap = HashMap<Int, UByte>()

    /**
     * Button states as of the last button event. While the map is empty, a lookup gives null,
     * which never equals true or false, so the first button event sends a report for each of the
     * three buttons.
     */
    private var mouseButtonPressed = HashMap<Int, Boolean>()

    var operationScope: CoroutineScope = MainScope()

    fun onAttachedToWindow() {
    }

    fun destroy() {
    }

    fun onDetachedFromWindow() {
        state.cursor.clearIfView(view)
    }

    fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null){
            return true
        }
        // Both entry points return true even for ignored events, so the view consumes them in
        // every case.
        if (remoteScreenWidth == 0 || remoteScreenHeight == 0) {
            LogUtil.d(TAG, "no screen info, but touch event received!")
            return true
        }

        val pointIndex = event.actionIndex
        val pointType = event.actionMasked
        val toolType = event.getToolType(pointIndex)

        // Tool types other than mouse, finger and unknown (such as stylus) fall through and are
        // consumed without being sent.
        when (toolType) {
            MotionEvent.TOOL_TYPE_MOUSE -> {
                when (pointType) {
                    MotionEvent.ACTION_MOVE->{
                        handleMouseMoveEvent(event)
                    }
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_POINTER_DOWN,
                    MotionEvent.ACTION_POINTER_UP ->{
                        handleMouseButtonsEvent(event)
                    }
                    MotionEvent.ACTION_SCROLL -> {
                        handleMouseScrollEvent(event)
                    }
                }
            }
            MotionEvent.TOOL_TYPE_FINGER, MotionEvent.TOOL_TYPE_UNKNOWN -> {
                handleTouchScreenEvent(event)
            }
        }

        return true
    }
    fun onGenericMotionEvent(event: MotionEvent?): Boolean {
        if (event == null){
            return true
        }
        if (remoteScreenWidth == 0 || remoteScreenHeight == 0) {
            LogUtil.d(TAG, "no screen info, but touch event received!")
            return true
        }

        val pointIndex = event.actionIndex
        val pointType = event.actionMasked
        val toolType = event.getToolType(pointIndex)

        when (toolType) {
            MotionEvent.TOOL_TYPE_MOUSE -> {
                when (pointType) {
                    MotionEvent.ACTION_BUTTON_PRESS,
                    MotionEvent.ACTION_BUTTON_RELEASE,
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_POINTER_DOWN,
                    MotionEvent.ACTION_POINTER_UP,
                    MotionEvent.ACTION_UP ->{
                        handleMouseButtonsEvent(event)
                    }
                    MotionEvent.ACTION_MOVE, MotionEvent.ACTION_HOVER_MOVE ->{
                        handleMouseMoveEvent(event)
                    }
                    MotionEvent.ACTION_SCROLL -> {
                        handleMouseScrollEvent(event)
                    }
                }
            }
            MotionEvent.TOOL_TYPE_FINGER, MotionEvent.TOOL_TYPE_UNKNOWN -> {
                when (pointType) {
                    MotionEvent.ACTION_BUTTON_PRESS,
                    MotionEvent.ACTION_BUTTON_RELEASE,
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_POINTER_DOWN,
                    MotionEvent.ACTION_POINTER_UP,
                    MotionEvent.ACTION_UP ->{
                        // Finger or unknown button and move events are forwarded as mouse input
                        // only when deviceId equals 9997; all others are dropped. Scroll is
                        // forwarded regardless of device.
                        if (event.deviceId == 9997){
                            handleMouseButtonsEvent(event)
                        }
                    }
                    MotionEvent.ACTION_MOVE,MotionEvent.ACTION_HOVER_MOVE ->{
                        if (event.deviceId == 9997){
                            handleMouseMoveEvent(event)
                        }
                    }
                    MotionEvent.ACTION_SCROLL -> {
                        handleMouseScrollEvent(event)
                    }
                }
            }
        }

        return true
    }

    /**
     * Compares the current state of primary, secondary and tertiary with the previous snapshot and
     * sends one report per changed button, with ids 1, 2 and 4. Example: primary was pressed and
     * now nothing is, so one release report with id 1 goes out.
     */
    private fun handleMouseButtonsEvent(event: MotionEvent) {
        val x = event.x
        val y = event.y
        val remotePoint = mapLocalToRemote(x, y)

        val pressedNow = HashMap<Int, Boolean>()

        listOf(MotionEvent.BUTTON_PRIMARY, MotionEvent.BUTTON_SECONDARY, MotionEvent.BUTTON_TERTIARY).forEach { button ->
            var buttonId: UByte = 0u
            pressedNow[button] = event.isButtonPressed(button)

            if (pressedNow[button] != this.mouseButtonPressed[button]) {
                when (button) {
                    MotionEvent.BUTTON_PRIMARY -> buttonId = 1u
                    MotionEvent.BUTTON_SECONDARY -> buttonId = 2u
                    MotionEvent.BUTTON_TERTIARY -> buttonId = 4u
                }
                // mapLocalToRemote keeps coordinates between 0 and the screen size, so the
                // Short-to-UShort conversion keeps them unchanged for sizes up to 32767.
                state.hidy?.sendMouseButton(
                    remotePoint.x.toShort().toUShort(), remotePoint.y.toShort().toUShort(),
                    pressedNow[button] ?: false,
                    buttonId,
                    remoteScreenId.toUByte()
                )
            }
        }
        // Replaced as a whole so the next event compares against exactly these three entries.
        this.mouseButtonPressed = pressedNow

        state.cursor.setView(view)
        state.cursor.posRemoteScreenIndex = remoteScreenId.toUByte()
    }

    private fun handleMouseMoveEvent(event: MotionEvent) {
        val x = event.x
        val y = event.y
        val remotePoint = mapLocalToRemote(x, y)
        // Starts equal to the current point, so a first move has deltas of 0.
        var oldMouseX = remotePoint.x
        var oldMouseY = remotePoint.y
        if (oldMouse == null) {
            oldMouse = remotePoint
        } else {
            // Otherwise the previous point gives the delta base, and the current point becomes the
            // base for the next move.
            oldMouseX = oldMouse!!.x
            oldMouseY = oldMouse!!.y
            oldMouse = remotePoint
        }

        // Deltas are clamped to the Byte range. Example: a jump of 300 becomes 127, and -200 becomes -128.
        state.hidy?.sendAutoMouseMove(
            remotePoint.x.toShort().toUShort(),
            remotePoint.y.toShort().toUShort(),
            (remotePoint.x - oldMouseX).coerceIn(-128, 127).toByte(),
            (remotePoint.y - oldMouseY).coerceIn(-128, 127).toByte(),
            remoteScreenId.toUByte()
        )

        // display remote cursor
        state.cursor.setView(view)
        state.cursor.posRemoteScreenX = remotePoint.x
        state.cursor.posRemoteScreenY = remotePoint.y
        state.cursor.posRemoteScreenIndex = remoteScreenId.toUByte()

    }

    private fun handleMouseScrollEvent(event: MotionEvent) {
        //MotionEvent.AXIS_VSCROLL = axis_y
        val yOffset = event.getAxisValue(MotionEvent.AXIS_VSCROLL)
        // toInt truncates toward zero, so a fractional scroll such as -0.7 is sent as 0.
        val xOffset = event.getAxisValue(MotionEvent.AXIS_HSCROLL)

        state.hidy?.sendMouseWheel(
            xOffset.toInt().toByte(),
            yOffset.toInt().toByte()
        )
    }

    /**
     * Builds one batch per event: a release for the lifted pointer, then a pressed report for each
     * pointer still in touchIdMap, and on a final up or cancel an id-0 release. All are sent
     * together in one call.
     */
    private fun handleTouchScreenEvent(event: MotionEvent) {
        val pointIndex = event.actionIndex
        val pointType = event.actionMasked

        // construct contacts
        val contacts = ArrayList<Hidy.TouchScreenContactReport>()

        // construct current pressed contact(add or remove)
        val currentPointerId = event.getPointerId(pointIndex) // this is same when tap in out
        when (pointType) {
            // add current contact to contact
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                // Each new Android pointer id gets the next contact id, which stays fixed until
                // that pointer lifts.
                touchIndexCurrent++
                touchIdMap[currentPointerId] = touchIndexCurrent.toUByte()
            }

            // remove current contact from contact
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> {
                // Removed before the loop below, so a lifted pointer gets only a release report
                // and not also a pressed one. A pointer with no stored id sends nothing here.
                val touchId = touchIdMap.remove(currentPointerId)
                if (touchId != null) {
                    val remotePoint = mapLocalToRemote(event.getX(pointIndex), event.getY(pointIndex))
                    val releaseContact = Hidy.TouchScreenContactReport(
                        touchId,
                        remotePoint.x.toShort().toUShort(), remotePoint.y.toShort().toUShort(),
                        false
                    )
                    contacts.add(releaseContact)
                }
            }
        }

        // construct moving contact
        val pointTotalCount = event.pointerCount
        // On ACTION_POINTER_UP the lifted pointer is still in the event, but the loop skips it
        // because its id was removed above.
        for (pIndex in 0 until pointTotalCount) {
            val pointerId = event.getPointerId(pIndex)
            val touchId = touchIdMap[pointerId]
            if (touchId != null) {
                val pointCoordinate = MotionEvent.PointerCoords()
                event.getPointerCoords(pIndex, pointCoordinate)
                val remotePoint = mapLocalToRemote(pointCoordinate.x,pointCoordinate.y )

                val movingContact = Hidy.TouchScreenContactReport(
                    touchId,
                    remotePoint.x.toShort().toUShort(), remotePoint.y.toShort().toUShort(),
                    true
                )
                contacts.add(movingContact)
            }
        }

        // clear all touch id when over
        if (pointType == MotionEvent.ACTION_UP || pointType == MotionEvent.ACTION_CANCEL) {
            val touchId: Byte = 0
            val syncContact = Hidy.TouchScreenContactReport(
                touchId.toUByte(),
                0.toUShort(), 0.toUShort(),
                false
            )
            contacts.add(syncContact)

            touchIndexCurrent = 0
            touchIdMap.clear()
        }

        if (contacts.size > 0) {
            // Only the last contact in the batch is explicitly given skipReport = false.
            contacts.last().skipReport = false
            state.hidy?.sendTouchScreenContactReports(contacts)
        }
    }

    /**
     * Scales proportionally, floors, then clamps to the range 0 to width (or height), inclusive.
     * Example: local x 540 on a view 1080 wide with a remote width of 1920 gives floor(540 * 1920
     * / 1080) = 960. With no remote screen every point maps to (0, 0).
     */
    private fun mapLocalToRemote(localX: Float, localY: Float): Point {
        val remoteScreenWidth = remoteScreen?.width ?: 0
        val remoteScreenHeight = remoteScreen?.height ?: 0
        val remoteX = floor(localX * remoteScreenWidth / view.width).toInt()
        val remoteY = floor(localY * remoteScreenHeight / view.height).toInt()
        return Point(
            min(max(remoteX, 0), remoteScreenWidth),
            min(max(remoteY, 0), remoteScreenHeight)
        )
    }
}
