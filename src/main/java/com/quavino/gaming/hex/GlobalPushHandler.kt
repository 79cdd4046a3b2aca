/*
 * Holds three mutually exclusive parts of the user's game state (a playing session, a ticket and a
 * queue entry) in LiveData that observers read through the getters. Push messages from a
 * PushClient arrive in onMessage on the UI thread and are routed by type to the update methods.
 * requestPlayingGames fetches the same state from the server and sets initialized once it
 * succeeds. Each update method clears the other two when given a non-null value, so at most one of
 * the three is non-null after any update. register fetches once if the user is logged in and then
 * subscribes; unregister clears initialized and unsubscribes.
 */
package com.quavino.gaming.hex

import androidx.annotation.UiThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavino.gaming.api.NAccount
import com.quavino.gaming.api.NApi
import org.json.JSONObject

class GlobalPushHandler : UiCallback {

    private val firstPlaying = MutableLiveData<GameSession2>()
    private val ticket = MutableLiveData<GameInfo2>()
    private val queue = MutableLiveData<QueueTicket>()
    @Volatile
    private var initialized = false

    private fun updateFirstPlaying(session: GameSession2?) {
        if (session != null) {
            updateTicket(null)
            updateQueue(null)
        }
        // The other two holders are cleared before this value is set, so observers of the session
        // never see it alongside a stale ticket or queue entry.
        firstPlaying.setValue(session)
    }

    private fun updateTicket(newTicket: GameInfo2?) {
        if (newTicket != null) {
            updateFirstPlaying(null)
            updateQueue(null)
        }

        // A new ticket never reports a worse rank than the one already held, and the passed object
        // is changed in place. For example, with 5 held, a new 8 is stored as 5, while a new 3 is
        // kept.
        var minRank = ticket.value
        if (newTicket != null && minRank != null) {
            if (newTicket.ranking > minRank.ranking) {
                newTicket.ranking = minRank.ranking
            }
        }

        ticket.setValue(newTicket)
    }

    private fun updateQueue(queueTicket: QueueTicket?) {
        queue.setValue(queueTicket)
        queueTicket?.run {
            updateFirstPlaying(null)
            updateTicket(null)
        }
    }

    @UiThread
    override fun onMessage(data: PushMessage?, raw: String?) {
        Logger.infoTagged("GlobalPush", "PlayingHandler $data")

        if (data == null) return

        @Suppress("CAST_NEVER_SUCCEEDS")
        when(data) {
            is PlayingGamesResponse -> {
                updateFirstPlaying(data.firstPlaying)
            }
            is EmptyPayload -> {
                updateQueue(null)
            }
            is LogRequestEvent -> {
                // The calls run in a fixed order, so when several values are non-null, the last
                // non-null one (the ticket holder) wins. queueStatus goes into the ticket holder
                // and ticket into the queue holder, the same mapping that requestPlayingGames
                // uses.
                updateFirstPlaying(data.matchField)
                updateQueue(data.ticket)
                updateTicket(data.queueStatus)
            }
            is MatchStatus -> {
                updateFirstPlaying(data.matchField)
                updateQueue(data.ticket)
                updateTicket(data.queueStatus)
            }
            is IdentityJsonParser -> {
                // Clears only the ticket and leaves the session and queue as they are.
                updateTicket(null)
            }
            is QueueTicketPush -> {
                // The push object itself is stored as the queue entry.
                updateQueue(data as QueueTicket?)
            }
            is ParsedDataResponse -> {
                updateTicket(data.parsedData)
            }
            else -> {
                // unhandled
            }
        }
    }

    fun getFirstPlaying(): LiveData<GameSession2> {
        return firstPlaying
    }

    fun getTicket(): LiveData<GameInfo2> {
        return ticket
    }

    fun getQueue(): LiveData<QueueTicket> {
        return queue
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * When the user is not logged in, nothing is fetched and initialized stays false, but the
     * listener is still added.
     */
    fun register(client: PushClient?) {
        val api = NApi.getIns()
        val account = api.account
        val isLogin = account.isLogin()
        if (isLogin) {
            requestPlayingGames()
        }
        client?.addListener(this)
    }

    fun unregister(client: PushClient?) {
        initialized = false
        client?.removeListener(this)
    }

    /**
     * Before logging and forwarding a failure, code 1006 also triggers the server-side logout
     * through NAccount.
     */
    private class GameStatusCallback(
        private val callback: ResultCallback4?
    ) : ResultCallback4 {

        override fun onResult(code: Int, msg: String?, data: JSONObject?) {
            if (code == 1006) {
                NAccount.triggerLogoutByServer()
            }
            Logger.errorTagged("GlobalPush", "get game status, code $code, msg $msg")
            callback?.onResult(code, msg, data)
        }
    }

    /**
     * 如果未初始化，getter方法获取的状态数据为null。
     */
    fun requestPlayingGames(callback: Runnable? = null, errorCallback: ResultCallback4? = null) {
        // On success, the response goes through the same three updates in the same order as a
        // MatchStatus push. initialized is set before the caller's callback runs, so the callback
        // sees it as true.
        val wrapper = object : ApiCallback<GameSessionResponse> {
            override fun onResult(resp: GameSessionResponse) {
                Logger.infoTagged("GlobalPush", "gamesPlaying ${resp.gamesPlaying}, queue ${resp.queueStatus}, ticket ${resp.ticket}")
                val firstPlaying = resp.firstPlaying
                val ticket = resp.ticket
                val queue = resp.queueStatus
                updateFirstPlaying(firstPlaying)
                updateQueue(ticket)
                updateTicket(queue)
                initialized = true
                callback?.run()
            }
        }
        val errorWrapper = GameStatusCallback(errorCallback)
        ApiManager.getInstance().getUserStatus(GameSessionResponse::class.java, wrapper, errorWrapper)
    }
}
