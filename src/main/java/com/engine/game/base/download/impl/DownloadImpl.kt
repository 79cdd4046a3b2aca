/*
 * Downloads a URL to a local path with resume support, keeping beside it a config file whose first
 * line is the expected md5 and whose second is the number of bytes written so far. download reads
 * that config through getFileMetaData, asks for a byte range from the saved offset and streams the
 * body in writeToFile, which rewrites the config after every chunk. verifyDownload then checks the
 * md5, and downloadFinish renames the finished file onto filePath and removes the config. Jobs run
 * in one shared coroutine scope, and all downloads share one throttle timestamp for progress
 * callbacks.
 */
package com.engine.game.base.download.impl

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.download.api.DownloadApi
import com.engine.game.base.download.data.FileMetaData
import com.engine.game.base.download.listener.DownloadListener
import com.engine.game.base.utils.yes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit

class DownloadImpl {
    companion object {

        const val TAG = "DownloadImpl"

    }

    /**
     * Time of the last progress callback, shared by every download from this instance, so at most
     * one onProgress fires per second across all of them.
     */
    private var callBackTime: Long = 0


    /**
     * Replaced by cancel, since a cancelled scope can launch no new jobs.
     */
    private var coroutine: CoroutineScope = MainScope()

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder().baseUrl("http://xxx").client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    /**
     * A getter, so each read builds a new client; the lazy retrofit reads it only once.
     */
    private val okHttpClient: OkHttpClient
        get() = OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }).connectTimeout(30, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS).build()

    /**
     * Failures, including HTTP errors and an md5 mismatch, reach listener.onError instead of being
     * thrown, and the returned Job lets this one download be cancelled alone.
     */
    fun download(url: String, filePath: String, md5: String, listener: DownloadListener): Job {
        return coroutine.launch {
            try {
                LogUtils.d("${TAG} download start url:$url  , filePath:$filePath")
                listener.onStart()
                val cfgData = getFileMetaData(filePath, md5)
                val checkFileExists = withContext(Dispatchers.IO) {
                    checkFileExists(filePath, md5)
                }
                if (checkFileExists) {
                    LogUtils.i("${TAG} file exists url:$url")
                    listener.onComplete()
                } else {
                    // Resume from the offset recorded in the config file
                    val range = if (cfgData.current > 0) "bytes=${cfgData.current}-" else ""
                    val response = retrofit.create(DownloadApi::class.java).download(url, range)
                    // A non-2xx reply becomes an HttpException, which the catch below passes to
                    // onError.
                    if (!response.isSuccessful) throw HttpException(response)
                    // A server that ignores the range sends the whole file: it is written from the start
                    if (response.code() != 206) cfgData.current = 0L
                    writeToFile(cfgData, response.body()!!, listener)
                    LogUtils.d("${TAG} download end url:$url  , filePath:$filePath")
                }
            } catch (e: Throwable) {
                LogUtils.e("${TAG} download fail url:$url", e)
                listener.onError(e)
            }
        }
    }

    /**
     * Stops every running download at once; partial files and configs stay on disk, so a later
     * call resumes from the saved offset.
     */
    fun cancel() {
        coroutine.cancel()
        coroutine = MainScope()

    }

    /**
     * Starts from offset 0. If both config lines are readable and the saved md5 equals fileMd5,
     * the saved offset is restored. A different md5 deletes the config and the partial file, so
     * the download starts over. Read errors are only logged and also leave the offset at 0.
     */
    private suspend fun getFileMetaData(filePath: String, fileMd5: String): FileMetaData {
        return withContext(Dispatchers.IO) {
            val cfgData = FileMetaData(filePath, fileMd5, 0L)
            var cfgMd5: String? = null
            var cfgCurrent: String? = null
            try {
                if (FileUtils.isFileExists(cfgData.getCfgFilePath())) {
                    RandomAccessFile(cfgData.getCfgFilePath(), "r").use {
                        cfgMd5 = it.readLine()
                        cfgCurrent = it.readLine()
                    }
                }
            } catch (e: java.lang.Exception) {
                LogUtils.e("${TAG} getFileMetaData", e)
            }
            if (!cfgMd5.isNullOrEmpty() && !cfgCurrent.isNullOrEmpty()) {
                if (cfgMd5 != fileMd5) {
                    FileUtils.delete(cfgData.getCfgFilePath())
                    FileUtils.delete(cfgData.getDownloadFilePath())
                    cfgData.current = 0L
                } else {
                    cfgData.current = cfgCurrent!!.toLong()
                }
            }
            cfgData
        }
    }

    /**
     * Truncates and rewrites the whole config, for example the md5 line followed by 1048576 after
     * 1 MiB, so an interrupted run keeps the offset of the last chunk written.
     */
    private fun updateConfig(cfgData: FileMetaData) {
        RandomAccessFile(cfgData.getCfgFilePath(), "rw").use {
            it.setLength(0)
            it.seek(0)
            it.writeBytes(cfgData.md5)
            it.writeBytes("\r\n")
            it.writeBytes("${cfgData.current}")
        }
    }

    private suspend fun writeToFile(cfgData: FileMetaData, body: ResponseBody, listener: DownloadListener) {
        withContext(Dispatchers.IO) {
            FileUtils.createOrExistsDir(File(cfgData.filePath).parentFile)
            body.byteStream().use {
                // A 206 body holds only the remainder, so the saved offset is added: resuming at
                // 4000 with 6000 bytes left gives 10000.
                val contentLength = body.contentLength() + cfgData.current
                // The rwd mode writes file content synchronously to the device, so the offset
                // saved in the config does not run ahead of the data.
                RandomAccessFile(cfgData.getDownloadFilePath(), "rwd").use { fos ->
                    if (cfgData.current > 0) {
                        fos.seek(cfgData.current)
                    }
                    var len: Int
                    val buf = ByteArray(64 * 1024)
                    while (it.read(buf).also { len = it } != -1) {
                        fos.write(buf, 0, len)
                        cfgData.current += len.toLong()
                        updateConfig(cfgData)
                        // The throttle check and the callback run on the main thread once per
                        // chunk.
                        withContext(Dispatchers.Main) {
                            (System.currentTimeMillis() - callBackTime > 1000).yes {
                                callBackTime = System.currentTimeMillis()
                                listener.onProgress(cfgData.current * 1f / contentLength)
                            }
                        }
                    }
                    verifyDownload(cfgData)
                    downloadFinish(cfgData)
                    withContext(Dispatchers.Main) {
                        listener.onComplete()
                    }
                }
            }
        }
    }

    /**
     * An empty expected md5 skips the check. On a mismatch, both files are deleted so the next
     * attempt starts over, and the IOException reaches onError.
     */
    private fun verifyDownload(cfgData: FileMetaData) {
        if (cfgData.md5.isEmpty()) {
            return
        }
        val actualMd5 = FileUtils.getFileMD5ToString(cfgData.getDownloadFilePath())
        if (!cfgData.md5.equals(actualMd5, ignoreCase = true)) {
            FileUtils.delete(cfgData.getDownloadFilePath())
            FileUtils.delete(cfgData.getCfgFilePath())
            throw IOException("md5 mismatch for ${cfgData.filePath}")
        }
    }

    /**
     * Replaces any existing file at filePath with the downloaded one, then drops the config, since
     * the offset is no longer needed.
     */
    private fun downloadFinish(cfgData: FileMetaData) {
        LogUtils.d("${TAG} downloadFinish")
        val dest = File(cfgData.filePath)
        if (dest.exists()) {
            dest.delete()
        }
        File(cfgData.getDownloadFilePath()).renameTo(dest)
        FileUtils.delete(cfgData.getCfgFilePath())
    }

}
