package com.engine.game.car.home.viewmodel

import android.os.Looper
import com.engine.game.base.constants.Constants
import com.engine.game.base.net.RetrofitProvider
import com.engine.game.platformserver.PlatformServer
import java.time.Duration
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A home tab's lists: the banner row, then the module rows, then its notices, from the platform
 * stand-in; and what the tab shows when no server answers.
 */
@RunWith(RobolectricTestRunner::class)
class GameViewModelTest {
    private lateinit var server: PlatformServer
    private val scope = MainScope()

    @Before
    fun setUp() {
        server = PlatformServer()
        RetrofitProvider.env = Constants.ENV("LOCAL", server.baseUrl(), server.wssUrl(), server.h5Url())
        RetrofitProvider.retrofit = null // the client is built again on the new address
    }

    @After
    fun tearDown() {
        scope.cancel()
        runCatching { server.close() }
    }

    /** The states the tab goes through for one load, until [last] is reached. */
    private fun load(last: (GameViewState?) -> Boolean): List<GameViewState?> {
        val viewModel = GameViewModel()
        val states = mutableListOf<GameViewState?>()
        scope.launch { viewModel.viewStateFlow.collect { states += it } }
        viewModel.sendIntent(GameIntent.GetHotGameList(1000))
        val end = System.currentTimeMillis() + 10_000
        while (states.none(last) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(16)
        }
        return states
    }

    @Test
    fun theBannerRowComesFirstThenTheModulesThenTheNotices() {
        val states = load { it == GameViewState.NoticeNotExist }

        val rows = states.filterIsInstance<GameViewState.ShowGameList>().single().gameListBeanList
        assertEquals(100, rows.first().type) // the banner header of the home tab
        assertEquals("极速赛道", rows.first().list.first().gameName)
        assertTrue(rows.drop(1).isNotEmpty() && rows.drop(1).none { it.type == 100 })
        assertEquals(GameViewState.ShowLoading, states.filterNotNull().first())
        assertEquals(GameViewState.NoticeNotExist, states.last())
    }

    @Test
    fun withNoServerTheTabShowsTheNoNetworkState() {
        server.close() // connections are refused

        val states = load { it == GameViewState.NetworkError }

        assertEquals(listOf(GameViewState.ShowLoading, GameViewState.NetworkError), states.filterNotNull())
    }
}
