/*
 * Turns D-pad and confirm key events into a pointer that moves over a FrameLayout, and into mouse
 * commands sent through VirtualCmdSender. dispatchKeyEvent records which directions are held,
 * updatePosition steps and clamps the shared position, and moveView repositions the pointer view.
 * In drag mode, moveView also presses the left button once and then streams moves. Outside drag
 * mode the confirm key gives a press and release instead. Leaving drag mode, hide and destroy all
 * go through reset, which releases any held button and clears the direction state.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.graphics.PointF
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.quavino.gaming.api.NApi
import com.quavino.gaming.api.handler.IMobileInputHandler
import com.quavino.gaming.core.MobileInputHandlerImpl

class DragMouseController(
	private val layout: FrameLayout,
	private val screenSize: Point,
	private val cmdSender: VirtualCmdSender
) : KeyboardHost {

	/**
	 * Created lazily by ensurePointerView; while it is null, moveView still sends commands but
	 * moves no view.
	 */
	private var pointerView: View? = null

	private var dragMode = false
	/**
	 * Last orientation seen by onConfigurationChanged; -1 lets the first call through unless that
	 * call itself passes -1.
	 */
	private var currentMode = -1

	private var sensitivity: MouseSensitivityConfig = MouseSensitivityConfig()
	private val moveSpeed = 6.dpToPx().toFloat()

	/**
	 * updatePosition mutates and returns this same object, so press, release and move all use it.
	 */
	private var position = PointF(screenSize.x / 2.0f, screenSize.y / 2.0f)
	private val dpadState = ToggleFlags()
	/**
	 * Records whether each direction was already down before the latest event; when set, the
	 * repeat factor is used instead of the single-step one.
	 */
	private val dpadKeepState = ToggleFlags()
	private var keyPressed = false


	/**
	 * Limits x to 0..(width minus the export width), with the upper bound floored at 0; for
	 * example, 1920 and 40 give 0..1880.
	 */
	private fun clampX(x: Float) = x.coerceIn(0f, maxOf(0, screenSize.x - sensitivity.minMouseExportWidth).toFloat())
	private fun clampY(y: Float) = y.coerceIn(0f, maxOf(0, screenSize.y - sensitivity.minMouseExportHeight).toFloat())

	override fun setInputMode(mode: Int, userTriggered: Boolean) {
		val isDrag = mode == IMobileInputHandler.RS_KEYBOARD_DRAG_V3_MOUSE_DRAG
		Logger.infoTagged("RsDragV3", "select mode:$mode ,isDrag:$isDrag")
		ensurePointerView()
		// ensurePointerView runs before this check, so the pointer exists even when the mode is
		// unchanged.
		if (dragMode == isDrag) {
			Logger.infoTagged("RsDragV3", "same mode, skipping this")
			return
		}
		dragMode = isDrag
		if (!isDrag) {
			reset()
		}
	}

	fun applyConfig(userConfig: InputProfileConfig?) {
		if (userConfig != null) {
			if (userConfig.apkMouseSensitivity != null && userConfig.apkMouseSensitivity!!.isValid) {
				sensitivity = userConfig.apkMouseSensitivity!!
				Logger.infoTagged("RsDragV3", "applied: $sensitivity")
			}

			userConfig.isEnableDragMode()

			userConfig.getLongTapKeyPoint()
		}
	}

	override fun dispatchKeyEvent(event: KeyEvent): Boolean {
		if (NApi.getIns().IS_DEV) {
			Logger.infoTagged("RsDragV3", "keyCode: ${event.keyCode}, action: ${event.action}")
		}

		// Other keys return false so that other handlers can take them, and confirm keys are
		// consumed before direction handling.
		if (!KeyUtils.isNavigationKey(event.keyCode, true)) return false
		if (handleConfirmKey(event)) return true
		updateDpadState(event.keyCode, event.action == KeyEvent.ACTION_DOWN)

		// Runs on up events too, so a release still steps along any other direction that is held.
		moveView(updatePosition())
		return true
	}

	private fun moveView(point: PointF) {
		if (dragMode) {
			// The first move in drag mode presses at the current position, and moves after it drag
			// until reset releases the button.
			if (!keyPressed) {
				setLeftButtonDown(true)
			}
			cmdSender.move("mouse_move", point.x, point.y)
		}

		val param = pointerView?.layoutParams as? FrameLayout.LayoutParams ?: return
		param.leftMargin = point.x.toInt()
		param.topMargin = point.y.toInt()
		pointerView?.layoutParams = param
	}

	private fun setLeftButtonDown(down: Boolean) {
		keyPressed = down
		if (keyPressed) {
			cmdSender.press("mouse_move", position.x, position.y)
		} else {
			cmdSender.release("mouse_move", position.x, position.y)
		}
	}

	private fun handleConfirmKey(event: KeyEvent): Boolean {
		if (KeyEvent.KEYCODE_DPAD_CENTER != event.keyCode && KeyEvent.KEYCODE_ENTER != event.keyCode) {
			return false
		}
		// Confirm keys are swallowed in drag mode; outside it, down presses once despite repeats
		// and up releases.
		if (dragMode) {
			return true
		}
		if (KeyEvent.ACTION_UP == event.action) {
			setLeftButtonDown(false)
		} else {
			if (!keyPressed) {
				setLeftButtonDown(true)
			}
			keyPressed = true
		}
		return true
	}

	private fun updatePosition(): PointF {
		// If moveSpeed were 18 px, these fallbacks would give a 63 px first step and 54 px
		// repeats.
		val keep = sensitivity.dpadKeep ?: 3.0f
		val once = sensitivity.dpad ?: 3.5f
		if (dpadState.isFlagOne) {
			position.y -= if (dpadKeepState.isFlagOne) moveSpeed * keep else moveSpeed * once
		}
		if (dpadState.isFlagTwo) {
			position.y += if (dpadKeepState.isFlagTwo) moveSpeed * keep else moveSpeed * once
		}
		if (dpadState.isFlagThree) {
			position.x -= if (dpadKeepState.isFlagThree) moveSpeed * keep else moveSpeed * once
		}
		if (dpadState.isFlagFour) {
			position.x += if (dpadKeepState.isFlagFour) moveSpeed * keep else moveSpeed * once
		}
		position.x = clampX(position.x)
		position.y = clampY(position.y)

		if (NApi.getIns().IS_DEV) {
			Logger.infoTagged(
				"RsDragV3", "x:" + position.x + ",y:" + position.y +
						",left" + dpadKeepState.isFlagThree + ",keep" + keep + ",once:" + once
			)
		}
		return position
	}

	private fun updateDpadState(key: Int, down: Boolean) {
		when (key) {
			KeyEvent.KEYCODE_DPAD_UP -> {
				// A first down sets keep false, an auto-repeat down sets keep true, and an up
				// clears held so the direction stops.
				dpadKeepState.setFlagOne(dpadState.isFlagOne)
				dpadState.setFlagOne(down)
			}

			KeyEvent.KEYCODE_DPAD_DOWN -> {
				dpadKeepState.setFlagTwo(dpadState.isFlagTwo)
				dpadState.setFlagTwo(down)
			}

			KeyEvent.KEYCODE_DPAD_LEFT -> {
				dpadKeepState.setFlagThree(dpadState.isFlagThree)
				dpadState.setFlagThree(down)
			}

			KeyEvent.KEYCODE_DPAD_RIGHT -> {
				dpadKeepState.setFlagFour(dpadState.isFlagFour)
				dpadState.setFlagFour(down)
			}
		}
	}

	private fun reset() {
		if (keyPressed) {
			setLeftButtonDown(false)
		}
		dpadState.resetFlags()
		dpadKeepState.resetFlags()
	}

	override fun hide() {
		reset()
	}

	fun onConfigurationChanged(orientation: Int) {
		if (currentMode == orientation) {
			return
		}
		currentMode = orientation

		// Posted so that width and height are read after the new layout pass.
		layout.post {
			if (screenSize.x == layout.width && screenSize.y == layout.height) {
				Logger.infoTagged(
					"RsDragV3", "onConfigurationChanged,same layout ignore this.${screenSize.x}x${screenSize.y}"
				)
				return@post
			}

			// Mutates the constructor's Point, so anything else holding it sees the new size.
			screenSize.x = layout.width
			screenSize.y = layout.height
			position.x = clampX(screenSize.x / 2.0f)
			position.y = clampY(screenSize.y / 2.0f)

			moveView(position)
		}
	}

	fun destroy() {
		hide()
		layout.removeAllViews()
	}

	fun ensurePointerView() {
		if (pointerView != null) return

		// If no delegate or pointer is returned, pointerView stays null and a later call tries
		// again.
		val delegate = MobileInputHandlerImpl.getDelegate(layout)
		pointerView = delegate?.createPointer(position, layout)
		Logger.infoTagged("RsDragV3", "mouseView: $pointerView ${screenSize.x}x${screenSize.y}")
	}
}
