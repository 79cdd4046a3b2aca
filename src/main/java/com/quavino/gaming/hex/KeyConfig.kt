/*
 * Holds one on-screen key mapping entry that Gson reads and writes by the serialized names, plus a
 * transient localState that tracks edits in the config display. The persisted state field is a bit
 * set: the set* methods replace it with one flag, while the is* getters test bits, some also
 * asking KeyMapper whether the named key is a mouse button. A combine entry carries its member
 * keys in keys and takes its position from the first of them. type() resolves the key code from
 * name through KeyMapper on every call.
 */
package com.quavino.gaming.hex

import com.google.gson.annotations.SerializedName

/**
 * Stand for key map config.Include name,state .etc
 */
class KeyConfig : SerializableModel {

    @SerializedName("state")
    @JvmField
    var state = 0

    @SerializedName("display")
    @JvmField
    var display: String? = null

    /***
     * Local state for config display: 1 added, 2 name modified, 4 state modified; default 0.
     */
    @Transient
    var localState = 0

    @SerializedName("scale")
    @JvmField
    var scale = 3

    @SerializedName("x")
    @JvmField
    var x = 0

    @SerializedName("y")
    @JvmField
    var y = 0

    @SerializedName("name")
    @JvmField
    var name: String? = null

    /**
     * ORs the flag in, so flags accumulate: adding 2 and then 4 gives localState 6, and both
     * isLocalStateModifyName and isLocalStateModifyState become true.
     */
    fun addLocalState(flag: Int) {
        localState = localState or flag
    }

    fun addLocalStateModifyName() {
        addLocalState(LOCAL_FLAG_CHANGED_NAME)
    }

    fun addLocalStateModifyState() {
        addLocalState(LOCAL_FLAG_CHANGED_STATE)
    }

    val isLocalStateAdd get() = localState and LOCAL_FLAG_IS_ADD != 0

    val isLocalStateModifyName get() = localState and LOCAL_FLAG_CHANGED_NAME != 0

    val isLocalStateModifyState get() = localState and LOCAL_FLAG_CHANGED_STATE != 0

    @SerializedName("keys")
    @JvmField
    var keys: ArrayList<KeyConfig>? = null

    constructor() {}

    /**
     * Both coordinates start at 32767, the same value the other constructors use when they have no
     * position to take.
     */
    constructor(name: String?) {
        this.x = 32767
        this.y = 32767
        this.name = name
    }

    constructor(data: KeyMapper.KeyInfo) {
        this.x = 32767
        this.y = 32767
        this.name = data.name
    }

    /**
     * name here is combine
     */
    constructor(list: ArrayList<KeyConfig>?) {
        // A non-empty list gives the entry the first item's x and y and a new ArrayList of the
        // same items, so later adds or removes on the caller's list do not reach keys. A null or
        // empty list leaves keys null.
        if (!list.isNullOrEmpty()) {
            val item = list[0]
            this.name = NAME_COMBINE
            this.x = item.x
            this.y = item.y
            this.keys = ArrayList(list)
        } else {
            this.x = 32767
            this.y = 32767
            this.name = NAME_COMBINE
        }
    }

    /**
     * Copies the persisted fields only. localState is not carried over, and keys becomes a new
     * list holding the same KeyConfig objects.
     */
    fun copy(): KeyConfig {
        val result = KeyConfig()
        result.x = this.x
        result.y = this.y
        result.name = this.name
        result.display = this.display
        result.scale = this.scale
        result.state = this.state
        result.keys = keys?.let { ArrayList(it) }
        return result
    }

    fun oneOfType(keyType: Int): Boolean {
        val realType = type()
        return keyType == realType
    }

    fun oneOfType(vararg types: Int): Boolean {
        // Passing no types means no match; otherwise type() is looked up once and compared with
        // each candidate.
        if (types.isEmpty()) return false
        val realType = type()
        for (t in types) {
            if (t == realType) {
                return true
            }
        }
        return false
    }

    fun type(): Int {
        return KeyMapper.getKeyByName(this.name).code
    }

    fun isCombine(): Boolean {
        return NAME_COMBINE == this.name
    }

    fun setStateDefault() {
        this.state = 0
    }

    fun setLocalStateAdd() {
        // Assigns instead of ORing, so any name or state modification flags are cleared:
        // localState 6 becomes 1.
        localState = LOCAL_FLAG_IS_ADD
    }

