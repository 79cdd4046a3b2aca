/*
 * Persists one piece of report data to its own encrypted file named by a time-plus-random
 * sequence, and later loads old files in bulk for upload. save serializes this object, sealed with
 * an AES/CBC cipher, into path/seq. The companion's uploadAll lists the directory, keeps files
 * whose 13-digit millisecond prefix is more than 5 seconds old, restores each through readFromFile
 * and passes the list to an UploadDelegate. If the delegate throws, every loaded file is deleted;
 * otherwise uploadAll deletes nothing.
 */
package com.quavino.gaming.hex

import android.text.TextUtils
import androidx.annotation.WorkerThread
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.security.spec.AlgorithmParameterSpec
import java.util.Locale
import java.util.Random
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.SealedObject
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONException

/**
 * Encrypted file cache of report data, handed to an [UploadDelegate] for upload.
 */
class ReportCache : Serializable {
    /**
     * Set in init and used as the file name; readFromFile only accepts a file whose name equals
     * the stored seq, ignoring case.
     */
    private var seq: String

    // the data which need upload.
    private var data: String? = null
    /**
     * Builds an AES/CBC/PKCS5Padding cipher with a fixed key and IV for either direction; any
     * setup failure is logged and null is returned.
     */
    private fun createCipher(encrypt: Boolean): Cipher? {
        val key: java.security.Key =
            SecretKeySpec("YOUR_AES_KEY_16B".toByteArray(), "AES/CBC/PKCS5Padding")
        val iv: AlgorithmParameterSpec =
            IvParameterSpec("1a8b3292l1w08fe2".toByteArray())
        return try {
            val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(
                if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE,
                key,
                iv
            )
            cipher
        } catch (e: Exception) {
            Logger.logThrowable(e)
            null
        }
    }

    /**
     * Reads the file through a decrypting stream, takes a SealedObject and unseals it with the
     * same decrypt cipher. It copies seq and data into this instance only when the file name
     * matches seq and data is non-empty. Every failure returns false and leaves this instance
     * unchanged.
     */
    private fun readFromFile(path: String): Boolean {
        val f = File(path)
        if (!f.exists() || !f.isFile) {
            return false
        }
        var fis: FileInputStream? = null
        var bis: BufferedInputStream? = null
        var bos: ObjectInputStream? = null
        var cis: CipherInputStream? = null
        return try {
            fis = FileInputStream(f)
            bis = BufferedInputStream(fis)
            val cipher = createCipher(false)
            cis = CipherInputStream(bis, cipher)
            bos = ObjectInputStream(cis)
            val sealed: SealedObject = bos.readObject() as SealedObject
            val cache: ReportCache = sealed.getObject(cipher) as ReportCache
            if (!f.name.equals(cache.seq, ignoreCase = true)) {
                return false
            }
            if (cache.data == null || cache.data!!.isEmpty()) {
                return false
            }
            seq = cache.seq
            data = cache.data
            true
        } catch (e: IOException) {
            Logger.logThrowable(e)
            false
        } catch (e: ClassNotFoundException) {
            // unknown cached class: delete the file
            f.delete()
            Logger.logThrowable(e)
            false
        } catch (e: Exception) {
            Logger.logThrowable(e)
            false
        } finally {
            fis?.let { it.safeClose() }
            bis?.let { it.safeClose() }
            bos?.let { it.safeClose() }
            cis?.let { it.safeClose() }
        }
    }

    fun getMData(): String? {
        return data
    }

    fun setMData(data: String?) {
        this.data = data
    }

    fun getMSeq(): String {
        return seq
    }

    fun setMSeq(seq: String) {
        this.seq = seq
    }

    private fun buildFilePath(path: String): String {
        return path + File.separator + seq
    }

    /**
     * Removes only a regular file at path/seq; returns false when none exists.
     */
    fun delete(path: String): Boolean {
        val f = File(buildFilePath(path))
        return if (!f.exists() || !f.isFile) {
            false
        } else f.delete()
    }

    fun fromData(data: String): ReportCache {
        this.data = data
        return this
    }

