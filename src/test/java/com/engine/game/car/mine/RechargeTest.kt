package com.engine.game.car.mine

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.engine.game.base.user.UserManager
import com.engine.game.base.view.QRCodeView
import com.engine.game.car.R
import com.engine.game.car.SignedInApp
import com.engine.game.car.game.dialog.RealNameAuthDialog
import com.engine.game.car.mine.dialog.RechargeDialog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Recharge, signed in: before the real name is done, home's recharge entry shows the real-name QR; once the
 * stand-in's phone scans it (110102), the user centre's and home's entries open the recharge with the packages
 * and an order QR for the picked one, which stays unpaid and is listed among the orders.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1920dp-h720dp-land-mdpi")
class RechargeTest {
    private val user = SignedInApp()

    @After
    fun tearDown() = user.close()

    private fun packagesShown(dialog: RechargeDialog): RecyclerView {
        val list = dialog.findViewById<RecyclerView>(R.id.rv_recharge_list)!!
        user.shows(dialog.window!!.decorView, "月度畅玩卡", "年度畅玩卡")
        return list
    }

    @Test
    fun afterTheRealNameScanTheRechargeShowsPackagesAndAnUnpaidOrderQr() {
        user.start()
        user.tap(user.home.findViewById<View>(R.id.rvRechargeCenter)!!)
        val realName = user.dialog<RealNameAuthDialog>()
        val qr = realName.findViewById<QRCodeView>(com.engine.game.base.R.id.qrcode)!!
        val url = QRCodeView::class.java.getDeclaredField("url").apply { isAccessible = true }
        user.waitFor("real-name QR") { url.get(qr) != null }
        assertTrue("/game/api/v1/base/person/real_name_qrcode" in user.server.paths())

        user.server.scan(url.get(qr) as String)
        user.waitFor("real name done") { !realName.isShowing && UserManager.userIdentityStatus == 0 }

        val centre = user.open(user.home, user.home.findViewById(R.id.ivUser)!!, UserCenterActivity::class.java)
        user.tap(centre.findViewById<View>(R.id.openVipBtn)!!)
        val dialog = user.dialog<RechargeDialog>()
        val list = packagesShown(dialog)
        val chosen = user.item(list, 1).findViewById<View>(R.id.cl_root)!!
        user.tap(chosen)
        // The chosen package's price reads on its card.
        assertTrue(ColorUtils.calculateContrast(chosen.findViewById<TextView>(R.id.current_price)!!.currentTextColor,
            (chosen.background.current as ColorDrawable).color) >= 4.5)
        val pay = dialog.mBinding.payRechargeView.getBinding().payQRView.binding
        user.waitFor("order QR") { user.server.paths().count { it == "/game/api/v2/mall/create_order" } >= 2 &&
            pay.llQRCodeLoading.visibility == View.GONE && pay.llQRCodeFail.visibility == View.GONE }
        Thread.sleep(1000)
        assertTrue(dialog.isShowing) // no pay result comes: the order stays unpaid
        dialog.dismiss()

        val orders = user.open(centre, user.item(centre.findViewById(R.id.recyclerView)!!, 4), OrderRecordActivity::class.java)
        user.shows(orders.window.decorView, "年度畅玩卡", "168", "未支付")

        // Home's recharge entry now opens the recharge too, with the packages.
        user.pause()
        user.tap(user.home.findViewById<View>(R.id.rvRechargeCenter)!!)
        packagesShown(user.dialog())
    }
}
