/*
 * Shows an update dialog for a given version; when the user confirms, it downloads the APK over
 * HTTP on an IO coroutine into the app's external downloads folder, then opens the system
 * installer. The dialog reference and the running job are the shared state. The dialog receives
 * throttled progress through the callback while it stays open. The job blocks a second download
 * from starting while one runs. Callbacks from the download coroutine and the install step are
 * switched onto the main thread, while network and file work stay on IO.
 */
package com.engine.game.car.version

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.getRealTopActivity
import com.engine.game.car.home.ext.AppHolder
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppUpdateManagerV2 {
    /**
     * Held only while the dialog is showing, and cleared on dismiss so progress stops going to a
     * closed dialog.
     */
    private var appUpdateDialogV2: AppUpdateDialogV2? = null
    /**
     * Non-null while a download runs; the coroutine's finally block resets it to null.
     */
    private var downloadJob: Job? = null

    fun showAppUpdateDialogV2(versionParams: VersionBean) {
        // If no top activity is found, nothing is shown and no download can start.
        getRealTopActivity()?.let {
            val dialogV2 = AppUpdateDialogV2(it).apply {
                // Confirming starts the download, and startDownload ignores a tap while a download
                // is active.
                onClickConfirm = {
                    startDownload(versionParams.downloadUrl)
                }
                // A null version name or update text is shown as empty text.
                setVersionInfo(
                    versionParams.versionName ?: "",
                    versionParams.updateContent ?: ""
                )
                setOnDismissListener {
                    appUpdateDialogV2 = null
                }
            }
            appUpdateDialogV2 = dialogV2
            dialogV2.show()
        }
    }

    /**
     * Logs each outcome and forwards progress to the dialog only if one is still showing;
     * onSuccess does not install by itself, and the install runs right after it.
     */
    private val callback = object : DownloadCallback {
        override fun onSuccess() {
            Log.d("VersionManager", "DownloadCallback onSuccess")
        }

        override fun onFailure() {
            Log.e("VersionManager", "DownloadCallback onFailure")
        }

        override fun onProgress(progress: Int) {
            Log.d("VersionManager", "DownloadCallback onProgress: progress = $progress")
            appUpdateDialogV2?.setProgress(progress)
        }
    }

    private fun startDownload(downloadUrl: String?) {
        // A second confirm during an active download returns at once, so only one job writes the
        // APK file.
        if (downloadJob?.isActive == true) {
            Log.d("VersionManager", "startDownload: downloadUrl = $downloadUrl")
            return
        }
        Log.d("VersionManager", "startDownload: downloadUrl = $downloadUrl")
        // A missing URL fails straight away on the caller's thread without launching a job.
        if (downloadUrl.isNullOrBlank()) {
            Log.e("VersionManager", "startDownload: downloadUrl isNullOrBlank")
            callback.onFailure()
            return
        }
        // Each download runs in a fresh scope on the IO dispatcher, so blocking stream reads stay
        // off the UI thread.
        downloadJob = MainScope().launch(Dispatchers.IO) {
            var connection: HttpURLConnection? = null
            var fileOutputStream: FileOutputStream? = null
            var inputStream: InputStream? = null
            try {
                val url = URL(downloadUrl)
                connection = (url.openConnection() as HttpURLConnection)
                val responseCode = connection.responseCode
                // Any status other than 200 reports failure and ends the job, and the finally
                // block still disconnects.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    val msg = "startDownload: $responseCode"
                    Log.e("AppUpdateManager", msg)
                    runOnMainThread {
                        callback.onFailure()
                    }
                    return@launch
                }
                // The file name is fixed, so each download overwrites the previous APK.
                val apk = File(AppHolder.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_update.apk")
                fileOutputStream = FileOutputStream(apk)
                inputStream = connection.inputStream
                // This is -1 when the server sends no length, a case handled after the loop.
                val contentLength = connection.contentLength
                Log.d("VersionManager", "startDownload: contentLength = $contentLength")
                val buffer = ByteArray(8192)
                var bytesRead: Int
                var totalBytesRead = 0
                var lastProgressUpdateTime = System.currentTimeMillis()
                var downloadSuccess = false
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                    totalBytesRead += bytesRead

                    // 计算当前时间与上次更新进度的时间差
                    val currentTime = System.currentTimeMillis()
                    // Progress is sent about once per second and only when the total size is
                    // known; for example, 500,000 of 2,000,000 bytes gives (0.25 * 100).toInt() =
                    // 25.
                    if (contentLength > 0 && currentTime - lastProgressUpdateTime >= 1000) {
                        val progress = (totalBytesRead.toFloat() / contentLength * 100).toInt()
                        runOnMainThread {
                            callback.onProgress(progress)
                        }
                        lastProgressUpdateTime = currentTime
                    }
                    // Reaching exactly the advertised length marks the download complete and sends
                    // a final 100, which the one-second throttle could otherwise skip.
                    if (contentLength == totalBytesRead) {
                        runOnMainThread {
                            callback.onProgress(100)
                        }
                        downloadSuccess = true
                    }
                }
                // With an unknown length, reaching end of stream counts as success; with a known
                // length, a short stream leaves downloadSuccess false and reports failure, as does
                // a length of 0.
                if (contentLength < 0) {
                    downloadSuccess = true
                }
                fileOutputStream.close()
                inputStream.close()
                connection.disconnect()
                // The install is launched on the main thread right after onSuccess, using a
                // FileProvider URI for the saved file.
                if (downloadSuccess) {
                    runOnMainThread {
                        callback.onSuccess()
                        val apkUri = getApkUri(apk)
                        installApk(apkUri)
                    }
                } else {
                    runOnMainThread {
                        callback.onFailure()
                    }
                }
            } catch (e: Throwable) {
                // An error at any step is logged and reported as failure on the main thread.
                Log.e("AppUpdateManager", "startDownload: $e")
                runOnMainThread {
                    callback.onFailure()
                }
            } finally {
                // Closing again here covers the exception path, and runCatching swallows errors
                // from streams that are already closed.
                runCatching { fileOutputStream?.close() }
                runCatching { inputStream?.close() }
                connection?.disconnect()
                // Clearing the job lets the next confirm start a new download.
                downloadJob = null
            }
        }
    }

    /**
     * Suspends the IO coroutine until the block has finished on the main thread.
     */
    private suspend fun runOnMainThread(runnable: Runnable) {
        withContext(Dispatchers.Main) {
            runnable.run()
        }
    }

    private fun getApkUri(file: File): Uri {
        LogUtils.d("AppUpdateManager getApkUri: ${file.absolutePath}")
        val fileProviderAuthority = "com.tingyutech.moving.car.fileprovider"
        // The authority must match a provider declared by the app, or getUriForFile throws.
        return FileProvider.getUriForFile(AppHolder.application, fileProviderAuthority, file)
    }

    private fun installApk(apkUri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        // The read grant lets the installer open the content URI, and NEW_TASK starts it in its
        // own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // No install starts if no top activity is found.
        getRealTopActivity()?.startActivity(intent)
    }

    interface DownloadCallback {
        fun onSuccess()
        fun onFailure()
        fun onProgress(progress: Int)
    }
}
