/*
 * Downloads every file of a game pack through one shared DownloadImpl and merges their callbacks
 * into one listener. Each file has a progress slot, and the listener sees the mean of all slots.
 * Setting a slot to 1.0 marks its file as ended, whether it succeeded, failed or was cancelled.
 * When all files have ended, the bean is saved. Unless the last file to end was cancelled, the
 * listener then gets one completion or one error.
 */
package com.rennerel.base

import com.blankj.utilcode.util.LogUtils
import com.engine.game.base.download.data.DownloadData
import com.engine.game.base.download.impl.DownloadImpl
import com.engine.game.base.download.listener.DownloadListener
import com.rennerel.base.bean.GameStorageBean
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

object NGameDownloadManager {

    private const val TAG = "NGameDownloadManager"
    private val downloadImpl = DownloadImpl()

    fun downloadGamePack(
        bean: GameStorageBean, downloadList: List<DownloadData>?, listener: DownloadListener
    ) {
        if (downloadList.isNullOrEmpty()) return
        val progressList = CopyOnWriteArrayList<Float>()
        val errorList = CopyOnWriteArrayList<DownloadData>()
        val count = downloadList.size
        for (index in 0 until count) {
            progressList.add(0.0f)
            val obj = downloadList[index]
            downloadImpl.download(
                obj.url, obj.path, obj.md5, object : DownloadListener {

                    override fun onProgress(progress: Float) {
                        progressList[index] = progress
                        // With two files at 0.5 and 1.0, the listener sees 0.75.
                        listener.onProgress(progressList.sum() / progressList.size)
                    }

                    override fun onComplete() {
                        progressList[index] = 1.0f
                        callback()
                    }

                    override fun onError(t: Throwable?) {
                        progressList[index] = 1.0f
                        // A cancelled download counts as ended but not as an error: only the save
                        // runs, and the listener is not told.
                        if (t is CancellationException) {
                            if (isFinished()) {
                                NGameStorageManager.save(bean)
                            }
                        } else {
                            errorList.add(obj)
                            callback()
                        }
                    }

                    private fun callback() {
                        if (isFinished()) {
                            NGameStorageManager.save(bean)
                            if (errorList.isNotEmpty()) {
                                listener.onError(Throwable("文件下载失败，请重试"))
                            } else {
                                listener.onComplete()
                            }
                        }
                    }

                    // The truncated sum equals the slot count once every slot is 1.0; three slots
                    // summing to 2.9 give 2, which is not finished.
                    private fun isFinished() = progressList.sum().toInt() == progressList.size
                })
        }
    }

    fun cancel() {
        LogUtils.d("$TAG cancel")
        downloadImpl.cancel()
    }

}