    /**
     * Writes to path/seq, replacing any existing file; if the directory is missing and cannot be
     * created, nothing is written and no error is raised.
     */
    fun save(path: String) {
        // create the cache directory when missing
        val f = File(path)
        if (!f.exists() && !f.mkdirs()) {
            return
        }
        val sf = File(buildFilePath(path))
        if (sf.isFile) {
            sf.delete()
        }
        var fos: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        var oos: ObjectOutputStream? = null
        var cos: CipherOutputStream? = null
        try {
            fos = FileOutputStream(sf)
            bos = BufferedOutputStream(fos)
            val cipher = createCipher(true)
            // The whole object, including seq and data, is sealed with the encrypt cipher before
            // being written through the cipher stream, which matches the two-stage reading in
            // readFromFile.
            val sealedObject = SealedObject(this, cipher)
            cos = CipherOutputStream(bos, cipher)
            oos = ObjectOutputStream(cos)
            oos.writeObject(sealedObject)
        } catch (e: IOException) {
            Logger.logThrowable(e)
            // Removes a partly written file so it is not later read back as a cache.
            if (sf.exists()) {
                sf.delete()
            }
        } catch (e: Exception) {
            Logger.logThrowable(e)
        } finally {
            cos?.let { it.safeClose() }
            oos?.let { it.safeClose() }
            fos?.let { it.safeClose() }
            bos?.let { it.safeClose() }
        }
    }

    /**
     * uploadAll calls this only with a non-empty list; if it throws, the files of all those caches
     * are deleted.
     */
    interface UploadDelegate {
        /**
         * @param _cache the cache list to upload
         * @param _filePath the cache directory
         */
        @WorkerThread
        @Throws(JSONException::class)
        fun upload(_cache: List<ReportCache>, _filePath: String)
    }

    companion object {
        /**
         * load all report STALE cache.
         *
         * @return the readable stale caches, empty when there are none.
         */
        @WorkerThread
        private fun listCacheFiles(_filePath: String): List<ReportCache> {
            // Files that fail to read are skipped and stay on disk, except those whose class
            // cannot be found, which readFromFile deletes.
            val res: MutableList<ReportCache> = mutableListOf()
            val cacheDir = File(_filePath)
            if (cacheDir.exists() && cacheDir.isDirectory) {
                val files = cacheDir.listFiles()
                if (files != null) {
                    for (file in files) {
                        val path = file.path
                        //only read when stale
                        if (isStaleName(path)) {
                            val cache = ReportCache()
                            if (cache.readFromFile(file.absolutePath)) {
                                res.add(cache)
                            }
                        }
                    }
                }
            }
            return res
        }

        // file name starts with a millisecond timestamp.
        @WorkerThread
        private fun isStaleName(_name: String?): Boolean {
            // Names shorter than 13 characters are never stale, so such files are left alone.
            if (TextUtils.isEmpty(_name) || File(_name!!).name.length < 13) {
                return false
            }
            try {
                // first 13 char is millis.
                val t = File(_name).name.substring(0, 13)
                // E.g. a prefix 6000 ms before now is stale and one 3000 ms before is not; a
                // non-numeric prefix falls to the catch and the file is deleted.
                val time = t.toLong()
                // stale when older than 5 seconds
                return System.currentTimeMillis() - time > 5000L
            } catch (e: NumberFormatException) {
                //if error ,just delete.
                File(_name).delete()
            }
            return false
        }

        /**
         * load the cache and do the upload.
         * when upload failed, the loaded cache is deleted.
         *
         * @param _filePath the cache directory.
         * @param _delegate the delegate to do upload.
         */
        @WorkerThread
        fun uploadAll(_filePath: String, _delegate: UploadDelegate) {
            val cache: List<ReportCache>
            try {
                cache = listCacheFiles(_filePath)
                if (cache.isEmpty()) {
                    return
                }
            } catch (e: Throwable) {
                Logger.error(TAG, e)
                return
            }
            try {
                // Any Throwable from the delegate deletes each loaded file, so that data is
                // dropped rather than retried.
                _delegate.upload(cache, _filePath)
            } catch (e: Throwable) {
                for (c in cache) {
                    c.delete(_filePath)
                }
                Logger.error(TAG, e, "fail to upload all,clear cache")
            }
        }

        private const val TAG: String = "ReporterImpl"
    }

    init {
        // seq is the millisecond time followed by a zero-padded 6-digit random number below
        // 999999. A 13-digit time plus 42 gives those 13 digits then "000042", and isStaleName
        // reads that 13-digit prefix back.
        seq = String.format(
            Locale.US, "%s%06d", System.currentTimeMillis(),
            Random().nextInt(999999)
        )
    }
}
