/*
 * This keeps a map of named scene nodes, each holding a position and a key view, and moves one
 * selection among them with D-pad key codes. `loadScene` rebuilds the map from a scene config
 * whose positions are percentages of the screen size. `addKeys` places hotspot keys on top and
 * records them, so `removeAddedKeys` can take exactly those keys out. If the selected key is
 * removed, its position is kept in `pendingPoint`. The nearest key present at the next `addKeys`
 * or `removeAddedKeys` call then becomes selected.
 */
package com.quavino.gaming.hex

import android.graphics.Point
import android.graphics.PointF
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.UiThread
import androidx.core.view.ViewCompat
import com.quavino.gaming.api.data.MobileKeyData
import com.quavino.gaming.core.MobileInputHandlerImpl

class KeyNavigator {

    /**
     * This is the single selected node, whose view has `isSelected` set.
     */
    var selectedKey: SceneNode? = null
        private set

    /**
     * This is the position of a selected key that was removed, waiting to be used by
     * `applyPendingSelection`.
     */
    private var pendingPoint: PointF? = null

    private val keysByName = HashMap<String, SceneNode>()
    /**
     * These are the hotspots placed by `addKeys`. The set also stops the same hotspot from being
     * added twice.
     */
    private val addedKeys = HashSet<AssistInfo.Hotspot>()

    /**
     * This compares squared distances, so no square root is needed. Presetting `nearest`
     * guarantees a result for any non-empty input. On ties the earlier node wins, and an empty
     * collection gives null.
     */
    private fun findNearest(x: Float, y: Float, nodes: Collection<SceneNode>): SceneNode? {
        var minDistance = Float.MAX_VALUE
        var nearest: SceneNode? = null

        for (node in nodes) {
            if (nearest == null) {
                nearest = node
            }
            val dx = node.data.x - x
            val dy = node.data.y - y
            val distance = dx * dx + dy * dy
            if (distance < minDistance) {
                minDistance = distance
                nearest = node
            }
        }
        return nearest
    }

    /**
     * Only nodes strictly on the given side of the origin are candidates, with y growing downward.
     * For origin (50,50) and UP, (80,45) beats (50,10), because 925 < 1600 by plain distance.
     * Unknown key codes and a null origin give null.
     */
    private fun findInDirection(
        direction: Int, origin: SceneNode?, nodes: Collection<SceneNode>
    ): SceneNode? {
        if (origin == null) return null
        val ox = origin.data.x
        val oy = origin.data.y

        val candidates = ArrayList<SceneNode>()

        for (node in nodes) {
            val shouldAdd = when (direction) {
                KeyEvent.KEYCODE_DPAD_UP -> node.data.y < oy
                KeyEvent.KEYCODE_DPAD_DOWN -> node.data.y > oy
                KeyEvent.KEYCODE_DPAD_LEFT -> node.data.x < ox
                KeyEvent.KEYCODE_DPAD_RIGHT -> node.data.x > ox
                else -> false
            }
            if (shouldAdd) {
                candidates.add(node)
            }
        }

        return findNearest(ox, oy, candidates)
    }

    /**
     * The pending point is used only once. It picks a new key only when nothing is selected.
     */
    private fun applyPendingSelection() {
        val point = pendingPoint ?: return
        pendingPoint = null
        if (selectedKey == null) {
            val nearest = findNearest(point.x, point.y, keysByName.values)
            if (nearest != null) {
                nearest.view?.isSelected = true
                selectedKey = nearest
            }
        }
    }

    /**
     * Any pending point is resolved first, using keys that are still present. Nodes are removed by
     * hotspot name, and their views are detached only if they are attached to a window.
     */
    fun removeAddedKeys() {
        applyPendingSelection()
        if (addedKeys.isNotEmpty()) {
            for (hotspot in addedKeys) {
                val node = keysByName.remove(hotspot.name)
                if (node != null && node == selectedKey) {
                    selectedKey = null
                    pendingPoint = PointF(node.data.x, node.data.y)
                }
                if (node != null) {
                    val view = node.view
                    if ((view != null) && ViewCompat.isAttachedToWindow(view)) {
                        (view.parent as? ViewGroup)?.removeView(view)
                    }
                }
            }
            addedKeys.clear()
        }
    }

    fun clear(layout: FrameLayout?) {
        layout?.removeAllViews()
        keysByName.clear()
        addedKeys.clear()
        selectedKey = null
    }

    /**
     * A view is created for every entry, but only entries with a name are tracked and can be
     * selected. For example, `x` 25 on a 1920-pixel width gives 480. The entry named by
     * `scene.start` starts out selected.
     */
    fun loadScene(layout: FrameLayout?, screenSize: Point, scene: SceneConfig) {
        clear(layout)

        Logger.info("RsDragV3", "loadScene", scene.data, scene.scene, layout)

        val data = scene.data ?: return
        layout ?: return
        val delegate = MobileInputHandlerImpl.getDelegate(layout) ?: return

        for (q in data) {
            val x = (q.x * screenSize.x) / 100.0f
            val y = (q.y * screenSize.y) / 100.0f

            val keyView = delegate.createKey(
                MobileKeyData(
                    q.name,
                    PointF(x, y),
                    layout,
                    "remote_stick_v3_key"
                )
            )

            q.name?.let { name ->
                val node = SceneNode(q, keyView)
                keysByName[name] = node
                if (scene.start == name) {
                    selectedKey = node
                    keyView.isSelected = true
                }
            }
        }
        Logger.info(
            "RsDragV3", "loadScene finish",
            scene.data, scene.scene, scene.data?.size
        )
    }

    /**
     * Each hotspot rectangle in percentages becomes a centre point and a pixel size. For example,
     * `left` 10 and `width` 20 on a 1000-pixel screen give a width of 200 and `x` = 100 + 100 =
     * 200. A pending selection is resolved once the new keys exist.
     */
    @UiThread
    fun addKeys(layout: FrameLayout?, screenSize: Point, newHotspots: ArrayList<AssistInfo.Hotspot>?) {
        newHotspots ?: return
        layout ?: return
        val mobileInputHandler = MobileInputHandlerImpl.getDelegate(layout) ?: return

        for (hotspot in newHotspots) {
            if (addedKeys.contains(hotspot)) continue
            addedKeys.add(hotspot)

            val width = screenSize.x * hotspot.width / 100f
            val height = screenSize.y * hotspot.height / 100f

            val x = screenSize.x * hotspot.left / 100f + width / 2f
            val y = screenSize.y * hotspot.top / 100f + height / 2f

            val pixelSize = Point(width.toInt(), height.toInt())
            val position = PointF(x,y)

            val key = mobileInputHandler.createKey(
                MobileKeyData(
                    hotspot.name, position, layout,
                    "remote_stick_v3_key", pixelSize
                )
            )

            val scenePoint = hotspot.toMarker()
            val node = SceneNode(scenePoint, key)
            keysByName[hotspot.name] = node
        }

        applyPendingSelection()
    }

    /**
     * With nothing selected, the first map value, in `HashMap` order, becomes the origin. Its view
     * is marked only if a move then succeeds. This returns false when no key lies in that
     * direction.
     */
    fun moveSelection(direction: Int): Boolean {
        if (selectedKey == null) {
            selectedKey = keysByName.values.firstOrNull()
        }
        val current = selectedKey ?: return false
        val next = findInDirection(direction, current, keysByName.values) ?: return false
        selectedKey?.view?.isSelected = false
        next.view?.isSelected = true
        selectedKey = next
        return true
    }
}
