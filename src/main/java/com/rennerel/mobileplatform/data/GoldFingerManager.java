/*
 * Lazily created singleton that caches one GoldFinger per game, server and version in nested maps,
 * and starts cheat file downloads. GetGoldFinger builds a GoldFinger on the first request, which
 * reads the file in its constructor, or re-reads a cached one, then returns it. InitDownload must
 * set the static downloader before DownloadGf is called. CancelDownload clears it, so InitDownload
 * is needed again after a cancel.
 */
package com.rennerel.mobileplatform.data;

import android.content.Context;
import android.widget.Toast;

import com.rennerel.base.LogG;
import com.rennerel.mobileplatform.download.Downloader;
import com.rennerel.mobileplatform.download.IDownloadListener;

import java.util.HashMap;

public class GoldFingerManager {
    static Downloader downloader_;

    private static GoldFingerManager instance = null;

    /**
     * Keyed by game id, then server id, then version id.
     */
    private HashMap<Integer, HashMap<Integer, HashMap<Integer, GoldFinger>>> map = new HashMap<>();
    private final String TAG = this.getClass().getSimpleName();

    public GoldFinger GetGoldFinger(int game_id, int server_id, int version_id) {
	    LogG.d("gf", "game_id: " + game_id);
	    LogG.d("gf", "server_id: " + server_id);
	    LogG.d("gf", "version_id: " + version_id);

        // Example: a first call for 1, 2, 3 fills 1 to 2 to 3. A later call for 1, 2, 4 takes the
        // innermost branch and adds version 4 beside 3.
        HashMap<Integer, HashMap<Integer, GoldFinger>> game = map.get(game_id);
        if (game == null) {
            GoldFinger goldFinger = new GoldFinger(game_id, server_id, version_id);
            HashMap<Integer, GoldFinger> version = new HashMap<>();
            version.put(version_id, goldFinger);
            HashMap<Integer, HashMap<Integer, GoldFinger>> server = new HashMap<>();
            server.put(server_id, version);
            map.put(game_id, server);
        } else {
            HashMap<Integer, GoldFinger> server = game.get(server_id);
            if (server == null) {
                GoldFinger goldFinger = new GoldFinger(game_id, server_id, version_id);
                HashMap<Integer, GoldFinger> version = new HashMap<>();
                version.put(version_id, goldFinger);
                game.put(server_id, version);
            } else {
                GoldFinger goldFinger = server.get(version_id);
                if (goldFinger == null) {
                    goldFinger = new GoldFinger(game_id, server_id, version_id);
                    server.put(version_id, goldFinger);
                } else {
                    // 已缓存则重新读取文件
                    goldFinger.read();
                }
            }
        }

        // Each branch above leaves the entry in place, so this lookup finds the object just
        // created or re-read.
        HashMap<Integer, HashMap<Integer, GoldFinger>> game2 = map.get(game_id);
        if (game2 == null) {
            LogG.e(TAG, "GetGoldFinger game == null " + game_id);
            return null;
        }
        HashMap<Integer, GoldFinger> server2 = game2.get(server_id);
        if (server2 == null) {
            LogG.e(TAG, "GetGoldFinger server == null " + server_id);
            return null;
        }
        GoldFinger goldFinger = server2.get(version_id);
        if (goldFinger == null) {
            LogG.e(TAG, "GetGoldFinger version == null " + version_id);
            return null;
        }
        return goldFinger;
    }

    public void InitDownload(IDownloadListener listener) {
        // Replaces any earlier downloader, which is not cancelled here.
        downloader_ = new Downloader();
        downloader_.SetListener(listener);
    }

    public void DownloadGf(Context context, GoldFinger gf, boolean showToast) {
        // exist reflects the last read, so a finished download is seen only after the next read,
        // such as a later GetGoldFinger call.
        if (gf.exist) {
            LogG.e("gf", "本地已有不下载");
            if (showToast)
                Toast.makeText(context, "金手指文件已存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!gf.cdn_exist) {
            LogG.e("gf", "cdn没有有不下载");
            return;
        }

        // path and url are null when GetPath could not resolve the version.
        if (gf.url == null || gf.url.isEmpty() || gf.path == null || gf.path.isEmpty()) {
            LogG.e("gf", "没下载地址");
            return;
        } else {
            if (showToast)
                Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
            LogG.e("gf", "开始下载金手指");
            LogG.e("gf", gf.url);
            LogG.e("gf", gf.path);
            // The single url and target path go to the downloader as one-element arrays.
            String[] furls = {gf.url};
            String[] fpaths = {gf.path};
            downloader_.StartDownload(furls, fpaths);
        }


    }

    public void CancelDownload() {
        if (downloader_ != null) {
            downloader_.Cancel();
            downloader_ = null;
        }
    }

    public static GoldFingerManager Instance(){
        if(instance == null){
            instance = new GoldFingerManager();
        }
        return instance;
    }
}
