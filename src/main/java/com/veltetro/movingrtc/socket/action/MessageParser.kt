/*
 * Routes each incoming reply to a handling strategy. MessageConsumer objects go to SuccessStrategy
 * and everything else goes to ErrorStrategy, with both run through one shared SortingContext.
 */
package com.veltetro.movingrtc.socket.action

import com.veltetro.movingrtc.socket.data.MessageBean
import com.veltetro.movingrtc.socket.data.MessageConsumer
import java.util.concurrent.ConcurrentHashMap

class MessageParser<T> {
    private val messageTypeMap: MutableMap<String, MessageBean> = ConcurrentHashMap()
    private val TAG: String = MessageParser::class.java.name

    private val sortingContext = SortingContext<T>()
    private val successStrategy = SuccessStrategy<T>()
    private val errorStrategy = ErrorStrategy<T>()


    /**
     * Any input that is not a MessageConsumer must be an ErrorResponse, because ErrorStrategy
     * casts it to that type.
     */
    fun processMessage(original: T): T? {
        return if (original is MessageConsumer) {
            sortingContext.setSortingStrategy(successStrategy)
            sortingContext.sort(original)
        } else {
            sortingContext.setSortingStrategy(errorStrategy)
            sortingContext.sort(original)
        }
    }

}
