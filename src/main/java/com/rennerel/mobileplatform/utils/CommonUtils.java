/*
 * Groups small helpers: zlib decompression, unsigned conversion of a 64-bit value, URL building,
 * SharedPreferences access, stream reading and device identifiers. The URL helper reads the
 * current user id and token from MPGlobalData. The platform id lives under the key "platform" in a
 * private preferences file of the same name.
 */
package com.rennerel.mobileplatform.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.rennerel.mobileplatform.config.MPGlobalData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.zip.Inflater;

public class CommonUtils {
    /**
     * A failed inflate gives an empty string, because unZipByte then returns an empty array.
     */
    public static String unZipByteToString(byte[] byteBuffer){
        String outString = null;
        byte[] buffer = unZipByte(byteBuffer);
        try {
            outString = new String(buffer, 0, buffer.length, "UTF-8");
        } catch (
                UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return outString;
    }

    /**
     * Inflates zlib data in 1024-byte steps into a growing output buffer.
     */
    public static  byte[] unZipByte(byte [] data){
        Inflater decompresser = new Inflater();
        decompresser.setInput(data);
        byte[] result = new byte[0];
        ByteArrayOutputStream o = new ByteArrayOutputStream(1);
        try {
            byte[] buf = new byte[1024];
            while (!decompresser.finished()){
                int  i  = decompresser.inflate(buf);
                // Stops when no bytes came out and the inflater needs more input or a preset
                // dictionary. Truncated data then returns what was inflated so far instead of
                // looping forever.
                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
                    break;
                }
                o.write(buf, 0, i);
            }
            // Only reached when the loop ends normally; an exception leaves result as the empty
            // array.
            result=o.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // end() frees the inflater's native memory on every path.
            decompresser.end();
        }
        return  result;
    }

    /**
     * Reads a signed long as an unsigned 64-bit value: negatives get 2^64 added, so -1 becomes
     * 18446744073709551615.
     */
    public static BigInteger RaknetLongToBig(long data){
        BigInteger bigVlaue ;

        if(data < 0){
            bigVlaue = BigInteger.valueOf(data).add(new BigInteger("18446744073709551616"));
        }else{
            bigVlaue = BigInteger.valueOf(data);
        }
        return bigVlaue;
    }

    public static String GetResourceParseUri(String resUrl,String host){
        if (!resUrl.startsWith("http")){
            if (resUrl.startsWith("/"))
                resUrl = host + resUrl;
            else
                resUrl = host + "/" +resUrl;
        }

        return resUrl;
    }

    /**
     * Appends userid and token query parameters from MPGlobalData, keeping any query the URL
     * already has.
     */
    public static String UriAddUserParams(String oriUrl){
        Uri uri = Uri.parse(oriUrl);
        Uri.Builder builder = uri.buildUpon();
        //添加请求的参数
        builder.appendQueryParameter("userid", MPGlobalData.mUid + "");
        builder.appendQueryParameter("token", MPGlobalData.mToken + "");
        return builder.toString();
    }

    public static void SetGlobalPlatform(Context context,int platformId) {
        SharedPreferences sp = context.getSharedPreferences("platform", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("platform",platformId);
        // commit writes synchronously and blocks until the value is stored.
        edit.commit();
    }

    public static int GetGlobalPlatform(Context context){
        SharedPreferences sp = context.getSharedPreferences("platform", Context.MODE_PRIVATE);
        // -1 means no platform has been saved yet.
        return sp.getInt("platform",-1);
    }

    public static SharedPreferences GetUserSp(Context context){
        return context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /**
     * 从输入流中获取字节数组
     * @param inputStream
     * @return
     * @throws IOException
     */
    public  static byte[] readFromStream(InputStream inputStream) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } finally {
            // The caller's stream is closed here, even when a read fails.
            inputStream.close();
        }
        return bos.toByteArray();
    }

    public static  String  getMacAddress(Context context){
        //拿到Wifi管理对象
        WifiManager wm    = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        //拿到wifi连接信息对象
        WifiInfo   info  = wm.getConnectionInfo();
        return info.getMacAddress();
    }
    public static  String getAndroidId (Context context){
        return Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
    }
}
