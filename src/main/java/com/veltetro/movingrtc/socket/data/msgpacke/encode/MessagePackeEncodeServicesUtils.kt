/*
 * Builds MessagePack request frames for a socket protocol and returns each as a byte array. Every
 * public method opens a fresh buffer packer and calls addCommonParams. That helper writes a
 * three-entry header map ("n" name, "s" sequence id, then the key "p") and registers the id with
 * MessageScripAction. The method then packs exactly one value for "p". For plain requests that
 * value is a payload map. For relay requests it is the addRelayParams map, whose last key is
 * followed by a slash-joined, URL-encoded command string. The desktop start variant also sizes a
 * virtual screen through adjustDimensions and formatVirtualScreens before building its query
 * string.
 */
package com.veltetro.movingrtc.socket.data.msgpacke.encode

import android.text.TextUtils
import android.util.Base64
import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.bean.GetDatacenterListBean
import com.veltetro.movingrtc.bean.VirtualScreenDefinition
import com.veltetro.movingrtc.socket.data.MessageScripAction
import com.veltetro.movingrtc.socket.data.ModuleType
import com.veltetro.movingrtc.socket.data.msgpacke.MovingGameDefaultConfig
import com.veltetro.movingrtc.socket.data.msgpacke.MovingGameDefaultConfig.RELAY_DATA
import com.veltetro.movingrtc.socket.data.msgpacke.MovingGameDefaultConfig.RELAY_FROM
import com.veltetro.movingrtc.socket.data.msgpacke.MovingGameDefaultConfig.RELAY_FROM_VALUE
import com.veltetro.movingrtc.socket.data.msgpacke.MovingGameDefaultConfig.RELAY_TO
import com.veltetro.movingrtc.socket.data.msgpacke.MovingGameDefaultConfig.RELAY_TO_VALUE
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.GLAMORGAN_RELAY
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.GLAMORGAN_RELAY_ANDROID
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.GLAMORGAN_RELAY_GLCANDIDATE
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.GLAMORGAN_RELAY_GLNEGOTIATE
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.GLAMORGAN_RELAY_GLREPLYOFFER
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.GLAMORGAN_RELAY_GLSTART
import com.veltetro.movingrtc.socket.websocket.config.WssMessageFunctionName.GLAMORGAN_RELAY_GLSTOP
import com.veltetro.movingrtc.utils.LogUtil
import com.veltetro.movingrtc.utils.Singleton
import java.io.IOException
import java.net.URLEncoder
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import org.msgpack.core.MessageBufferPacker
import org.msgpack.core.MessagePack
import org.webrtc.IceCandidate

/**
 * Stateless apart from the log tag, so one instance can encode any number of messages; each call
 * owns its own packer and closes it before returning the bytes.
 */
class MessagePackeEncodeServicesUtils {

    companion object {
        private val messagePackeServicesUtilsSingleton: Singleton<MessagePackeEncodeServicesUtils> =
            object : Singleton<MessagePackeEncodeServicesUtils>() {
                override fun create(): MessagePackeEncodeServicesUtils {
                    return MessagePackeEncodeServicesUtils()
                }
            }

        /**
         * Nullable, so callers must handle a null instance before encoding anything.
         */
        val service: MessagePackeEncodeServicesUtils?
            get() = messagePackeServicesUtilsSingleton.get()
    }

    /**
     * Fully qualified runtime class name, used as the log tag for the LogUtil calls below.
     */
    private val TAG = this::class.java.name

