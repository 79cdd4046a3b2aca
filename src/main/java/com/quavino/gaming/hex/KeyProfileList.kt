/*
 * Holds KeyProfile entries and answers lookups by id, plan, type and selection flag, most of which
 * fall back to getDefault when nothing matches. getDefault prefers a type -1 profile, then the
 * first with isDefault, then the first with an empty id. setSelectId writes the primary or
 * secondary flag on every entry through a ProfileSelector, and getSelected reads those flags back,
 * so selection must be set before getSelectedOrDefault or getSelectedOrUser is relied on.
 */
package com.quavino.gaming.hex

import android.text.TextUtils
import java.io.Serializable
import java.util.Collections

class KeyProfileList : ArrayList<KeyProfile>(), Serializable {

    fun delete(id: String?) {
        if (TextUtils.isEmpty(id)) {
            return
        }
        // Only the first entry with the id is removed, and returning right after removeAt avoids
        // indexing past the shrunk list.
        for (i in 0 until size) {
            val profile = get(i)
            if (id != null && id == profile.id) {
                removeAt(i)
                return
            }
        }
    }

    fun patch(applied: KeyProfile?) {
        // A profile with a null or empty id is never patched or inserted.
        if (applied?.id == null || TextUtils.isEmpty(applied.id)) {
            return
        }
        for (index in 0 until size) {
            val candidate = get(index)
            if (applied.id == candidate.id) {
                // A matching entry is updated in place field by field, so its object identity and
                // selection flags are kept.
                candidate.config = applied.config
                candidate.version = applied.version
                candidate.extra = applied.extra
                candidate.type = applied.type
                candidate.plan = applied.plan
                return
            }
        }
        // With no match the profile goes before the first type 0 entry, or at the end if there is
        // none: types [1, 0] become [1, new, 0].
        val fallback = indexOfFirst { it.type == 0 }
        if (fallback > -1) {
            add(fallback, applied)
        } else {
            add(applied)
        }
    }

    fun getById(keymappingId: String?): KeyProfile? {
        // Scans from the end, so the last of several entries sharing an id wins.
        for (position in size - 1 downTo 0) {
            val profile = get(position)
            if ((keymappingId equalsNullAsEmpty profile.id)) {
                return profile
            }
        }
        return null
    }

    fun getByIdOrDefault(keymappingId: String?): KeyProfile? {
        return getById(keymappingId) ?: getDefault()
    }

    fun getUserById(keymappingId: String?): KeyProfile? {
        // Unlike getById, an empty id never matches here and goes straight to the default.
        if (TextUtils.isEmpty(keymappingId)) {
            return getDefault()
        }
        for (index in size - 1 downTo 0) {
            val profile = get(index)
            if (keymappingId != null && keymappingId == profile.id) {
                return profile
            }
        }
        return getDefault()
    }

    fun getByPlan(plan: String?): KeyProfile? {
        if (plan != null && !TextUtils.isEmpty(plan)) {
            for (profile in this) {
                // Plan lookups only consider entries whose id is empty.
                if (TextUtils.isEmpty(profile.id) && plan == profile.plan) {
                    return profile
                }
            }
        }
        return getDefault()
    }

    fun getDefault(): KeyProfile? {
        var namedFallback: KeyProfile? = null
        var blankFallback: KeyProfile? = null
        for (profile in this) {
            // A type -1 entry wins at once, even when an isDefault or empty-id entry came earlier.
            if (profile.type == -1) {
                return profile
            }
            if (namedFallback == null && profile.isDefault) {
                namedFallback = profile
            }
            if (blankFallback == null && TextUtils.isEmpty(profile.id)) {
                blankFallback = profile
            }
        }
        return namedFallback ?: blankFallback
    }

    fun getUserKeyMappingId(): String? {
        for (position in size - 1 downTo 0) {
            val profile = get(position)
            // Entries of type 1 with an empty id are skipped.
            if (profile.type == 1 && !TextUtils.isEmpty(profile.id)) {
                return profile.id
            }
        }
        return null
    }

    fun getUser(): KeyProfile? {
        for (position in size - 1 downTo 0) {
            val profile = get(position)
            if (profile.type == 1) {
                return profile
            }
        }
        return getDefault()
    }

    fun getSelected(primary: Boolean): KeyProfile? {
        for (profile in this) {
            if (primary && profile.primarySelected || !primary && profile.secondarySelected) {
                return profile
            }
        }
        return null
    }

    fun getSelectedOrDefault(primary: Boolean): KeyProfile {
        // Throws NullPointerException when nothing is selected and getDefault finds no fallback.
        return getSelected(primary) ?: getDefault()!!
    }

    fun getSelectedOrUser(primary: Boolean): KeyProfile {
        return getSelected(primary) ?: getUser()!!
    }

    fun getSelectedKeys(primary: Boolean): ArrayList<KeyConfig> {
        val selected = getSelectedOrUser(primary)
        return selected.cloneArray(primary)
    }

    fun setSelectId(
        keymappingId: String?,
        selector: ProfileSelector
    ) {
        var chosen = false
        for (profile in this) {
            if ((keymappingId equalsNullAsEmpty profile.id)) {
                selector.select(profile, true)
                chosen = true
            } else {
                selector.select(profile, false)
            }
        }
        // When no id matched, every flag has been cleared, so the default is flagged instead; if
        // there is no default, nothing stays selected.
        if (!chosen) {
            val fallback = getDefault()
            fallback?.apply {
                selector.select(this, true)
            }
        }
    }

    fun setSelectId(keymappingId: String?, primary: Boolean) {
        val selector: ProfileSelector = if (primary) PrimarySelector() else SecondarySelector()
        setSelectId(keymappingId, selector)
    }

    fun isTouchMouseABSEnable(): Boolean {
        for (profile in this) {
            val setup = profile.config
            // A null pcH5DragModeInCursorLock counts as enabled; only an explicit false is passed
            // over.
            if (setup != null && setup.pcH5DragModeInCursorLock != false) {
                return true
            }
        }
        return false
    }

    fun isLocalMouse(): Boolean {
        for (profile in this) {
            // A single entry with remoteMode or androidDisableLocalMouse set to true makes the
            // whole list non-local.
            val remote = profile.config?.remoteMode
            if (remote == true) {
                return false
            }
            val disableLocal = profile.config?.androidDisableLocalMouse
            if (disableLocal == true) {
                return false
            }
        }
        return true
    }

    fun sortForDisplay() {
        Collections.sort(
            this,
            ProfileDisplayComparator
        )
    }

    private object ProfileDisplayComparator : Comparator<KeyProfile> {
        override fun compare(left: KeyProfile, right: KeyProfile): Int {
            val leftType = left.type
            val rightType = right.type
            // Equal types compare as 0, so the stable sort keeps their existing order.
            if (leftType == rightType) {
                return leftType.compareTo(rightType)
            }
            // Type 0 always sorts last and the other types ascend: types [0, 2, -1] become [-1, 2,
            // 0].
            return if (leftType == 0) 1 else if (rightType == 0) -1 else leftType.compareTo(rightType)
        }
    }

    class PrimarySelector : ProfileSelector {
        override fun select(profile: KeyProfile?, selected: Boolean) {
            profile?.apply {
                this.primarySelected = selected
            }
        }
    }

    class SecondarySelector : ProfileSelector {
        override fun select(profile: KeyProfile?, selected: Boolean) {
            profile?.apply {
                this.secondarySelected = selected
            }
        }
    }

    interface ProfileSelector {
        fun select(profile: KeyProfile?, selected: Boolean)
    }
}
