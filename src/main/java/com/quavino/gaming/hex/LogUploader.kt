/*
 * Reacts to push messages: a LogRequestEvent replaces the global error callback with one that does
 * nothing, and a valid SessionInfo2 starts a background UploadTask. The task flushes the log
 * appender, gathers the log files in the requested time window, uploads each one and reports every
 * returned URL to the uploaded-log API together with the user id and the window. When no files
 * exist it reports a placeholder URL instead, so the server still gets an answer.
 */
package com.quavino.gaming.hex

import android.text.TextUtils
import com.quavino.gaming.api.NApi
import com.quavino.gaming.core.LgInit
import com.tencent.ncgmars.xlog.Log
import org.json.JSONObject
import java.io.File

class LogUploader : UiCallback {

    class UploadTask(private val request: SessionInfo2) : Runnable {

        /**
         * Silently does nothing without a user id or URL; the request is enqueued and both
         * outcomes are only logged.
         */
        private fun postUploadResult(
            userId: String?,
            url: String?,
            begin: Long,
            end: Long
        ) {
            Logger.infoTagged(
                "GlobalPush",
                "postUploadResult $userId, $url, $begin, $end"
            )
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(url)) {
                return
            }
            val request = UploadRequest(
                NApi.getIns().getConfig()
                    .api("/api/v1/uploaded-log")
            )
                .addParam("user_id", userId)
                .addParam("url", url)
                .addParam(
                    "begin_time",
                    begin
                )
                .addParam(
                    "end_time",
                    end
                )
                .setSuccessCallback(object : ApiCallback<SerializableModel> {
                    override fun onResult(result: SerializableModel) {
                        Logger.infoTagged("GlobalPush", "post upload result [$url] success")
                    }
                })
                .setErrorCallback(
                    object : ResultCallback4 {
                        override fun onResult(
                            code: Int,
                            message: String?,
                            json: JSONObject?
                        ) {

                            Logger.infoTagged(
                                "GlobalPush",
                                "post upload result [$url] failed, $code, $message"
                            )
                        }
                    }
                )

            request.enqueue()
        }

        override fun run() {
            // appender flush
            Log.appenderFlushSync(true)
            // 先查询该时间段内的日志文件
            val logPath = LgInit.getLogDir(AppContext.getApp()).absolutePath
            // The synchronous flush above runs first so buffered log lines are written before the
            // files in the window are listed.
            val filePaths: List<String> = Logger.readLogs(logPath, request.startTime, request.endTime)
            if (filePaths.isEmpty()) {
                // 空时，上报一个提示地址
                postUploadResult(request.userId,
                    NApi.getIns().getConfig().SERVER_H5 + "/LogServiceIsFine_" + request.startTime + "-" + request.endTime, request.startTime, request.endTime)
                return
            }
            // Each file is handed to a separate uploader with its own listener, and each success
            // posts its own report.
            for ((i, filePath) in filePaths.withIndex()) {
                val uploader = UploaderFactory.getInstance()
                    .getUploader("cgc", true)
                // request.token is asserted non-null, so a null token throws here.
                uploader.upload(filePath, (request.token)!!, object : FileUploader.FileUploadListener {
                    override fun onProgress(filePath: String, percent: Int) {
                    }

                    override fun onFailure(
                        filePath: String,
                        errCode: Int,
                        errMsg: String?
                    ) {
                        Logger.errorTagged(
                            "GlobalPush",
                            "errCode $errCode, errMsg $errMsg"
                        )
                        // The local file is deleted after a failure as well as after a success, so
                        // a failed upload is not retried from disk.
                        File(filePath).delete()
                    }

                    override fun onSuccess(filePath: String, url: String?) {
                        Logger.infoTagged("GlobalPush", "onSuccess url $url")
                        if (!TextUtils.isEmpty(url)) {
                            postUploadResult(request.userId,
                                url, request.startTime, request.endTime)
                        }
                        File(filePath).delete()
                    }
                })
            }
        }

        class UploadRequest(url: String) : PostRequest<SerializableModel>(url)
    }

    override fun onMessage(
        msg: PushMessage?,
        payload: String?
    ) {
        if (msg is LogRequestEvent) {
            resetUploadCallback()
        }
        if (msg is SessionInfo2) {
            uploadLog(msg)
        }
    }

    /**
     * Installs NoOpFailureCallback as the global error callback in the AppHub settings, so
     * failures reported there are ignored afterwards.
     */
    private fun resetUploadCallback() {
        AppHub.getSettings()
            .setGlobalErrorCallback(NoOpFailureCallback)
    }

    private object NoOpFailureCallback : ResultCallback4 {
        override fun onResult(
            code: Int,
            message: String?,
            json: JSONObject?
        ) {
        }
    }

    fun uploadLog(request: SessionInfo2) {
        // Requests without a user id, or failing isValid, are logged and dropped before any
        // background work starts.
        if (request?.userId == null || !request.isValid()) {
            Logger.errorTagged("not valid param ResponseUploadLog", request?.userId)
            return
        }
        // The upload is queued on TaskExecutor rather than run inline.
        TaskExecutor.execute(UploadTask(request))
    }
}
