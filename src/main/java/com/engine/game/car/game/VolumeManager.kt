/*
 * Applies an app-wide volume percentage to the ring and music streams while an attached activity
 * is resumed, and writes the device's own volumes back when it pauses. attach hooks the lifecycle:
 * onResume runs prepareData, which snapshots each stream into originalVolumeDataList and
 * re-applies the percentage saved in SharedPreferences, and onPause restores that snapshot.
 * showDialog opens VolumeControllerDialog, whose chosen values go through setStreamVolume, which
 * updates mediaVolumePct, fires onVolumePctChanged and saves the value. isPrepare records whether
 * a snapshot is current, and the lifecycle and dialog paths need MODIFY_AUDIO_SETTINGS.
 */
package com.engine.game.car.game

import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.game.view.VolumeControllerDialog
import kotlin.math.roundToInt

object VolumeManager {
    const val VOLUME_CACHE: String = "volume_cache"

    private val audioManager: AudioManager =
        Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val permission = android.Manifest.permission.MODIFY_AUDIO_SETTINGS

    private val requestCode = 777

    //音量按音频流分类
    private val PUBLIC_STREAM_TYPES = intArrayOf(
        AudioManager.STREAM_RING,   //铃声
        AudioManager.STREAM_MUSIC   //媒体声音
    )

    /**
     * Snapshot filled by prepareData in PUBLIC_STREAM_TYPES order; resetStreamVolume writes each
     * curVolume back, and setStreamVolume scales by each maxVolume.
     */
    private val originalVolumeDataList = ArrayList<VolumeData>()

    // 当前的媒体音量百分比（0-100）
    private var mediaVolumePct = 0

    // 是否已准备好（即是否完成了音量数据的准备工作）
    private var isPrepare = false

    // 音量百分比变化的回调函数
    var onVolumePctChanged: (() -> Unit)? = null

    // 提供获取当前媒体音量百分比的公开方法
    val currentVolumePct: Int get() = mediaVolumePct

    /**
     * Returns the percentage last saved by setStreamVolume, or -1 when none is saved, which
     * prepareData treats as having no app-level volume.
     */
    private val volumeLevelByAppCache: Int
        get() {
            return SPUtils.getInstance().getInt(VOLUME_CACHE, -1)
        }

    private fun setVolumeLevelForAppCache(mediaVolumePct: Int) {
        //数据保存在 SharedPreferences
        SPUtils.getInstance().put(VOLUME_CACHE, mediaVolumePct)

    }

    /**
     *  准备音量的初始信息，包括最大音量和当前音量
     *  1.遍历所有定义的音量流类型（铃声和媒体声音）
     *  2.获取并记录最大音量和当前音量。
     *  3.对媒体音量流（STREAM_MUSIC）计算当前媒体音量百分比。
     *  4.如果缓存中有音量百分比，则设置为该值；否则触发音量百分比变化回调。
     */
    internal fun prepareData() {
        // Cleared first so each prepare replaces the snapshot instead of adding a second entry per
        // stream.
        originalVolumeDataList.clear()
        PUBLIC_STREAM_TYPES.forEach { steamType ->
            val maxVolume = audioManager.getStreamMaxVolume(steamType)
            LogUtils.d(
                "VolumeManager",
                "steamType= ${steamTypesIndexToString(steamType)}, maxVolume = $maxVolume"
            )
            val currentVolume = audioManager.getStreamVolume(steamType)
            LogUtils.d(
                "VolumeManager",
                "steamType= ${steamTypesIndexToString(steamType)}, currentVolume = $currentVolume"
            )
            when (steamType) {
                // Only the media stream sets the percentage.
                AudioManager.STREAM_MUSIC -> {
                    runCatching {
                        // Integer math truncates, so current 7 of max 15 gives 700 / 15 = 46; a
                        // max of 0 throws ArithmeticException, which falls back to 0 below.
                        mediaVolumePct = ((currentVolume * 100) / maxVolume)
                    }.onFailure {
                        LogUtils.e("VolumeManager", "STREAM_MUSIC : maxVolume is zone")
                        mediaVolumePct = 0
                    }

                }
            }
            originalVolumeDataList.add(
                VolumeData(steamType, maxVolume, currentVolume, steamTypesIndexToString(steamType))
            )
        }
        val currentVolumeLevel = volumeLevelByAppCache
        // A saved percentage overrides the one just read and is pushed to every snapshotted
        // stream; setStreamVolume then fires the callback itself.
        if (currentVolumeLevel != -1) {
            (currentVolumeLevel).let {
                mediaVolumePct = it
            }
            runCatching {
                setStreamVolume(mediaVolumePct)
            }.onFailure {
                LogUtils.e("VolumeManager", "setStreamVolume onFailure: $it")
            }
        } else {
            // With nothing saved, listeners are told about the percentage read from STREAM_MUSIC.
            onVolumePctChanged?.invoke()
        }
        LogUtils.d("VolumeManager", "mediaVolumePct : $mediaVolumePct")
    }

