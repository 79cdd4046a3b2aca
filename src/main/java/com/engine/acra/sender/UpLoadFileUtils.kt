package com.engine.acra.sender

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.engine.game.base.net.RetrofitProvider

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONObject

/**
 * Packs log files into one zip and uploads it to the platform's server, which answers with the
 * address the file can be fetched from. Listener calls arrive on the main thread.
 */
object UpLoadFileUtils {

    const val UPLOAD_PATH = "/game/api/v1/base/common/upload_file"

    interface UploadListener {
        fun onSuccess(accessUrl: String)

        fun onFail(errorMessage: String)

        fun onProgress(progress: Int)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    fun upLoadLogFils(context: Context, files: List<File>, listener: UploadListener) {
        Thread {
            try {
                val logs = files.filter { it.isFile }
                if (logs.isEmpty()) throw IllegalStateException("没有日志文件")
                val zip = zip(context, logs) { mainHandler.post { listener.onProgress(it) } }
                val url = try {
                    upload(zip)
                } finally {
                    zip.delete()
                }
                mainHandler.post {
                    listener.onProgress(100)
                    listener.onSuccess(url)
                }
            } catch (e: Exception) {
                mainHandler.post { listener.onFail(e.message ?: e.toString()) }
            }
        }.start()
    }

    /** Zips the files; progress runs from 0 to 50 as the files are added. */
    private fun zip(context: Context, files: List<File>, progress: (Int) -> Unit): File {
        val time = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
        val zip = File(context.cacheDir, "log_$time.zip")
        ZipOutputStream(zip.outputStream().buffered()).use { out ->
            files.forEachIndexed { index, file ->
                out.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
                progress((index + 1) * 50 / files.size)
            }
        }
        return zip
    }

    private fun upload(zip: File): String {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", zip.name, zip.asRequestBody("application/zip".toMediaType()))
            .build()
        val request = Request.Builder()
            .url(RetrofitProvider.env.baseUrl.trimEnd('/') + UPLOAD_PATH)
            .post(body)
            .build()
        val client = OkHttpClient.Builder().writeTimeout(60, TimeUnit.SECONDS).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            // The answer is the platform's envelope {code, msg, data}; data holds the address.
            val json = JSONObject(response.body?.string() ?: "")
            if (json.optInt("code", -1) != 0) throw IllegalStateException(json.optString("msg"))
            return json.optString("data").takeIf { it.isNotEmpty() }
                ?: throw IllegalStateException("empty url")
        }
    }
}
