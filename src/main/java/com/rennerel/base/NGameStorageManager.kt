/*
 * Keeps the list of downloaded games and checks disk usage against a storage quota. The list is
 * held in memory and stored as JSON in shared preferences. init loads the list and starts an
 * asynchronous quota request; save and delete rewrite the stored list, and queryList recalculates
 * each entry's size and completion from its directory. Usage is the recursive byte size of
 * gameResourceRootDir, and isStorageFull adds the remote sizes of a batch of URLs to it before
 * comparing with the quota.
 */
package com.rennerel.base

import com.blankj.utilcode.constant.MemoryConstants
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.engine.game.base.ext.toJson
import com.engine.game.base.net.ApiException
import com.engine.game.base.net.CODE_FAIL
import com.engine.game.base.net.requestHttp
import com.rennerel.base.api.YouJuApi
import com.rennerel.base.bean.GameStorageBean
import com.rennerel.mobileplatform.config.MobilePlatformConfig
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NGameStorageManager {
    private const val TAG = "NGameStorageManager"
    private const val KEY_DOWNLOADED = "game_downloaded_list_v1"

    private var downloadedList: ArrayList<GameStorageBean>? = null
    /**
     * Starts at 2 GB (2 × 1024³ = 2147483648 bytes) and is replaced only when queryStorage
     * succeeds, so getTotalSize returns this default until then.
     */
    private var fsTotalSize = ConvertUtils.memorySize2Byte(2, MemoryConstants.GB) // 默认的磁盘空间
    /**
     * Extensions of files that mark an unfinished download; queryList treats a game as complete
     * only when such files total zero bytes.
     */
    private val CACHE_FILE_SUFFIX = arrayOf(".download", ".cfg")

    /**
     * This runs before gameResourceRootDir is initialised, because Kotlin runs initialisers in
     * declaration order. The root dir is therefore fixed under "rennerel", and later setAppDataPath
     * calls do not move it.
     */
    init {
        MobilePlatformConfig.app_data_path_ = "rennerel"
    }

    private val gameResourceRootDir = MobilePlatformConfig.GetExternalStoragePath()
    private val coroutineScope = MainScope()

    fun init() {
        val fromSPString = SPUtils.getInstance().getString(KEY_DOWNLOADED)
        LogUtils.d("$TAG game_downloaded_list:" + fromSPString)
        // Overwrites any in-memory list, so this should be called before save or delete.
        downloadedList =
            GsonUtils.fromJson<ArrayList<GameStorageBean>>(
                fromSPString,
                object : TypeToken<ArrayList<GameStorageBean>>() {}.type
            )
        queryStorage()
    }

    fun queryStorage() {
        coroutineScope.launch {
            val result = requestHttp<YouJuApi, HashMap<String, Long>>(YouJuApi::class.java) {
                queryStorage()
            }
            if (result.isSuccess) {
                val map = result.getOrNull()
                // A successful response without "storageSize" falls back to 2 GB. On failure the
                // previous total is kept.
                val storageSize = map?.get("storageSize") ?: 2L
                // The server value counts whole GB; for example, 5 becomes 5 × 1024³ bytes.
                fsTotalSize = ConvertUtils.memorySize2Byte(storageSize, MemoryConstants.GB)
            }
        }
    }

    /**
     * 获取磁盘空间总大小
     */
    fun getTotalSize(): Long = fsTotalSize

    /**
     * 获取磁盘空间已使用大小
     */
    fun getUsageSize(): Long = getDirLength(gameResourceRootDir)


    /**
     * 判断加上这些地址的文件大小后磁盘空间是否超出
     */
    suspend fun isStorageFull(urlList: List<String>): Boolean {
        return withContext(Dispatchers.IO) {
            var totalSize = 0L
            // getOrThrow propagates the first failure, so a non-URL entry, a non-200 response or
            // an IOException makes this call throw instead of returning. A missing Content-Length
            // counts as 0.
            urlList.forEach { totalSize += getUrlLength(it).getOrThrow() }
            getUsageSize() + totalSize > getTotalSize()
        }
    }

    /**
     * 查询已下载游戏
     */
    fun queryList(): List<GameStorageBean> {
        val content = mutableListOf<GameStorageBean>()
        downloadedList?.forEach {
            // Updates the stored beans in place, so the returned list shares objects with
            // downloadedList.
            it.fileLength = getDirLength(it.resourceDirPath)
            it.isDownloadComplete = getDirLength(it.resourceDirPath, CACHE_FILE_SUFFIX) <= 0
            content.add(it)
        }
        return content
    }


    /**
     * 增加已下载游戏
     */
    fun save(bean: GameStorageBean) {
        if (downloadedList == null) {
            downloadedList = arrayListOf()
        }
        // Removing first means an entry equal to bean moves to the front instead of appearing
        // twice.
        downloadedList?.remove(bean)
        downloadedList?.add(0, bean)
        val instance = SPUtils.getInstance()
        instance.put(KEY_DOWNLOADED, downloadedList?.toJson())
    }

    /**
     * 删除已下载游戏
     */
    fun delete(bean: GameStorageBean): Boolean {
        if (downloadedList.isNullOrEmpty()) return true
        downloadedList?.remove(bean)
        val instance = SPUtils.getInstance()
        instance.put(KEY_DOWNLOADED, downloadedList?.toJson())
        // The result reflects only the directory deletion; the list entry is removed and persisted
        // even if deletion fails.
        return FileUtils.delete(bean.resourceDirPath)
    }

    /**
     * 设置 app data path
     */
    fun setAppDataPath(versionName: String) {
        // Affects later getResourceDirPath calls, not gameResourceRootDir.
        MobilePlatformConfig.app_data_path_ = "rennerel/$versionName"
    }

    /**
     * 获取 资源存储根目录
     */
    fun getResourceDirPath(): String = MobilePlatformConfig.GetExternalStoragePath()

    /**
     * 获取目录文件总大小,filterSubName为null或空数组时查询所有文件
     */
    private fun getDirLength(dirPath: String?, filterSubName:Array<String>? = null): Long {
        if (dirPath.isNullOrEmpty()) return 0
        return getDirLength(FileUtils.getFileByPath(dirPath), filterSubName)
    }

    /**
     * 获取目录文件总大小,filterSubName为null或空数组时查询所有文件
     */
    private fun getDirLength(dir: File, filterSubName:Array<String>? = null): Long {
        // A missing path or a plain file counts as 0 bytes.
        if (FileUtils.isDir(dir).not()) return 0
        var length = 0L
        dir.listFiles()?.let {
            if (it.isNotEmpty()) {
                it.forEach { file ->
                    length += if (file.isDirectory){
                        // Recursion passes the same filter, so nested cache files are counted as
                        // well.
                        getDirLength(file, filterSubName)
                    } else if (filterSubName.isNullOrEmpty().not()) {
                        // The extension is matched with a leading dot; for example, "pak.download"
                        // gives ".download", which matches.
                        if (filterSubName?.contains(".${file.extension}") == true) file.length() else 0L
                    } else {
                        file.length()
                    }
                }
            }
        }
        return length
    }

    private fun getUrlLength(inputPath: String): Result<Long> {
        val localPattern = "[a-zA-z]+://\\S*"
        val regex = Regex(localPattern)
        if (regex.matches(inputPath)) {
            return try {
                val urlConn: HttpURLConnection = if (inputPath.startsWith("https", true)) {
                    URL(inputPath).openConnection() as HttpsURLConnection
                } else {
                    URL(inputPath).openConnection() as HttpURLConnection
                }
                // Asks for an unencoded body so Content-Length reports the real download size
                // rather than a compressed one.
                urlConn.setRequestProperty("Accept-Encoding", "identity")
                urlConn.connect()
                try {
                    if (urlConn.responseCode == HttpURLConnection.HTTP_OK) {
                        val size: Long = urlConn.getHeaderField("Content-Length")?.toLongOrNull() ?: 0L
                        Result.success(size)
                    } else {
                        Result.failure(ApiException(urlConn.responseCode, urlConn.responseMessage))
                    }
                } finally {
                    // Runs on both the success and error paths, so each connection is released
                    // before returning.
                    urlConn.disconnect()
                }
            } catch (e: IOException) {
                Result.failure(e)
            }
        }
        // Reached only when the input is not URL-shaped, because the matching branch always
        // returns.
        return Result.failure(ApiException(CODE_FAIL, "not url"))
    }

}