    // 检查当前应用是否有修改音频设置的权限
    internal fun hasPermission(context: Context) = ContextCompat.checkSelfPermission(
        context,
        permission
    ) == PackageManager.PERMISSION_GRANTED

    // 检查免打扰模式是否开启
    fun isDoNotDisturbOn(context: Context): Boolean {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Any filter other than INTERRUPTION_FILTER_ALL counts as on, so priority-only,
        // alarms-only and none all return true.
        return notificationManager.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL
    }

    /**
     * 显示音量控制对话框
     *  1.检查是否处于免打扰模式，如果是，则显示提示信息并返回。
     *  2.调用 checkAndRequestPermission 检查音量修改权限，如果没有权限，则请求权限。
     *  3.如果已准备好，创建并显示 VolumeControllerDialog，设置当前音量，并处理音量变化。
     */
    fun showDialog(activity: FragmentActivity) {
        if (isDoNotDisturbOn(activity)) {
            //显示免打扰模式下无法调节音量的提示
            ToastUtils.showShort("当前处于勿扰模式,无法调节音量")
            return
        }
        // Passing true prompts for a missing permission; the block below then does not run, and a
        // grant arrives through onRequestPermissionsResult instead.
        checkAndRequestPermission(activity, true) {
            if (isPrepare) {
                VolumeControllerDialog(activity).apply {
                    //音量转换为百分比显示
                    setVolume(mediaVolumePct)
                    setOnSetVolume { volume ->
                        runCatching {
                            setStreamVolume(volume)
                        }.onFailure {
                            LogUtils.e("VolumeManager", "setStreamVolume onFailure: $it")
                        }
                    }
                    show()
                }
            } else {
                // Without a current snapshot this call only prepares data and opens no dialog; a
                // later call shows it.
                prepareData()
                isPrepare = true
            }
        }
    }

