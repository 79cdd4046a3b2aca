package com.veltetro.movingrtc.epic.glamorgan.state

import com.veltetro.movingrtc.TYMoving
import com.veltetro.movingrtc.epic.glamorgan.Cursor
import com.veltetro.movingrtc.epic.glamorgan.action.Hidy
import com.veltetro.movingrtc.epic.glamorgan.action.MonicaPaaS
import com.veltetro.movingrtc.epic.glamorgan.action.SundererPaaS
import com.veltetro.movingrtc.utils.LogUtil

import kotlinx.collections.immutable.persistentSetOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlinx.io.Buffer
import kotlinx.io.readString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

class StatePaaS {
  internal val TAG = StatePaaS::class.java.name

  /**
   * Returns every flow to its initial value; an empty audio or video string means no command has
   * been received.
   */
  fun reset() {
    _caps.value = null
    _screenInfo.value = null
    _readyFeatures.value = persistentSetOf()
    _hidyFlow.value = null
    _sundererFlow.value = null
    _monicaFlow.value = null
    _audioFlow.value = ""
    _videoFlow.value = ""
  }

  /**
   * The capabilities allowed by the most recent policy received from the server.
   */
  internal val _caps = MutableStateFlow<HashSet<String>?>(null)

  internal val _screenInfo = MutableStateFlow<PublicScreenInfo?>(null)

  /**
   * Names of the server features that have reported ready and not yet stopped.
   */
  private val _readyFeatures = MutableStateFlow(persistentSetOf<String>())

  private val _hidyFlow: MutableStateFlow<Hidy?> = MutableStateFlow(null)
  val hidyFlow: StateFlow<Hidy?> get() = _hidyFlow.asStateFlow()

  interface HidyReadyListener{
    fun hidyReadyMessages()
    }

  private var hidyReadyListener: HidyReadyListener? = null

  fun getHidyReadyListener(): HidyReadyListener? = hidyReadyListener

  fun setHidyReadyListener(hidyReadyListener: HidyReadyListener) {
    this.hidyReadyListener = hidyReadyListener
  }

  private val _sundererFlow: MutableStateFlow<SundererPaaS?> = MutableStateFlow(null)

  val hidy: Hidy? get() = _hidyFlow.value

  val sunderer: SundererPaaS? get() = _sundererFlow.value

  val monica get() = _monicaFlow.value

  private val _monicaFlow = MutableStateFlow<MonicaPaaS?>(null)
  val screenInfo get() = _screenInfo.asStateFlow()

  internal val _audioFlow = MutableStateFlow("")
  internal val _videoFlow = MutableStateFlow("")
  val audioFlow: StateFlow<String>
    get() = _audioFlow.asStateFlow()
  val videoFlow: StateFlow<String>
    get() = _videoFlow.asStateFlow()


  internal fun glSetHidy(hidy: Hidy) {
    _hidyFlow.value = hidy
  }

  internal fun glSetSunderer(sunderer: SundererPaaS) {
    _sundererFlow.value = sunderer
  }

  internal fun glSetMonica(monica: MonicaPaaS) {
    _monicaFlow.value = monica
  }

