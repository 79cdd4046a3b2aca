/*
 * Builds a password from presses on an on-screen keyboard bound to the given RecyclerView. After
 * each change it passes the whole current text to `onPasswordInput`. Key presses append text,
 * remove the last character or clear everything, and a non-null `limit` stops appending once that
 * length is reached.
 */
package com.rennerel.mobileplatform.ui.game

import android.text.TextUtils

import androidx.recyclerview.widget.RecyclerView

import com.rennerel.mobileplatform.ui.game.popup.OnKeyBoardItemClickListener
import com.rennerel.mobileplatform.ui.game.popup.bindKeyBoard

class PasswordView(
    recyclerView: RecyclerView,
    val limit: Int?,
    val onPasswordInput: (String) -> Unit
) {

    private var rvKeyboard: RecyclerView? = null
    /**
     * This is the only state. Every change is followed by a callback with the full string.
     */
    private var internalText = ""

    init {
        rvKeyboard = recyclerView
        initKeyboard()
    }

    private fun initKeyboard() {
        rvKeyboard?.let {
            it.bindKeyBoard(object : OnKeyBoardItemClickListener {


                override fun onClearClick() {
                    internalText = ""
                    onPasswordInput.invoke(internalText)
                }

                override fun onDeleteClick() {
                    // Deleting from an empty password returns early, so no callback fires.
                    if (TextUtils.isEmpty(internalText)) {
                        return
                    }

                    internalText = internalText.substring(0, internalText.length - 1)
                    onPasswordInput.invoke(internalText)
                }

                override fun onItemClick(text: String) {
                    limit?.let {
                        // Once the length has reached `limit`, further key presses are ignored and
                        // no callback fires.
                        if (internalText.length >= limit) {
                            return
                        }
                    }
                    internalText = internalText.plus(text)
                    onPasswordInput.invoke(internalText)
                }
            })
        }

    }

    /**
     * Does the same as the keyboard's clear key, for callers outside the keyboard.
     */
    fun clearPassword() {
        internalText = ""
        onPasswordInput.invoke(internalText)
    }
}