    internal fun checkAndRequestPermission(
        activity: FragmentActivity,
        requestIfMissing: Boolean,
        function: (() -> Unit)? = null
    ) {
        // function runs only when the permission is already held; it is not kept for after a
        // request.
        if (!hasPermission(activity)) {
            if (requestIfMissing) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(permission),
                    requestCode
                )
            }
        } else {
            function?.invoke()
        }
    }

    /**
     *  当 FragmentActivity 生命周期变化时，调用相应的方法来处理音量控制的初始化和恢复
     *  1.注册生命周期观察者。
     *  2.在 onResume 中，如果没有免打扰模式且有权限，准备音量数据。
     *  3.在 onPause 中，如果已准备好且有权限，恢复原始音量。
     *  4.在 onDestroy 中，清除音量百分比变化的回调。
     */
    fun attach(activity: FragmentActivity) {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Resume checks the permission without prompting, then re-snapshots volumes and
                // reapplies the saved percentage.
                if (!isDoNotDisturbOn(activity)) {
                    checkAndRequestPermission(activity, false) {
                        prepareData()
                        isPrepare = true
                    }
                }
            }

            override fun onPause(owner: LifecycleOwner) {
                // Restoring only while isPrepare is set keeps an old snapshot from being written
                // again; clearing it makes the next resume snapshot first.
                if (isPrepare && hasPermission(activity)) {
                    resetStreamVolume()
                    isPrepare = false
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // VolumeManager is a process-wide object, so the callback is cleared here to stop
                // it holding the listener after the activity is destroyed.
                onVolumePctChanged = null
            }
        })
    }

    /**
     * 处理权限请求的结果
     *  1.如果请求码匹配且用户授予了权限，准备音量数据。
     *  2.否则，记录拒绝信息。
     */
    fun onRequestPermissionsResult(code: Int, grantResults: IntArray) {
        if (code == requestCode) {
            // Only one permission is requested, so only the first result is checked, and an empty
            // array counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.d("VolumeManager", "onRequestPermissionsResult: 权限被允许")
                prepareData()
                isPrepare = true
            } else {
                LogUtils.e("VolumeManager", "onRequestPermissionsResult: 权限被拒绝")
            }
        }
    }

    /**
     *  设置媒体音量
     *  1.遍历 originalVolumeDataList 中的每个音量数据，根据提供的百分比计算新的音量值。
     *  2.确保音量不会设置为 0（至少设置为 1）。
     *  3.更新 mediaVolumePct 并触发 onVolumePctChanged 回调。
     *  4.将新的音量百分比存入缓存。
     */
    private fun setStreamVolume(mediaVolumePct: Int) {
        originalVolumeDataList.forEach { steamTypesEx ->
            val pct: Float = mediaVolumePct.coerceIn(0, 100) / 100.0f;
            var volume = (pct * steamTypesEx.maxVolume).roundToInt()
            LogUtils.d("VolumeManager", "STREAM_MUSIC : volume = $volume")
            //避免音量被设为 0
            if (volume == 0) {
                volume = 1
            }
            audioManager.setStreamVolume(
                steamTypesEx.streamType,
                volume,
                AudioManager.FLAG_PLAY_SOUND
            )
        }
        // The value stored, reported and cached is the argument as given, not the 0 to 100 clamp
        // used above.
        this.mediaVolumePct = mediaVolumePct
        onVolumePctChanged?.invoke()
        setVolumeLevelForAppCache(mediaVolumePct)
    }

    /**
     *  恢复原始音量：遍历 originalVolumeDataList 中的每个音量数据，将其设置回原始音量。
     */
    internal fun resetStreamVolume() {
        // Writes back the volumes from the last prepareData; mediaVolumePct and the cache stay
        // unchanged, so the next resume reapplies the app level.
        originalVolumeDataList.forEach { steamTypesEx ->
            audioManager.setStreamVolume(
                steamTypesEx.streamType,
                steamTypesEx.curVolume,
                AudioManager.FLAG_PLAY_SOUND
            )
        }
    }

    // 将音量流类型索引转换为字符串描述
    private fun steamTypesIndexToString(index: Int): String = when (index) {
        AudioManager.STREAM_VOICE_CALL -> "AudioManager.STREAM_VOICE_CALL"
        AudioManager.STREAM_SYSTEM -> "AudioManager.STREAM_SYSTEM"
        AudioManager.STREAM_RING -> "AudioManager.STREAM_RING"
        AudioManager.STREAM_MUSIC -> "AudioManager.STREAM_MUSIC"
        AudioManager.STREAM_ALARM -> "AudioManager.STREAM_ALARM"
        AudioManager.STREAM_NOTIFICATION -> "AudioManager.STREAM_NOTIFICATION"
        6 -> "AudioManager.STREAM_DTMF"
        7 -> "AudioManager.STREAM_ACCESSIBILITY"
        else -> "invalid index $index"
    }
}