    fun resetLocalState() {
        localState = 0
    }

    /**
     * This and the other state setters overwrite the whole bit set, dropping the half-screen and
     * joystick bits; only the isJoystickFullDisplay setter keeps the rest.
     */
    fun setMouseMove() {
        this.state = KEY_STATE_MOUSE_MOVE
    }

    fun setLock() {
        this.state = KEY_STATE_VALUE_LOCKED
    }

    val isLock: Boolean get() = state and KEY_STATE_VALUE_LOCKED == KEY_STATE_VALUE_LOCKED

    fun setNormalKey() {
        this.state = KEY_STATE_VALUE_NORMAL
    }

    fun setSendInOrder() {
        this.state =
            KEY_STATE_SEND_IN_ORDER
    }

    val isMouseMove: Boolean
        get() {
            return state and KEY_STATE_MOUSE_MOVE == KEY_STATE_MOUSE_MOVE
                    || KeyMapper.isMouseButton(this)
        }

    val isNormalKey: Boolean
        get() {
            // The normal bit wins outright. With no bits at all, the key counts as normal unless
            // KeyMapper reports it as a mouse button, which isMouseMove then reports instead.
            return if (state and KEY_STATE_VALUE_NORMAL == KEY_STATE_VALUE_NORMAL) true else state == 0 && !KeyMapper.isMouseButton(
                this
            )
        }

    val isSendInOrder: Boolean
        get() {
            return state and KEY_STATE_SEND_IN_ORDER == KEY_STATE_SEND_IN_ORDER
        }

    /**
     * Only name and keys are taken. keys is shared by reference with source. A null source leaves
     * this unchanged.
     */
    fun copy(source: KeyConfig?): KeyConfig {
        if (source == null) {
            return this
        }
        this.name = source.name
        this.keys = source.keys
        return this
    }

    /**
     * Left or right half screen control.
     */
    val isLeftHalfScreen: Boolean get() = state and LEFT_HALF_SCREEN == LEFT_HALF_SCREEN

    val isRightHalfScreen: Boolean get() = state and RIGHT_HALF_SCREEN == RIGHT_HALF_SCREEN

    val isHalfScreenControl: Boolean get() = isLeftHalfScreen || isRightHalfScreen

    val isNormalPreventMistakenlyTouchKey: Boolean
        get() {
            // The mask is 4 or 128, which is 132, so both bits must be set; such a key also
            // reports isNormalKey.
            return state and KEY_STATE_NORMAL_PREVENT_MISTAKENLY_TOUCH_KEY == KEY_STATE_NORMAL_PREVENT_MISTAKENLY_TOUCH_KEY
        }

    /**
     * Joystick full display flag of the state.
     */
    var isJoystickFullDisplay: Boolean
        get() = this.state and JOYSTICK_FULL_DISPLAY == JOYSTICK_FULL_DISPLAY
        set(joystickFullDisplay) {
            // Setting ORs 64 in and clearing ANDs with its inverse, leaving every other state bit
            // as it was.
            if (joystickFullDisplay)
                this.state = this.state or JOYSTICK_FULL_DISPLAY
            else
                this.state = this.state and JOYSTICK_FULL_DISPLAY.inv()
        }

    override fun toString(): String {
        return super.toString()
    }

    companion object {
        //local state, store for config display
        private const val LOCAL_FLAG_IS_ADD = 1
        private const val LOCAL_FLAG_CHANGED_NAME = 1 shl 1
        private const val LOCAL_FLAG_CHANGED_STATE = 1 shl 2

        private const val NAME_COMBINE = "combine"

        private const val KEY_STATE_VALUE_LOCKED = 1 // 1 << 0
        private const val KEY_STATE_MOUSE_MOVE = 1 shl 1
        private const val KEY_STATE_VALUE_NORMAL = 1 shl 2
        private const val KEY_STATE_SEND_IN_ORDER = 1 shl 3
        val LEFT_HALF_SCREEN = 1 shl 4
        val RIGHT_HALF_SCREEN = 1 shl 5
        val HALF_SCREEN_MASK = 3 shl 4
        val JOYSTICK_FULL_DISPLAY = 1 shl 6
        private const val KEY_STATE_NORMAL_PREVENT_MISTAKENLY_TOUCH_KEY =
            KEY_STATE_VALUE_NORMAL or (1 shl 7)
    }

}
