/*
 * Moves a selection highlight over the key points of a PlayArea with the D-pad, and turns the
 * confirm key into press and release commands sent at the selected point's coordinates. The
 * selection is held in selectedX/selectedY plus selectedView, and setAreaSource or
 * onConfigurationChanged must run first so that selectFirstPoint seeds it and captures the input
 * delegate used for later highlight notices. On a D-pad press, handleKeyEvent calls moveSelection,
 * which asks findNeighborPoint for the best key in that direction and otherwise falls back to
 * findEdgePoint to wrap to the far end of the row or column. Neighbor choice builds a square Rect
 * around each point and ranks candidates first by whether they overlap the source on the cross
 * axis, then by a weighted distance score.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import com.quavino.gaming.api.handler.IMobileInputHandler
import com.quavino.gaming.api.handler.InputDelegateAdapter
import com.quavino.gaming.core.MobileInputHandlerImpl
import kotlin.math.abs

class AreaMoveHandler(private val virtualCmdSender: VirtualCmdSender) {
    /**
     * Null or an empty point map disables both selection and key handling; every entry point
     * checks this first.
     */
    private var areaSource: PlayArea? = null
    private var selectedView: View? = null
    /**
     * Obtained only from the first point's view in selectFirstPoint, and then reused for the
     * selection notices about every later view.
     */
    private var inputDelegate: IMobileInputHandler.IInputDelegate? = null
    /**
     * Coordinates of the selected point; these act as the lookup key into areaPointMap and as the
     * press/release coordinates.
     */
    private var selectedX = 0
    private var selectedY = 0

    /**
     * Replacing the source immediately reselects its first point, so the highlight never stays on
     * a point from the previous area.
     */
    fun setAreaSource(playArea: PlayArea?) {
        this.areaSource = playArea
        selectFirstPoint()
    }

    private fun selectFirstPoint() {
        if (areaSource?.areaPointMap.isNullOrEmpty()) return
        val firstPoint = areaSource?.getFirstPoint() ?: return
        selectedX = firstPoint.x
        selectedY = firstPoint.y
        // The coordinates are stored even when no view is mapped, in which case no delegate is
        // captured and nothing is highlighted.
        val view = areaSource!!.areaPointMap!![firstPoint]
        selectedView = view
        if (view == null) return
        inputDelegate = MobileInputHandlerImpl.getDelegate(view)
        view.isSelected = true
        inputDelegate?.onNoticeEvent(10, view)
    }

    /**
     * Returns true for every confirm or D-pad event, consuming it even when nothing moves, and
     * false otherwise so other handlers can see it.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        if (areaSource?.areaPointMap.isNullOrEmpty()) {
            return false
        }
        if (!KeyUtils.isConfirmKey(event.keyCode) && !KeyUtils.isDpadKey(event.keyCode)) {
            return false
        }
        if (KeyUtils.isConfirmKey(event.keyCode)) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Press state is mirrored on the view so the pressed look matches the command sent
                // on the same down/up edge.
                areaSource?.areaPointMap?.get(Point(selectedX, selectedY))?.isPressed = true
                virtualCmdSender.press(
                    "remote_stick_confirm", selectedX.toFloat(), selectedY.toFloat()
                )
            }
            if (event.action == KeyEvent.ACTION_UP) {
                areaSource?.areaPointMap?.get(Point(selectedX, selectedY))?.isPressed = false
                virtualCmdSender.release(
                    "remote_stick_confirm", selectedX.toFloat(), selectedY.toFloat()
                )
            }
        } else if (event.action == KeyEvent.ACTION_DOWN) {
            // Only ACTION_DOWN moves the selection, so each auto-repeat down event steps once more
            // and key-up events are consumed without effect.
            val point = moveSelection(Point(selectedX, selectedY), event.keyCode)
            selectedX = point.x
            selectedY = point.y
        }
        return true
    }

    /**
     * Returns the new point even when no view is mapped to it; in that case the old view keeps its
     * highlight while the coordinates still move.
     */
    private fun moveSelection(point: Point, direction: Int): Point {
        if (areaSource?.areaPointMap.isNullOrEmpty()) {
            return point
        }
        val neighborPoint = findNeighborPoint(point, direction)
        // A move with no neighbor in that direction wraps instead, so the selection keeps changing
        // as long as another key shares the row or column.
        val targetPoint = if (neighborPoint == null) {
            findEdgePoint(point, direction)
        } else {
            neighborPoint
        }
        val view = areaSource?.areaPointMap?.get(targetPoint)
        if (view != null) {
            // The old view is unselected and announced before the new one, so the delegate sees
            // the change in that order.
            if (selectedView != null) {
                selectedView?.isSelected = false
                inputDelegate?.onNoticeEvent(10, selectedView)
            }
            view.isSelected = true
            inputDelegate?.onNoticeEvent(10, view)
            selectedView = view
        }
        return targetPoint
    }

    // Wraps around to the farthest key in the same row or column when no neighbor is found.
    private fun findEdgePoint(point: Point, direction: Int): Point {
        if (areaSource?.areaPointMap?.keys == null) {
            return point
        }
        // The list always ends up holding exactly two entries, the minimum at index 0 and the
        // maximum at index 1, each falling back to the source point.
        val extremePointArray = ArrayList<Point>()
        var minPoint: Point? = null
        var maxPoint: Point? = null
        var minCoord = Int.Companion.MAX_VALUE
        var maxCoord = 0
        for (candidate in areaSource?.areaPointMap?.keys!!) {
            // Row match for the left/right key codes (21, 22): any key whose y lies within one
            // full key size of the source y, so slightly offset keys still count as the same row.
            if (direction == 21 || direction == 22) {
                if (point.y >= candidate.y - InputDelegateAdapter.getKeySize() && point.y <= candidate.y + InputDelegateAdapter.getKeySize()) {
                    if (candidate.x <= minCoord) {
                        minCoord = candidate.x
                        minPoint = candidate
                    }
                    if (candidate.x >= maxCoord) {
                        maxCoord = candidate.x
                        maxPoint = candidate
                    }
                }
            }
            if (direction != 19 && direction != 20) continue
            // Column match for up/down (19, 20) uses the same one-key-size tolerance on x; the
            // source point itself also qualifies and can be returned.
            if (point.x < candidate.x - InputDelegateAdapter.getKeySize() || point.x > candidate.x + InputDelegateAdapter.getKeySize()) continue
            if (candidate.y <= minCoord) {
                minCoord = candidate.y
                minPoint = candidate
            }
            if (candidate.y >= maxCoord) {
                maxCoord = candidate.y
                maxPoint = candidate
            }
        }
        extremePointArray.add(if (minPoint == null) point else minPoint)
        if (maxPoint == null) {
            maxPoint = point
        }
        extremePointArray.add(maxPoint)
        // Left and up wrap to the maximum end, so pressing left at x=100 in a row with keys at
        // x=100, 300 and 500 jumps to 500; right and down wrap to the minimum end.
        if (direction == 21 || direction == 19) {
            return extremePointArray.get(1)
        }
        if (direction == 22 || direction == 20) return extremePointArray.get(0)
        return point
    }

    private fun findNeighborPoint(point: Point, direction: Int): Point? {
        if (areaSource?.areaPointMap?.keys == null) {
            return null
        }
        // With a key size of 40 the half size is 20, so a point at (100,100) becomes
        // Rect(80,80,120,120).
        val rect = toKeyRect(point)
        // The initial best candidate lies just outside the source, on the side opposite to the move.
        val bestRect = Rect(rect)
        // For that rect, the UP case shifts the seed down by 41 to top 121, so it is not above the
        // source and the first real candidate beats it.
        val focusDirection: Int
        when (direction) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                focusDirection = View.FOCUS_UP
                bestRect.offset(0, rect.height() + 1)
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                focusDirection = View.FOCUS_DOWN
                bestRect.offset(0, -(rect.height() + 1))
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                focusDirection = View.FOCUS_LEFT
                bestRect.offset(rect.width() + 1, 0)
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                focusDirection = View.FOCUS_RIGHT
                bestRect.offset(-(rect.width() + 1), 0)
            }

            else -> {
                focusDirection = -1
            }
        }
        // Only the four D-pad key codes map to a focus direction; any other value logs and yields
        // no neighbor, which makes moveSelection wrap.
        if (focusDirection < 0) {
            Logger.errorTagged(
                TAG, "invalid direction value: $direction"
            )
            return null
        }

        var bestPoint: Point? = null
        for (candidate in areaSource?.areaPointMap?.keys!!) {
            // The source is skipped because it can never lie beyond itself and would only waste a
            // comparison.
            if (candidate == point) {
                continue
            }
            val keyRect = toKeyRect(candidate)
            // Each winner replaces bestRect, so later candidates are compared against the best
            // found so far; ties keep the earlier key in map iteration order.
            if (isBetterCandidate(focusDirection, rect, keyRect, bestRect)) {
                bestRect.set(keyRect)
                bestPoint = candidate
            }
        }
        return bestPoint
    }

    /**
     * Integer halving makes the rect width 2*(keySize/2), so an odd key size of 41 gives a 40-wide
     * rect.
     */
    private fun toKeyRect(point: Point): Rect {
        val keySize = InputDelegateAdapter.getKeySize() / 2
        val x = point.x
        val y = point.y
        return Rect(x - keySize, y - keySize, x + keySize, y + keySize)
    }

    /**
     * Returns whether rect1 should replace rect2 as the best rect beyond source; a rect not beyond
     * source never wins and always loses to one that is.
     */
    fun isBetterCandidate(
        direction: Int, source: Rect, rect1: Rect, rect2: Rect
    ): Boolean {
        if (!isBeyondInDirection(source, rect1, direction)) {
            return false
        }
        if (!isBeyondInDirection(source, rect2, direction)) {
            return true
        }
        // The beam test runs both ways before distance, so a key overlapping the source on the
        // cross axis beats a closer key that does not.
        if (isBetterBeamCandidate(direction, source, rect1, rect2)) {
            return true
        }
        if (isBetterBeamCandidate(
                direction, source, rect2, rect1
            )
        ) {
            return false
        }
        // Equal scores return false, keeping the current best.
        if (computeDistanceScore(
                getMajorAxisDistance(direction, source, rect1).toLong(),
                getMinorAxisDistance(direction, source, rect1).toLong()
            )
            < computeDistanceScore(
                getMajorAxisDistance(direction, source, rect2).toLong(),
                getMinorAxisDistance(direction, source, rect2).toLong()
            )
        ) {
            return true
        }
        return false
    }

    /**
     * The travel distance is weighted 13 times more than the sideways offset: major 10 and minor 5
     * give 25 + 1300 = 1325, while major 5 and minor 20 give 400 + 325 = 725 and win.
     */
    fun computeDistanceScore(majorAxisDistance: Long, minorAxisDistance: Long): Long {
        return (minorAxisDistance * minorAxisDistance) + (13 * majorAxisDistance * majorAxisDistance)
    }

    /**
     * Requires the destination's near edge to lie strictly past the source's, and its far edge
     * past the source's far edge or its whole rect past the source's near edge; equal or wider
     * rects therefore fail.
     */
    fun isBeyondInDirection(srcRect: Rect, destRect: Rect, direction: Int): Boolean {
        when (direction) {
            View.FOCUS_LEFT -> {
                return (srcRect.right > destRect.right || srcRect.left >= destRect.right) && srcRect.left > destRect.left
            }

            View.FOCUS_UP -> {
                return (srcRect.bottom > destRect.bottom || srcRect.top >= destRect.bottom) && srcRect.top > destRect.top
            }

            View.FOCUS_RIGHT -> {
                return (srcRect.left < destRect.left || srcRect.right <= destRect.left) && srcRect.right < destRect.right
            }

            View.FOCUS_DOWN -> {
                return (srcRect.top < destRect.top || srcRect.bottom <= destRect.top) && srcRect.bottom < destRect.bottom
            }

            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    /**
     * Returns true only when rect1 overlaps the source on the cross axis and rect2 does not.
     */
    fun isBetterBeamCandidate(
        direction: Int, source: Rect, rect1: Rect, rect2: Rect
    ): Boolean {
        val rect1Overlaps = isOverlapsInDirection(direction, source, rect1)
        val rect2Overlaps = isOverlapsInDirection(direction, source, rect2)
        if (rect2Overlaps || !rect1Overlaps) {
            return false
        }
        // A non-overlapping rect2 that still overlaps the source along the move axis always loses
        // to the overlapping rect1.
        if (!isFullyInDirection(direction, source, rect2)) {
            return true
        }
        // Horizontal moves always prefer the overlapping candidate; vertical moves compare
        // distances in the next step.
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            return true
        }
        // Vertically, the overlapping rect1 wins only if its gap is smaller than the distance to
        // rect2's far edge.
        return getMajorAxisDistance(direction, source, rect1) < getSearchDistance(
            direction, source, rect2
        )
    }

    /**
     * Tests strict overlap on the cross axis, so rects that only touch at an edge do not count.
     */
    fun isOverlapsInDirection(direction: Int, rect1: Rect, rect2: Rect): Boolean {
        when (direction) {
            View.FOCUS_LEFT, View.FOCUS_RIGHT -> return rect2.bottom > rect1.top && rect2.top < rect1.bottom
            View.FOCUS_UP, View.FOCUS_DOWN -> return rect2.right > rect1.left && rect2.left < rect1.right
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    /**
     * True when dest lies wholly past the source's edge in that direction, with touching edges
     * counted as past.
     */
    fun isFullyInDirection(direction: Int, src: Rect, dest: Rect): Boolean {
        when (direction) {
            View.FOCUS_LEFT -> return src.left >= dest.right
            View.FOCUS_UP -> return src.top >= dest.bottom
            View.FOCUS_RIGHT -> return src.right <= dest.left
            View.FOCUS_DOWN -> return src.bottom <= dest.top
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    fun getMajorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
        return maxOf(0, getSignedGap(direction, source, dest))
    }

    /**
     * Gap from the source's leading edge to the destination's near edge; negative when they
     * overlap along that axis.
     */
    fun getSignedGap(direction: Int, source: Rect, dest: Rect): Int {
        when (direction) {
            View.FOCUS_UP -> return source.top - dest.bottom
            View.FOCUS_LEFT -> return source.left - dest.right
            View.FOCUS_DOWN -> return dest.top - source.bottom
            View.FOCUS_RIGHT -> return dest.left - source.right
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    /**
     * Distance from the source's leading edge to the destination's far edge.
     */
    fun getEdgeDistance(direction: Int, source: Rect, dest: Rect): Int {
        when (direction) {
            View.FOCUS_UP -> return source.top - dest.top
            View.FOCUS_LEFT -> return source.left - dest.left
            View.FOCUS_DOWN -> return dest.bottom - source.bottom
            View.FOCUS_RIGHT -> return dest.right - source.right
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    /**
     * Clamped to at least 1 so that a distance compared against it is never compared against zero
     * or a negative value.
     */
    fun getSearchDistance(direction: Int, source: Rect, dest: Rect): Int {
        return maxOf(1, getEdgeDistance(direction, source, dest))
    }

    /**
     * Offset between centers on the cross axis; for example, centers at x=100 and x=130 on an up
     * move give 30.
     */
    fun getMinorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
        val sourceCenter: Int
        val destCenter: Int
        when (direction) {
            View.FOCUS_LEFT, View.FOCUS_RIGHT -> {
                sourceCenter = (source.top + (source.height() / 2))
                destCenter = (dest.height() / 2) + dest.top
            }

            View.FOCUS_UP, View.FOCUS_DOWN -> {
                sourceCenter = (source.left + (source.width() / 2))
                destCenter = (dest.width() / 2) + dest.left
            }

            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        return abs(sourceCenter - destCenter)
    }

    /**
     * The selected coordinates are kept, so a later key event still uses the old point unless
     * setAreaSource reseeds it.
     */
    fun resetSelection() {
        selectedView = null
        areaSource?.clear()
    }

    /**
     * The selection is dropped and rebuilt from the area's first point instead of keeping the
     * previous coordinates.
     */
    fun onConfigurationChanged() {
        selectedView = null
        Logger.infoTagged(
            TAG, "on configuration changed, reset first selected remote stick key"
        )
        selectFirstPoint()
    }

    companion object {
        private const val TAG = "AreaMoveHandler"
    }
}
