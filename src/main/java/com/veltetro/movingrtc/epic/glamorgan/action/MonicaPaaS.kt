/*
 * Runs a small framed command protocol on streams registered under "monica" with the SundererPaaS:
 * each incoming stream has one frame read, its command routed to a registered handler, and one
 * reply frame sent back. A frame is four magic bytes, a one-byte command length, a little-endian
 * UInt payload length, then the command and payload bytes. Handlers sit in a concurrent map shared
 * between callers of registerHandler and the receive coroutines. Outgoing requests dial a new
 * stream, send one frame and close it.
 */
package com.veltetro.movingrtc.epic.glamorgan.action

import com.veltetro.movingrtc.yamux.Stream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.launch
import kotlinx.io.Buffer
import kotlinx.io.readByteArray
import kotlinx.io.readString
import kotlinx.io.readUByte
import kotlinx.io.readUIntLe
import kotlinx.io.writeUByte
import kotlinx.io.writeUIntLe

class MonicaPaaS(
    val sunderer: SundererPaaS,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
) : SundererPaaS.StreamObserver {
    private var stream: Stream? = null
    val TAG = MonicaPaaS::class.java.name

    init {
        sunderer.registerObserver("monica", this)
    }

    private val commandHandlers: ConcurrentHashMap<String, CommandHandler> = ConcurrentHashMap()
    suspend fun registerHandler(command: String, handler: CommandHandler) {
        // putIfAbsent keeps the first handler, so a duplicate name throws instead of replacing it.
        if (commandHandlers.putIfAbsent(command, handler) != null) {
            throw Exception("monica handler for $command already registered")
        }
    }

    override suspend fun onStream(stream: Stream) {
        // Each new stream overwrites this field, so only the latest one is kept.
        this.stream = stream
        coroutineScope.launch(ioDispatcher + CoroutineName("monicaRecv")) {
            try {
                // Header: 4 magic bytes, command length (1 byte), payload length (UInt, little endian)
                val buffer = stream.readBuffer(9)
                buffer.readUByte()
                buffer.readUByte()
                buffer.readUByte()
                buffer.readUByte()
                val stringLen = buffer.readUByte()
                val dataLen = buffer.readUIntLe()
                val commandBuffer = stream.readBuffer(stringLen.toUInt())
                val commandString = commandBuffer.readString()
                val dataBuffer = stream.readBuffer(dataLen)
                if (commandString.isEmpty()) {
                    stream.send(buildReply("!", "unknown command"))
                    return@launch
                }
                val commandType = commandString[0]
                // The first character is a marker and the rest is the map key, so "@ping" from
                // request looks up "ping".
                val command = commandString.substring(1)
                val commandHandler = commandHandlers[command]
                if (commandHandler == null) {
                    stream.send(buildReply("!", "unknown command"))
                    return@launch
                }
                // A success replies "~" with the bytes, or an empty payload for null; a failure
                // replies "!" with the error message.
                commandHandler.handleMonicaCommand(dataBuffer, command).onSuccess {
                    stream.send(buildReply("~", it ?: ByteArray(0)))
                }.onFailure {
                    stream.send(buildReply("!", it.localizedMessage ?: "unknown error"))
                }
            } catch (e: ClosedReceiveChannelException) {
                return@launch
            }
        }
    }

    /**
     * Example: command "~" with a 3-byte payload gives 9 header bytes plus 1 plus 3, so 13 bytes.
     */
    private fun buildReply(command: String, payload: ByteArray): ByteArray {
        val commandString = command.toByteArray()
        val buffer = Buffer()
        buffer.writeUByte('m'.code.toUByte())
        buffer.writeUByte('n'.code.toUByte())
        buffer.writeUByte('c'.code.toUByte())
        buffer.writeUByte('a'.code.toUByte())
        buffer.writeUByte(commandString.size.toUByte())
        buffer.writeUIntLe(payload.size.toUInt())
        buffer.write(commandString)
        buffer.write(payload)
        return buffer.readByteArray()
    }

    fun buildReply(command: String, payload: String): ByteArray {
        return buildReply(command, payload.toByteArray())
    }

    suspend fun request(name: String, payload: String) {
        val stream = sunderer.dial("monica")
        val message = buildReply("@$name", payload)
        stream.send(message)
        stream.close()
    }

    interface CommandHandler {
        suspend fun handleMonicaCommand(buffer: Buffer, command: String): Result<ByteArray?>
    }

    /**
     * Once cleared, every incoming command gets an "unknown command" reply until handlers are
     * registered again.
     */
    fun stop() {
        commandHandlers.clear()
    }
}