  internal suspend fun glSetupMonicaHandlers(monica: MonicaPaaS) {
    monica.registerHandler("zwSetPolicy", object : MonicaPaaS.CommandHandler {
      override suspend fun handleMonicaCommand(
        buf: Buffer, command: String
      ): Result<ByteArray?> {
        val policyJson = buf.readString()
        val policy = Json.decodeFromString(JsonObject.serializer(), policyJson)
        val caps = HashSet<String>()
        // A policy with no "caps" key yields an empty set, not null; null means no policy has been
        // received. Malformed JSON, or "caps" that is not an array, throws instead of returning a
        // failure.
        val capObj = policy["caps"]
        if (capObj != null) {
          val capArr = capObj.jsonArray
          for (v in capArr) {
            caps.add(v.jsonPrimitive.content)
          }
        }
        _caps.value = caps
        LogUtil.d(TAG, "got policy $policy")
        return Result.success(null)
      }
    }
    )
    monica.registerHandler("screenSetInfo", object : MonicaPaaS.CommandHandler {
      override suspend fun handleMonicaCommand(buf: Buffer, command: String): Result<ByteArray?> {
        val infoStr = buf.readString()
        LogUtil.d(TAG, "screen info $infoStr")
        // Unknown keys are ignored so extra server fields don't make decoding fail.
        val json = Json {
          ignoreUnknownKeys = true
        }
        val info = json.decodeFromString(PublicScreenInfo.serializer(), infoStr)
        _screenInfo.value = info
        return Result.success(null)
      }
    })
    monica.registerHandler("cameraEnable", object : MonicaPaaS.CommandHandler {
      override suspend fun handleMonicaCommand(buf: Buffer, command: String): Result<ByteArray?> {
        val payload = buf.readString()

        // The command name itself, "cameraEnable" or "cameraDisable", becomes the flow value; the
        // payload is only logged.
        _videoFlow.value = command
        LogUtil.d(TAG, "screen info $payload" + "  command: $command")
        return Result.success(null)
      }

    })

    monica.registerHandler("cameraDisable", object : MonicaPaaS.CommandHandler {
      override suspend fun handleMonicaCommand(buf: Buffer, command: String): Result<ByteArray?> {
        val payload = buf.readString()

        _videoFlow.value = command
        LogUtil.d(TAG, "screen info $payload" + "  command: $command")
        return Result.success(null)
      }
    })

    monica.registerHandler("soundEnable", object : MonicaPaaS.CommandHandler {
      override suspend fun handleMonicaCommand(buf: Buffer, command: String): Result<ByteArray?> {
        // The payload is consumed and discarded; only the command name is published.
        buf.readString()
        _audioFlow.value = command
        return Result.success(null)
      }
    })

    monica.registerHandler("soundDisable", object : MonicaPaaS.CommandHandler {
      override suspend fun handleMonicaCommand(buf: Buffer, command: String): Result<ByteArray?> {
        buf.readString()
        _audioFlow.value = command
        return Result.success(null)
      }
    })

    monica.registerHandler("hidUnicode", object : MonicaPaaS.CommandHandler {
      override suspend fun handleMonicaCommand(buf: Buffer, command: String): Result<ByteArray?> {
        val payload = buf.readString()
        LogUtil.d(TAG, "screen info $payload" + "  command: $command")
        return Result.success(null)
      }
    })

  }

  internal fun glServerFeatureReady(feature: String) {
    LogUtil.d(TAG, "server feature $feature incoming ready")
    // The persistent set returns a new instance on add, and assigning it makes the flow emit.
    // Adding an already present feature gives an equal set, so nothing is emitted.
    _readyFeatures.value = _readyFeatures.value.add(feature)
  }

  internal fun glServerFeatureStopping(feature: String) {
    _readyFeatures.value = _readyFeatures.value.remove(feature)
  }

  suspend fun waitFeatureReady(feature: String) {
    LogUtil.d(TAG, "waiting for server feature $feature ready")
    // Suspends until the ready set contains the feature. StateFlow replays its current value, so
    // this returns at once if the feature is already ready, and it never returns if the feature
    // never arrives. Because StateFlow keeps only the latest value, a ready that is quickly
    // followed by a stop can be missed.
    _readyFeatures.takeWhile { !it.contains(feature) }.collect()
    LogUtil.d(TAG, "server feature $feature is ready")

    // Only the "hidy" feature has side effects here. They run each time this call returns, so the
    // listener can fire more than once.
    if(feature=="hidy"){
      LogUtil.e(TAG, "respondToInsertHandles server feature $feature is ready")

      TYMoving.isHidyMoving = true
      hidyReadyListener?.hidyReadyMessages()

    }


  }

  val cursor = Cursor()
}
