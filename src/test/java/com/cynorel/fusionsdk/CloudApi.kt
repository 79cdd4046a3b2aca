package com.cynorel.fusionsdk

import com.cynorel.cloudapi.CloudApiServer
import com.cynorel.netbasecommon.network.CoroutineServiceGenerator

/**
 * The platform API stand-in, one for all the tests of a run: netbasecommon reads its base URL only once, when it
 * first builds Retrofit. It knows the ticket "ticket-1" and the game "g1" served by "tingyu".
 */
object CloudApi {
    val server: CloudApiServer by lazy {
        CloudApiServer().apply { addTicket("ticket-1"); addGame("g1", "tingyu") }
            .also { CoroutineServiceGenerator.BASE_URL = it.baseUrl() }
    }
}
