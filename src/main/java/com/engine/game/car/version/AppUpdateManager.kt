/*
 * Drives in-app updates from a VersionBean: when its versionCode is higher than the installed
 * app's, it shows an AppUpdateDialog on the top activity. While the dialog is up, it asks for the
 * file in the background to show its size. When confirm is tapped, it streams the APK into the
 * app's external Downloads folder and passes the result to the system installer through a
 * FileProvider URI. Network and file work run on IO inside the shared MainScope, and every
 * listener callback is switched back to Main. Two fields link the steps: appUpdateDialog is the
 * single visible prompt, and connection carries the size request's connection over to the
 * download.
 */
package com.engine.game.car.version

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.ext.getRealTopActivity
import com.engine.game.base.net.requestHttp
import com.engine.game.base.utils.ToastUtils
import com.engine.game.car.home.ext.AppHolder
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppUpdateManager {

    val coroutineScope = MainScope()

    /**
     * A new dialog is built only when none exists or the last one is no longer showing, so
     * repeated calls do not stack prompts.
     */
    private var appUpdateDialog: AppUpdateDialog? = null

    private fun checkVersionCode(bean: VersionBean, function: (bean: VersionBean) -> Unit) {
        // Only a strictly higher code counts; for example, a remote 12 against an installed 11
        // runs the callback, while 11 against 11 only logs.
        if (bean.versionCode > getAppVersionCode()) {
            function.invoke(bean)
        } else {
            LogUtils.d("已经是最新版本啦!")
        }
    }

    private fun getAppVersionCode(): Int {
        return AppUtils.getAppVersionCode()
    }

    fun showUpdateVersionDialog(bean: VersionBean?) {
        LogUtils.d("AppUpdateManager showUpdateVersionDialog()")
        bean?.also { versionBean ->
            checkVersionCode(versionBean) {
                getRealTopActivity()?.also { activity ->
                    if (appUpdateDialog == null || appUpdateDialog?.isShowing == false) {
                        appUpdateDialog = AppUpdateDialog(activity).apply {
                            // Here it is the bean that checkVersionCode passes back, the same
                            // object as versionBean.
                            setContentText(it.updateContent)
                        }
                        appUpdateDialog?.show()
                        appUpdateDialog?.onClickConfirm = {
                            startDownload(versionBean.downloadUrl, object : DownloadListener {
                                override fun onStart() {
                                    LogUtils.d("AppUpdateManager onStart")
                                    // Confirm is disabled for the whole download, and it is
                                    // enabled again on completion or on error.
                                    appUpdateDialog?.setButtonClickable(false)
                                }

                                override fun onProgress(progress: Int) {
                                    appUpdateDialog?.onProgress(progress)
                                    LogUtils.d("AppUpdateManager onProgress->progress:$progress%")
                                }

                                override fun onComplete(fileUri: Uri) {
                                    LogUtils.d("AppUpdateManager onComplete->fileUri:$fileUri")
                                    installApk(fileUri)
                                    appUpdateDialog?.setButtonClickable(true)
                                }

                                override fun onError(message: String?) {
                                    ToastUtils.showLong(message)
                                    appUpdateDialog?.setButtonClickable(true)
                                }
                            })
                        }
                        // The size lookup runs alongside the visible dialog; its callback runs on
                        // an IO thread, so dialog and toast calls are posted to Main.
                        requestFileUrl(versionBean.downloadUrl) { connection ->
                            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                                // This connection has already been answered; it is kept so that
                                // startDownload can read the body without a second request.
                                this@AppUpdateManager.connection = connection
                                // Integer division gives whole megabytes; for example, 52,428,800
                                // bytes gives 50, and any file under 1 MB shows 0.
                                val fileSize = connection.contentLength / 1024 / 1024
                                CoroutineScope(Main).launch {
                                    appUpdateDialog?.setFileSize(fileSize)
                                }
                                LogUtils.d("AppUpdateManager requestFileUrl:${fileSize}MB")
                            } else {
                                CoroutineScope(Main).launch { ToastUtils.showShort("请求文件失败") }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Written on IO by the size-request callback and taken, then cleared, by startDownload.
     */
    private var connection: HttpURLConnection? = null

    private fun startDownload(
        downloadUrl: String?,
        listener: DownloadListener? = null
    ) {
        LogUtils.d("VersionManager startDownload: downloadUrl = $downloadUrl")
        if (!downloadUrl.isNullOrBlank()) {
            // Any exception thrown in the download block, from the network or the file, ends up in
            // this handler. The handler reports it through onError on the Main-based scope.
            coroutineScope.launch(IO + CoroutineExceptionHandler { _, e ->
                coroutineScope.launch { listener?.onError(e.message) }
            }) {
                // The size request's connection serves one download; without it (unanswered or used) a new one opens
                val connection = this@AppUpdateManager.connection?.also { this@AppUpdateManager.connection = null }
                    ?: URL(downloadUrl).openConnection() as HttpURLConnection
                // On a freshly opened connection, reading the response code is what actually sends
                // the request.
                val responseCode: Int? = connection?.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    withContext(Main) {
                        listener?.onStart()
                    }
                    // A fixed file name is used, and FileOutputStream truncates any existing file,
                    // so each download replaces the previous APK.
                    val outFile = File(
                        AppHolder.application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        "app_update.apk"
                    )
                    val fileOutputStream = FileOutputStream(outFile)

                    val inputStream: InputStream? = connection?.inputStream
                    // contentLength is -1 when the server sends no length; the zero fallback
                    // applies only when the connection is null.
                    val totalBytes: Int = connection?.contentLength ?: 0

                    var readBytes = 0
                    var bytesRead: Int
                    val buffer = ByteArray(8192)
                    var progress: Int
                    var lastProgressUpdateTime = 0L

                    var isSuccess = false
                    // The loop stops when read returns -1 at the end of the stream.
                    while (inputStream?.read(buffer).also { bytesRead = it ?: 0 } != -1) {
                        fileOutputStream.write(buffer, 0, bytesRead)
                        readBytes += bytesRead

                        // 计算下载进度
                        val currentTime = System.currentTimeMillis()
                        // Progress is reported at most once per second; because the last update
                        // time starts at 0, the first chunk always reports.
                        if (currentTime - lastProgressUpdateTime >= 1000) {
                            // For example, 3,000,000 bytes read out of 12,000,000 gives 25.
                            progress = (readBytes.toFloat() / totalBytes * 100).toInt()

                            withContext(Main) {
                                listener?.onProgress(progress)
                            }

                            lastProgressUpdateTime = currentTime
                        }

                        // Success requires the running count to reach the advertised length
                        // exactly.
                        if (totalBytes == readBytes) {
                            isSuccess = true
                        }
                    }
                    fileOutputStream.close()
                    inputStream?.close()
                    connection?.disconnect()
                    if (isSuccess) {
                        withContext(Main) {
                            // The second-based throttle can skip the final chunk, so 100 is sent
                            // explicitly before completion.
                            listener?.onProgress(100)
                            // If getApkUri throws here, the exception reaches the coroutine's
                            // exception handler and is reported as an error.
                            listener?.onComplete(getApkUri(outFile))
                        }
                    } else {
                        withContext(Main) {
                            listener?.onError("readBytes: $readBytes, totalBytes: $totalBytes")
                        }
                    }
                } else {
                    LogUtils.e("AppUpdateManager startDownload: $responseCode")
                    withContext(Main) {
                        listener?.onError("responseCode: $responseCode")
                    }
                }
            }
        } else {
            // A blank URL only logs; the listener is never called, so the confirm button is not
            // disabled.
            LogUtils.e("AppUpdateManager startDownload downloadUrl:$downloadUrl")
        }
    }

    interface DownloadListener {
        fun onStart()
        fun onProgress(progress: Int)
        fun onComplete(fileUri: Uri)
        fun onError(message: String?)
    }

    private fun requestFileUrl(
        downloadUrl: String?,
        response: (HttpURLConnection) -> Unit
    ) {
        // Failures while building the URL or opening the connection show a toast; the response
        // callback itself runs on IO.
        coroutineScope.launch(IO + CoroutineExceptionHandler { _, _ ->
            coroutineScope.launch { ToastUtils.showShort("请求文件失败") }
        }) {
            val url = URL(downloadUrl)
            // openConnection does not contact the server; the callback's first responseCode read
            // does.
            val connection = url.openConnection() as HttpURLConnection
            response(connection)
        }
    }

    private fun getApkUri(file: File): Uri {
        LogUtils.d("AppUpdateManager getApkUri: ${file.absolutePath}")
        // The authority must match a provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        val uri: Uri? = FileProvider.getUriForFile(
            AppHolder.application,
            "com.tingyutech.moving.car.fileprovider",
            file
        )
        return uri!!
    }

    /**
     * The permission result comes back to the activity's onRequestPermissionsResult with this
     * request code.
     */
    const val REQUEST_CODE_STORAGE = 110


    private fun checkStoragePermission(activity: Activity) {
        // Permission is requested only when it is not already granted.
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_STORAGE
            )
        }
    }

    fun checkVersion() {
        // This runs on Main through the shared scope; both the success and the failure of the
        // remote query are only logged.
        coroutineScope.launch {
            // 远程的 AppVersion
            val result = requestHttp(VersionApi::class.java) {
                getRemoteAppVersion()
            }
            result.onSuccess {
                LogUtils.d("AppUpdateManager checkVersion: $it")
            }
            result.exceptionOrNull()?.also {
                LogUtils.e("AppUpdateManager checkVersion: $it")
            }
        }
    }

    private fun installApk(uri: Uri) {
        // ACTION_VIEW with the APK MIME type opens the package installer, and the read grant lets
        // the installer open the content URI.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // When there is no top activity, the installer is not launched.
        getRealTopActivity()?.startActivity(intent)
    }
}