    @Throws(IOException::class)
    fun sendAuthMessage(token: String?): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            "a",
            messageId,
            packer,
            "",
            ModuleType.CONNECTION_CLASS
        )
        // The header count must equal the number of key/value pairs packed after it, otherwise the
        // payload cannot be decoded; here one pair, token.
        packer.packMapHeader(1)
        packer.packString("token")
        packer.packString(token)

        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendGameTry2StartMessage(
        hasty: Boolean
    ): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            "tsg",
            messageId,
            packer,
            "",
            ModuleType.CLAIM_CLASS
        )
        // Six top-level pairs follow: branding, gameName, spec, sn, migrate and queueOptions; the
        // nested queueOptions map counts as a single entry and carries its own header of 1.
        packer.packMapHeader(6)
        packer.packString("branding")
        packer.packString(MovingGameDefaultConfig.DEFAULT_BRANDING)
        packer.packString("gameName")
        packer.packString(MovingGameDefaultConfig.DEFAULT_GAMENAME)
        packer.packString("spec")
        packer.packString("standard")
        packer.packString("sn")
        packer.packString(MovingGameDefaultConfig.DEFAULT_SN)
        packer.packString("migrate")
        packer.packBoolean(false)
        packer.packString("queueOptions")
        packer.packMapHeader(1)
        packer.packString("hasty")
        packer.packBoolean(hasty)

        packer.close()
        // Logging happens after close, which does not affect the bytes already in the packer.
        LogUtil.e(TAG, "branding ${MovingGameDefaultConfig.DEFAULT_BRANDING}")
        LogUtil.e(TAG, "gameName ${MovingGameDefaultConfig.DEFAULT_GAMENAME}")
        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendEQMessage(): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            "eq",
            messageId,
            packer,
            "",
            ModuleType.CLAIM_CLASS
        )
        packer.packMapHeader(0)
        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendGameTry2StartMessage(
        speedData: List<GetDatacenterListBean>,
        hasty: Boolean
    ): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            "tsg",
            messageId,
            packer,
            "",
            ModuleType.CLAIM_CLASS
        )
        packer.packMapHeader(7)
        packer.packString("branding")
        packer.packString(MovingGameDefaultConfig.DEFAULT_BRANDING)
        packer.packString("gameName")
        packer.packString(MovingGameDefaultConfig.DEFAULT_GAMENAME)
        packer.packString("spec")
        packer.packString("standard")
        packer.packString("sn")
        packer.packString(MovingGameDefaultConfig.DEFAULT_SN)
        packer.packString("migrate")
        packer.packBoolean(false)
        packer.packString("queueOptions")
        packer.packMapHeader(1)
        packer.packString("hasty")
        packer.packBoolean(hasty)
        packer.packString("speedTest")
        // The array header is the list size, so an empty list yields an empty array and the loop
        // must emit exactly one map per element.
        packer.packArrayHeader(speedData.size)
        for (speedTest in speedData) {
            packer.packMapHeader(5)
            packer.packString("id")
            // A null datacenterId throws here, which aborts the whole message before any bytes are
            // returned.
            packer.packInt(speedTest.datacenterId!!.toInt())
            packer.packString("latency")
            packer.packInt(speedTest.latency)
            packer.packString("loss")
            // Loss is narrowed to a 32-bit float and speedTestCost to an Int, so the decoder sees
            // those wire types whatever the bean's field types are.
            packer.packFloat(speedTest.loss.toFloat())
            packer.packString("connectionCost")
            packer.packInt(speedTest.connectionCost)
            packer.packString("speedTestCost")
            packer.packInt(speedTest.speedTestCost.toInt())
        }
        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendGetDatacenterListMessage(): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            "dcl",
            messageId,
            packer,
            "",
            ModuleType.CLAIM_CLASS
        )
        packer.packMapHeader(2)
        packer.packString("gameName")
        packer.packString(MovingGameDefaultConfig.DEFAULT_GAMENAME)
        packer.packString("spec")
        packer.packString("standard")

        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendGameStartMessage(
        serverId: Long,
        startToken: String
    ): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            "dsg",
            messageId,
            packer,
            "",
            ModuleType.GLAMORGAN_CLASS
        )

        // gameArgs currently holds only "channel", so the nested header written below is 1; adding
        // keys here updates that count automatically because it uses gameArgs.size.
        val gameArgs: MutableMap<String, String> = mutableMapOf<String, String>()
        gameArgs["channel"] = MovingGameDefaultConfig.channel

        // If a top-level field is added or removed, this count of 8 must change with it.
        packer.packMapHeader(8)
        packer.packString("branding")
        packer.packString(MovingGameDefaultConfig.DEFAULT_BRANDING)
        packer.packString("serverId")
        packer.packLong(serverId)
        packer.packString("grade")
        packer.packInt(3)

        packer.packString("model")
        packer.packString(TYMoving.modelName.getS())
        packer.packString("sn")
        packer.packString(MovingGameDefaultConfig.DEFAULT_SN)
        packer.packString("gameName")
        packer.packString(MovingGameDefaultConfig.DEFAULT_GAMENAME.getS())
        packer.packString("startToken")
        packer.packString(startToken.getS())

        packer.packString("gameArgs")
        packer.packMapHeader(gameArgs.size)
        gameArgs.forEach { (key, value) ->
            packer.packString(key)
            packer.packString(value.getS())
        }


        packer.close()
        return packer.toByteArray()
    }

    private fun String.getS(): String {
        return if (TextUtils.isEmpty(this)) "" else this
    }

    @Throws(IOException::class)
    fun sendRelayAndPing(): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageName: String = GLAMORGAN_RELAY
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            messageName,
            messageId,
            packer,
            "",
            ModuleType.GLAMORGAN_CLASS
        )
        addRelayParams(packer)
        packer.packString(MovingGameDefaultConfig.Ping)
        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendRelayAndGlStartGame(ts: String, tu: String, tp: String): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageName: String = GLAMORGAN_RELAY
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            messageName,
            messageId,
            packer,
            GLAMORGAN_RELAY_GLSTART,
            ModuleType.GLAMORGAN_CLASS
        )
        addRelayParams(packer)
        // Shadows the ts parameter; from here on ts is the map of the three caller values.
        val ts = mapOf(
            "ts" to ts,
            "tu" to tu,
            "tp" to tp
        )
        // Map.plus lets the right side win, so a public param that repeats ts, tu or tp replaces
        // the caller's value; entries are joined as key=value with "&".
        val queryString = (ts.plus(
            MovingGameDefaultConfig.addRelayPublicParams(
                MovingGameDefaultConfig.RTC_FPS,
                MovingGameDefaultConfig.START_BITRATE,
                MovingGameDefaultConfig.MAX_BITRATE,
                MovingGameDefaultConfig.PREFER_VIDEO_CODEC
            )
        )
            .entries.joinToString("&") { "${it.key}=${it.value}" })
        LogUtil.e("queryString", " Game  = $queryString")
        val formattedMessage = listOf(
            GLAMORGAN_RELAY_GLSTART,
            GLAMORGAN_RELAY_ANDROID,
            queryString
        )
        // Encoding each segment on its own keeps the "/" separators literal while "=" and "&"
        // inside the query become %3D and %26, so the query survives as one segment.
        val message = formattedMessage.joinToString("/") { message ->
            URLEncoder.encode(message, "UTF-8")
        }
        packer.packString(message)
        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendRelayAndGlStartDesktop(ts: String, tu: String, tp: String): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageName: String = GLAMORGAN_RELAY
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            messageName,
            messageId,
            packer,
            GLAMORGAN_RELAY_GLSTART,
            ModuleType.GLAMORGAN_CLASS
        )

        addRelayParams(packer)
        val publicParams = mutableMapOf(
            "ts" to ts,
            "tu" to tu,
            "tp" to tp
        )
        // Refresh rate comes from RTC_FPS: a non-numeric value falls back to 30, anything above 30
        // selects 60, everything else 30; e.g. "45" gives 60 and "24" or "abc" give 30.
        val publicDesktopParams = (if ((MovingGameDefaultConfig.RTC_FPS.toIntOrNull()
                ?: 30) > 30
        ) 60 else 30).let {
            VirtualScreenDefinition().also { v ->
                v.height = (MovingGameDefaultConfig.RTC_HEIGHT.toIntOrNull() ?: 1080)
                v.width = (MovingGameDefaultConfig.RTC_WIDTH.toIntOrNull() ?: 1920)
                // Example: 1922x1079 becomes 1920x1076, since both are already inside 256..4096
                // and are truncated to multiples of 4.
                val dimensions = adjustDimensions(
                    v.width,
                    v.height
                )
                // adjustDimensions is declared nullable but always returns a value, so the !!
                // never throws here.
                v.width = dimensions?.Width!!
                v.height = dimensions?.Height!!
                v.refreshRate = it
            }
        }.let {
            // formatVirtualScreens mutates publicParams in place and returns it, adding vdr plus
            // vs:0, vsp:0 and vss:0, e.g. vs:0=1920x1080@60.
            formatVirtualScreens(
                listOf(
                    it
                ),
                publicParams
            )
        }.plus(MovingGameDefaultConfig.addRelayPublicParams(
            MovingGameDefaultConfig.RTC_FPS,
            MovingGameDefaultConfig.START_BITRATE,
            MovingGameDefaultConfig.MAX_BITRATE,
            MovingGameDefaultConfig.PREFER_VIDEO_CODEC
        ))

        // Both publicParams and the map from plus keep insertion order, so the query lists ts, tu,
        // tp, then the screen keys, then the public params.
        val queryString = (publicDesktopParams
            .entries.joinToString("&") { "${it.key}=${it.value}" })
        LogUtil.e("queryString", " Desktop   $queryString")
        val formattedMessage = listOf(
            GLAMORGAN_RELAY_GLSTART,
            GLAMORGAN_RELAY_ANDROID,
            queryString
        )
        val message = formattedMessage.joinToString("/") { message ->
            URLEncoder.encode(message, "UTF-8")
        }
        packer.packString(message)
        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendRelayAndGlStop(): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageName: String = GLAMORGAN_RELAY
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            messageName,
            messageId,
            packer,
            GLAMORGAN_RELAY_GLSTOP,
            ModuleType.GLAMORGAN_CLASS
        )

        addRelayParams(packer)

        val formattedMessage = listOf(
            GLAMORGAN_RELAY_GLSTOP,
            GLAMORGAN_RELAY_ANDROID,
            ""
        )
        val message = formattedMessage.joinToString("/") { message ->
            URLEncoder.encode(message, "UTF-8")
        }
        packer.packString(message)
        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendRelayAndGlReply(type: String, sdp: String, gdp: String): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageName: String = GLAMORGAN_RELAY
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            messageName,
            messageId,
            packer,
            GLAMORGAN_RELAY_GLREPLYOFFER,
            ModuleType.GLAMORGAN_CLASS
        )
        addRelayParams(packer)

        val data: HashMap<String, JsonElement> = HashMap<String, JsonElement>().also {
            it["type"] = JsonPrimitive(type)
            it["sdp"] = JsonPrimitive(sdp)
        }

        // URL_SAFE without NO_WRAP or NO_PADDING keeps "=" padding and line breaks in the Base64
        // text, and URLEncoder then escapes those as %3D and %0A.
        val offerContent =
            Base64.encodeToString(
                Json.encodeToString(data).toByteArray(),
                Base64.URL_SAFE
            )

        val formattedMessage = listOf(
            GLAMORGAN_RELAY_GLREPLYOFFER,
            GLAMORGAN_RELAY_ANDROID,
            offerContent,
            gdp
        )
        val message = formattedMessage.joinToString("/") { message ->
            URLEncoder.encode(message, "UTF-8")
        }
        packer.packString(message)
        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendRelayAndGlCandidate(candidate: IceCandidate): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageName: String = GLAMORGAN_RELAY
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            messageName,
            messageId,
            packer,
            GLAMORGAN_RELAY_GLCANDIDATE,
            ModuleType.GLAMORGAN_CLASS
        )
        addRelayParams(packer)

        val data: HashMap<String, JsonElement> = HashMap<String, JsonElement>().also {
            it["candidate"] = JsonPrimitive(candidate.sdp)
            it["sdpMid"] = JsonPrimitive(candidate.sdpMid)
            // Packed as a numeric JSON primitive, so the index serializes as a number, not a
            // string.
            it["sdpMLineIndex"] = JsonPrimitive(candidate.sdpMLineIndex)
        }

        val offerContent =
            Base64.encodeToString(
                Json.encodeToString(data).toByteArray(),
                Base64.URL_SAFE
            )


        val formattedMessage = listOf(
            GLAMORGAN_RELAY_GLCANDIDATE,
            GLAMORGAN_RELAY_ANDROID,
            offerContent
        )

        val message = formattedMessage.joinToString("/") { message ->
            URLEncoder.encode(message, "UTF-8")
        }

        packer.packString(message)
        // The log shows the final URL-encoded data string exactly as packed.
        LogUtil.i(
            TAG, " glCandidate 发送前输出 " +
                    "OUTString: ${message} " +
                    ""
        )
        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendRelayAndGlNegotiate(
        type: String,
        sdp: String,
    ): ByteArray {

        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageName: String = GLAMORGAN_RELAY
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            messageName,
            messageId,
            packer,
            GLAMORGAN_RELAY_GLNEGOTIATE,
            ModuleType.GLAMORGAN_CLASS
        )
        addRelayParams(packer)

        val data: HashMap<String, JsonElement> = HashMap<String, JsonElement>().also {
            it["type"] = JsonPrimitive(type)
            it["sdp"] = JsonPrimitive(sdp)
        }

        val offerContent =
            Base64.encodeToString(
                Json.encodeToString(data).toByteArray(),
                Base64.URL_SAFE
            )

        val formattedMessage = listOf(
            GLAMORGAN_RELAY_GLNEGOTIATE,
            GLAMORGAN_RELAY_ANDROID,
            offerContent
        )

        val message = formattedMessage.joinToString("/") { message ->
            URLEncoder.encode(message, "UTF-8")
        }

        packer.packString(message)
        packer.close()
        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendRenewGameMessage(serverId: Long, renewToken: String): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            "rg",
            messageId,
            packer,
            "",
            ModuleType.GLAMORGAN_CLASS
        )
        packer.packMapHeader(2)
        packer.packString("renewToken")
        packer.packString(renewToken)

        packer.packString("serverId")
        packer.packLong(serverId)


        packer.close()

        LogUtil.e(TAG, "serverId : $serverId")

        return packer.toByteArray()
    }

    @Throws(IOException::class)
    fun sendGameStopMessage(
        serverId: Long
    ): ByteArray {
        val packer: MessageBufferPacker = MessagePack.newDefaultBufferPacker()
        val messageId: Int = MessageScripAction.generateNextMessageId()
        addCommonParams(
            "stg",
            messageId,
            packer,
            "",
            ModuleType.GLAMORGAN_CLASS
        )
        packer.packMapHeader(1)
        packer.packString("serverId")
        packer.packLong(serverId)

        packer.close()

        LogUtil.e(TAG, "serverId : $serverId")

        return packer.toByteArray()
    }


    /**
     * Writes the header map but leaves the "p" key without a value, so every caller must pack
     * exactly one value next. It also records id, name, relay sub-name and module with
     * MessageScripAction; when that service is null the record is skipped, yet the bytes are still
     * produced.
     */
    private fun addCommonParams(
        messageName: String,
        messageId: Int,
        packer: MessageBufferPacker,
        relayMessageName: String,
        moduleType: ModuleType
    ) {
        packer.packMapHeader(3)
        packer.packString("n")
        packer.packString(messageName)
        packer.packString("s")
        packer.packInt(messageId)
        packer.packString("p")
        MessageScripAction.service?.putMessage(messageId, messageName, relayMessageName, moduleType)
    }

    /**
     * Nested map written as the value of "p" for relay messages; like the header, its third key,
     * RELAY_DATA, is left open and the caller packs one string value for it.
     */
    private fun addRelayParams(packer: MessageBufferPacker) {
        packer.packMapHeader(3)

        packer.packString(RELAY_FROM)
        packer.packString(RELAY_FROM_VALUE)

        packer.packString(RELAY_TO)
        packer.packString(RELAY_TO_VALUE)

        packer.packString(RELAY_DATA)
    }

    /**
     * With a null list the map is returned untouched; otherwise vdr is set to "0" and each screen
     * i adds vs:i as width x height @ rate, vsp:i as left,top and vss:i as its dpi scale. An empty
     * list adds only vdr, and since the caller's map is the one mutated, the caller sees these
     * keys as well.
     */
    private fun formatVirtualScreens(
        screen_definitions: List<VirtualScreenDefinition>?,
        publicParams: MutableMap<String, String>
    ): MutableMap<String, String> {
        if (screen_definitions == null) {
            // 如果没有输入虚拟屏定义，直接返回公共参数
            return publicParams
        }

        // 设置 'vdr' 字段为 0
        publicParams["vdr"] = "0"

        // 遍历 screen_definitions 列表
        for (i in 0..<screen_definitions.size) {
            val definition = screen_definitions[i]
            // 添加虚拟屏的维度信息到 publicParams
            publicParams["vs:$i"] =
                "${definition.width}x${definition.height}@${definition.refreshRate}"
            // 添加虚拟屏的位置信息到 publicParams
            publicParams["vsp:$i"] = "${definition.left},${definition.top}"
            // 添加虚拟屏的缩放比例到 publicParams
            publicParams["vss:$i"] = "${definition.dpiScale}"
        }

        // 返回包含公共参数和虚拟屏定义的 publicParams

        return publicParams
    }

    // 将宽高限制在 256 到 4096 之间，并向下取整为 4 的倍数
    fun adjustDimensions(width: Int, height: Int): Pair<Int, Int>? {
        // Example: 100x5000 becomes 256x4096, and 1923x1080 becomes 1920x1080.
        val atLeastWidth = Math.max(width, 256)
        val atLeastHeight = Math.max(height, 256)
        val clampedWidth = Math.min(atLeastWidth, 4096)
        val clampedHeight = Math.min(atLeastHeight, 4096)
        // Integer division truncates, and the values here are at least 256, so this rounds down to
        // a multiple of 4.
        val alignedWidth = clampedWidth / 4 * 4
        val alignedHeight = clampedHeight / 4 * 4
        return Pair(alignedWidth, alignedHeight)
    }

    /**
     * This nested Pair takes precedence over kotlin.Pair inside the class, so adjustDimensions
     * returns it and callers read Width and Height rather than first and second.
     */
    class Pair<T, U>(val Width: T, val Height: U)

}
