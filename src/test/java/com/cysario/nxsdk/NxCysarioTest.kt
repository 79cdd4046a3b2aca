package com.cysario.nxsdk

import android.app.Activity
import android.os.Looper
import com.cysario.nxserver.NxServer
import com.cysario.nxsdk.bean.NxConfig
import com.cysario.nxsdk.data.CysarioMessage
import com.cysario.nxsdk.data.CysarioMessage.*
import com.cysario.nxsdk.data.PerformanceData
import com.cysario.nxsdk.listener.NxCysarioListener
import com.cysario.nxsdk.view.NxGameView
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NxCysarioTest {
    private lateinit var server: NxServer
    private val messages = CopyOnWriteArrayList<Pair<CysarioMessage, String?>>()

    @Before
    fun setUp() {
        server = NxServer(1).apply { addSteamAccount("steam1", "pw1") }
        NxCysarioManager.init(RuntimeEnvironment.getApplication()).setCoroutineScope(MainScope(), Dispatchers.Main)
            .setBaseUrl(server.baseUrl()).build()
    }

    @After
    fun tearDown() = server.close()

    private fun start(steamPass: String): NxCysario {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = NxGameView(activity).also { activity.setContentView(it) }
        return NxCysario().apply {
            addListener(object : NxCysarioListener {
                override fun onHandleCysarioMessage(msg: CysarioMessage, data: String?) { messages += msg to data }
                override fun onStreamPerformanceUpdate(performance: PerformanceData, debugText: String) {}
            })
            streamConfig = NxConfig().apply { userId = "u1"; gameId = "g1"; steamId = "steam1"; this.steamPass = steamPass }
            bindGameView(view, activity)
            startAuth()
        }
    }

    private fun await(msg: CysarioMessage): String? {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            messages.firstOrNull { it.first == msg }?.let { return it.second }
            Thread.sleep(20)
        }
        fail("no $msg in $messages")
        return null
    }

    @Test
    fun startAuthAssignsHostAndStartsStream() {
        val cysario = start("pw1")
        await(STREAMING_CONNECT_SUCCESS)
        assertEquals(listOf(AUTH_START, AUTH_SUCCESS, STREAMING_CONNECTING, STREAMING_CONNECT_SUCCESS), messages.map { it.first })
        assertEquals("in_use", server.status("u1"))
        cysario.stopStream()
        await(USER_EXIT)
    }

    @Test
    fun streamParamsReportSuccessOnlyWhenApplied() {
        val cysario = start("pw1")
        await(STREAMING_CONNECT_SUCCESS)
        cysario.updateStreamParam(30, 4000)
        await(PARA_UPDATE_SUCCESS)
        cysario.stopStream()
        await(USER_EXIT)
        messages.clear()
        // no connection any more: nothing is applied, so no success is reported
        cysario.updateStreamParam(60, 8000)
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertFalse(messages.any { it.first == PARA_UPDATE_SUCCESS })
    }

    @Test
    fun refusedSteamLoginReachesListenerAsError() {
        start("wrong")
        assertEquals("Steam login failed for steam1", await(AUTH_FAIL))
        assertFalse(messages.any { it.first == AUTH_SUCCESS })
    }
}
