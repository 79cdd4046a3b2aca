package com.engine.game.base.user

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.engine.game.base.constants.Constants
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.base.utils.GameDeviceUtils
import com.engine.game.platformserver.PlatformServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Login and logout through UserManager against the platform's stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserLoginTest {
    private lateinit var server: PlatformServer

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        server = PlatformServer()
        RetrofitProvider.env = Constants.ENV("LOCAL", server.baseUrl(), server.wssUrl(), server.h5Url())
        RetrofitProvider.retrofit = null
    }

    @After
    fun tearDown() {
        server.close()
        RetrofitProvider.retrofit = null
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun scanningTheLoginQrLogsTheUserIn() {
        // UserManager binds this service; Robolectric creates none, so the test hands it over.
        val service = Robolectric.buildService(WebSocketService::class.java).create()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, WebSocketService::class.java), service.get().onBind(null)
        )
        UserManager.init()
        waitFor("login QR") { !UserManager.qrcodeLiveData.value.isNullOrEmpty() }
        waitFor("websocket") { server.isConnected(GameDeviceUtils.getSN()) }

        val token = server.scan(UserManager.qrcodeLiveData.value!!)

        waitFor("user info") { UserManager.isLogin() }
        assertEquals(token, UserManager.token)
        assertEquals("试玩用户", UserManager.getUserInfo()?.name)
        assertEquals("13800001234", UserManager.getUserInfo()?.phone)
        waitFor("login record") { "/game/api/v1/base/person/user_login_record" in server.paths() }
        service.destroy()
    }

    @Test
    fun code607025FromTheServerLogsTheUserOut() {
        SPUtils.getInstance().put(UserManager.KEY_TOKEN, "expired-token")

        UserManager.queryUserInfo()

        waitFor("logout") { UserManager.token.isEmpty() }
        assertNull(UserManager.getUserInfo())
        assertFalse(UserManager.isLogin())
    }
}
