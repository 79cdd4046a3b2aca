/*
 * Adds client metadata headers and a bearer token to outgoing API requests. Requests with a Range
 * header, or whose URL ends in a media extension, pass through unchanged. For other requests it
 * reads the package name, version name and ANDROID_ID through NetManager.mApplication, using an
 * empty string for any missing value. It then reads the login token from SharedPreferencesUtilV2
 * under LoginManager.loginTokenName.
 */
package com.cynorel.netbasecommon.network

import android.util.Log
import android.provider.Settings
import com.cynorel.netbasecommon.NetManager
import com.cynorel.netbasecommon.login.LoginManager
import com.cynorel.netbasecommon.utils.SharedPreferencesUtilV2
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RequestInterceptor: Interceptor{

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val rangeHeader = originalRequest.header("Range")
        // Lowercased so ".JPG" matches too; the string includes the query, so "a.jpg?w=100" does
        // not end with ".jpg" and gets headers.
        val url = originalRequest.url.toString().lowercase()

        // isReferr 为 true（带 Range 头或多媒体地址 jpg/jpeg/png/gif/webp/mp4），则不添加请求头
        val isReferr = rangeHeader != null || url.endsWith(".jpg") || url.endsWith(".jpeg")
                || url.endsWith(".png") || url.endsWith(".gif") || url.endsWith(".webp")
                || url.endsWith(".mp4")
        if (isReferr) {
            return chain.proceed(originalRequest)
        }
        val manager = NetManager
        // Plain let runs on null too, so a null mApplication yields pkgName "" rather than null.
        val pkgName = manager.mApplication?.packageName.let {
            if (it.isNullOrEmpty()) ""
            else it
        }

        // If mApplication is null the safe-call chain stops before getPackageInfo, and the version
        // name becomes "".
        val appVersionName = manager.mApplication?.packageManager
            ?.getPackageInfo(pkgName,0)?.versionName.let {
                if (it.isNullOrEmpty()) ""
                else it
            }

        val androidId = Settings.Secure.getString(
            manager.mApplication?.contentResolver,
            Settings.Secure.ANDROID_ID
        ).let { if (it.isNullOrEmpty()) "" else it }

        // addHeader appends, so a request that already carries one of these names ends up with two
        // values for it.
        val builder = chain.request().newBuilder()
            .addHeader("x-sdk-version", "1.0.0")
            .addHeader("x-client-version",appVersionName)
            .addHeader("x-client-package", pkgName)
            .addHeader("X-Client-Identity", androidId)

        // 读取登录 token
        val token = SharedPreferencesUtilV2.getString(LoginManager.loginTokenName)
        // Logs only whether a token exists, never its value.
        Log.e("RequestInterceptor", "token " + if (token.isNullOrEmpty()) "empty" else "present")
        // An empty or missing token sends the request without Authorization rather than with
        // "Bearer ".
        if (!token.isNullOrEmpty()){
            builder.addHeader("Authorization", "Bearer $token")
        }
        return chain.proceed(builder.build())
    }
}
