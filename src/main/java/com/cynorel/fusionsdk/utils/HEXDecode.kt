/*
 * Decrypts AES-CBC payloads carried in a "secret:"-prefixed string, using a key built into the
 * class. tinyDecryptData0 strips the prefix and splits the rest on "$". It then Base64-decodes the
 * IV and ciphertext. The key comes from Base64-decoding the embedded constant to hex text and then
 * to bytes. Any decoding or cipher failure is logged and gives a null result.
 */
package com.cynorel.fusionsdk.utils

import android.util.Base64
import android.util.Log
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

object HEXDecode {
    // Base64 编码的 key，这里是去除所有换行的连续字符串

    private const val SEC_KEY_B64_REVERSED = "OWU4MTRmNjUyNmRlMTIzMDliNTdmNWI0ZGQ2OTc3MzQ2OTJhZWJmNmE1NzU2ZjIxZDQ0ZGUyNWI0MjEyZDRjMA=="

    /**
     * URL safe Base64 解码
     */
    private fun base64UrlDecode(value: String): ByteArray =
        Base64.decode(value, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    /**
     * decodeKeyFromBase64():
     *  1. Base64 解码
     *  2. 按 UTF-8 转成字符串（十六进制字符串形式）
     */
    private fun decodeKeyFromBase64(): String {
        val bytes = Base64.decode(SEC_KEY_B64_REVERSED, Base64.DEFAULT)
        return String(bytes, Charsets.UTF_8)
    }

    /**
     * 将十六进制字符串转为字节数组
     */
    private fun hexToBytes(hex: String): ByteArray {
        // Expects an even-length string of hex digits; "1f" gives one byte of 31, with the first
        // digit shifted left by four.
        val lower = hex.lowercase(Locale.ROOT)
        val len = lower.length
        val out = ByteArray(len / 2)
        var i = 0
        while (i < len) {
            out[i / 2] = ((Character.digit(lower[i], 16) shl 4) + Character.digit(lower[i + 1], 16)).toByte()
            i += 2
        }
        return out
    }

    private fun getAESKey(): ByteArray {
        val hexStr = this.decodeKeyFromBase64()
        return hexToBytes(hexStr)
    }


    /**
     * 提取 secret: 后的值并去除空格
     */
    fun extractSecretValue(secret: String?): String? {
        if (secret == null) return null

        // Keeps everything after the first "secret:" and trims it; without the marker the result
        // is empty, and decryption then returns null.
        return secret.substringAfter("secret:", "").trim()
    }


    /**
     * 解密
     * secret 按 "$" 分段，其中：
     *   - 第2段是 "e" 表示 AES-CBC-PKCS5
     *   - 第3段是 IV 的 Base64（URL safe、无 padding）
     *   - 第4段是密文 的 Base64（URL safe、无 padding）
     *
     * 返回明文字符串，失败返回 null
     */
    fun tinyDecryptData0(secret: String?): String? {
        if (secret == null)
            return null
        var tenantSecret = this.extractSecretValue(secret)
        if (tenantSecret == null)
            tenantSecret = ""
        val parts = tenantSecret.split("$")
        // Example: "x$e$IV$DATA" splits into four parts with "e" second; any parts after the
        // fourth are ignored.
        if (parts.size >= 4 && parts[1] == "e") {
            val ivBase64 = parts[2]
            val cipherBase64 = parts[3]

            try {
                val ivBytes = base64UrlDecode(ivBase64)
                val cipherBytes = base64UrlDecode(cipherBase64)

                val aesKey = getAESKey()

                // A wrong IV length or bad padding makes init or doFinal throw, and the catch
                // below turns that into null.
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                val keySpec = SecretKeySpec(aesKey, "AES")
                val ivSpec = IvParameterSpec(ivBytes)

                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
                val plain = cipher.doFinal(cipherBytes)
                return String(plain, Charsets.UTF_8)
            } catch (ex: Exception) {
                ex.printStackTrace()
                Log.e("mgResponseBean.tenantSecret", "ex " + ex)
            }
        }
        return null
    }
}
