package com.engine.game.car.mine

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.car.R
import com.engine.game.car.SignedInApp
import com.engine.game.car.mine.dialog.RedeemDialog
import com.engine.game.car.mine.dialog.RedeemSuccessDialog
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Redeem, from the user centre, typed on the dialog's keyboard: a good code redeems once; others are refused. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi")
class RedeemTest {
    private val user = SignedInApp()
    private val pressed = mutableMapOf<Int, Long>()

    @After
    fun tearDown() = user.close()

    /** Clears the field and types [code] (keys: clear, delete, A-Z, 1-9, 0), then presses redeem. */
    private fun redeem(dialog: RedeemDialog, code: String) {
        val keys = dialog.findViewById<RecyclerView>(R.id.KeyboardRv)!!
        fun press(position: Int) {
            user.pause(maxOf(0L, (pressed[position] ?: -1000L) + 550 - SystemClock.elapsedRealtime())) // a key's debounce
            user.tap(user.item(keys, position))
            pressed[position] = SystemClock.elapsedRealtime()
        }
        press(0)
        for (c in code) press(if (c in 'A'..'Z') 2 + (c - 'A') else if (c == '0') 37 else 27 + (c - '0'))
        user.pause()
        user.tap(dialog.findViewById<View>(R.id.bt_sure)!!)
    }

    private fun tip(dialog: RedeemDialog, text: String) =
        user.waitFor("tip $text") { dialog.findViewById<TextView>(R.id.tv_tip)!!.let { it.isShown && it.text == text } }

    @Test
    fun aGoodCodeRedeemsOnceOthersAreRefused() {
        user.start()
        val centre = user.open(user.home, user.home.findViewById(R.id.ivUser)!!, UserCenterActivity::class.java)
        val items = centre.findViewById<RecyclerView>(R.id.recyclerView)!!
        user.tap(user.item(items, 1))
        val dialog = user.dialog<RedeemDialog>()

        user.tap(dialog.findViewById<View>(R.id.bt_sure)!!)
        tip(dialog, "请输入兑换码")
        redeem(dialog, "NOSUCH1")
        tip(dialog, "兑换码无效")
        redeem(dialog, "VIP7DAYS2024")
        user.dialog<RedeemSuccessDialog>().dismiss()
        assertFalse(dialog.isShowing)

        user.pause()
        user.tap(user.item(items, 1))
        val again = user.dialog<RedeemDialog>()
        redeem(again, "VIP7DAYS2024")
        tip(again, "兑换码已被使用")
    }
}
