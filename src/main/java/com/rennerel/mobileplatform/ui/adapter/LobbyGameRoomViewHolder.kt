/*
 * Drives one room cell in the lobby grid. Its constructor looks up the cell's text views and a
 * background view that shows only while the room section has focus. It then adds four equally
 * weighted player slots, all hidden, to a horizontal row. It also handles D-pad up and down: it
 * scrolls the enclosing grid by about one cell and moves focus to the cell in the same column one
 * row away. `bindData` later reveals and fills the first slots for the room's player count.
 */
package com.rennerel.mobileplatform.ui.adapter

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rennerel.mobileplatform.R
import com.rennerel.mobileplatform.gameinfo.RoomInfo
import com.rennerel.mobileplatform.ui.game.view.RoomPlayerView
import com.rennerel.mobileplatform.utils.DisplayUtil

class LobbyGameRoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var room_main_section: View? = null
    var player_container: LinearLayout? = null
    var text_view_room_name: TextView? = null
    var text_view_version: TextView? = null
    var text_view_difficulty: TextView? = null
    var text_view_room_id: TextView? = null
    var text_view_player_num: TextView? = null
    var text_view_observer_count: TextView? = null
    var rl_title: View? = null

    /**
     * The slot count is fixed at four, and both the constructor loop and `bindData` use those same
     * four indices.
     */
    private val playerViews = arrayOfNulls<RoomPlayerView>(4)

    init {
        // The cast throws if the layout's `room_main_section` is not a LinearLayout, even though
        // the field is typed as View.
        room_main_section = itemView.findViewById<View>(R.id.room_main_section) as LinearLayout
        player_container = itemView.findViewById<View>(R.id.ll_player_container) as LinearLayout

        text_view_room_name = itemView.findViewById(R.id.tv_title)
        text_view_version = itemView.findViewById(R.id.tv_version)
        text_view_difficulty = itemView.findViewById(R.id.tv_level)
        text_view_room_id = itemView.findViewById(R.id.tv_room_id)
        text_view_player_num = itemView.findViewById(R.id.tv_player_num)
        text_view_observer_count = itemView.findViewById(R.id.tv_observer_count)
        rl_title = itemView.findViewById(R.id.rl_title)


        // The `!!` makes construction fail at once if the item layout lacks `content` or `vBg`.
        val content = itemView.findViewById<LinearLayout>(R.id.content)!!
        val vBg = itemView.findViewById<View>(R.id.vBg)!!

        adjustBackground(content, vBg)

        // `vBg` acts as the focus highlight: it is visible only while `room_main_section` holds
        // focus, and it is removed from layout otherwise.
        room_main_section?.setOnFocusChangeListener { _, hasFocus ->
            vBg.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        for (i in 0 until 4) {
            val playerView = RoomPlayerView(
                itemView.context, null, i, null
            )
            // A width of 0 with weight 1 makes the visible slots split the row equally, so two
            // visible slots each take half.
            val layoutParams = LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
            )
            playerView.layoutParams = layoutParams
            playerView.visibility = View.GONE
            playerViews[i] = playerView
            player_container?.orientation = LinearLayout.HORIZONTAL
            player_container?.setPadding(0,0,0,0)
            player_container?.addView(playerViews[i])
        }

        // Only ACTION_DOWN events for up and down can be consumed. Other keys, key releases and
        // moves with no valid target return false, so the framework's normal focus search handles
        // them.
        room_main_section?.setOnKeyListener { v, keyCode, event ->
            var consumed = false
            if (event.action == KeyEvent.ACTION_DOWN) {
                val recyclerView = findRecyclerView(itemView)
                recyclerView?.let { rv ->
                    val layoutManager = rv.layoutManager as GridLayoutManager
                    val spanCount = layoutManager.spanCount
                    val itemCount = rv.adapter?.itemCount ?: 0
                    // Ceiling division: 10 items with 4 spans gives (10 + 3) / 4 = 3 rows.
                    val totalRows = (itemCount + spanCount - 1) / spanCount

                    // With 4 spans, position 6 gives row 1 and column 2.
                    val currentPosition = rv.getChildAdapterPosition(itemView)
                    val currentRow = currentPosition / spanCount
                    val currentCol = currentPosition % spanCount

                    var targetPosition = -1
                    // The scroll distance is one cell height plus 25dp of spacing.
                    val offset = itemView.height + DisplayUtil.dp2px(itemView.context, 25f) // Add padding

                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            // Try to move up
                            if (currentRow > 0) {
                                // From row 1, column 2 with 4 spans, the target is position 2.
                                targetPosition = (currentRow - 1) * spanCount + currentCol
                                if (targetPosition >= 0) {
                                    rv.smoothScrollBy(0, -offset)
                                    consumed = true
                                }
                            }
                        }

                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // Try to move down
                            if (currentRow < totalRows - 1) {
                                targetPosition = (currentRow + 1) * spanCount + currentCol
                                // On a short last row the target can fall past the end. With 10
                                // items, position 7 would target 11, so the key is not consumed.
                                if (targetPosition < itemCount) {
                                    rv.smoothScrollBy(0, offset)
                                    consumed = true
                                }
                            }
                        }
                    }

                    // If we initiated a move and found a target, request focus on the target view.
                    if (consumed && targetPosition != -1) {
                        // Posting defers the lookup until after the scroll has started. If the
                        // target view is not laid out yet, `findViewByPosition` returns null and
                        // focus stays where it is.
                        rv.post {
                            val targetView = layoutManager.findViewByPosition(targetPosition)
                            targetView?.requestFocus()
                        }
                    }
                }
            }
            consumed
        }
    }

    /**
     * Finds the parent RecyclerView from a view that is inside it.
     */
    private fun findRecyclerView(view: View): RecyclerView? {
        // Walks up the ancestors until it finds a RecyclerView. It returns null if there is none,
        // and the key handler then does nothing.
        var parent = view.parent
        while (parent != null && parent !is RecyclerView) {
            parent = parent.parent
        }
        return parent as? RecyclerView
    }

    /**
     * Shows and updates the slots below `playerCount` with the room and the slot index, and hides
     * the rest. A count above 4 shows all four slots, and 0 or less hides every slot.
     */
    fun bindData(
        playerCount: Int, roomInfo: RoomInfo
    ) {
        for (q in 0 until 4) {
            val view = playerViews[q]
            if (view != null) {
                if (q < playerCount) {
                    view.updatePlayer(roomInfo, q)
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
            }
        }
    }
}
