package com.rennerel.mobileplatform.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rennerel.mobileplatform.R;
import com.rennerel.mobileplatform.config.MobilePlatformConfig;
import com.rennerel.mobileplatform.logic.MobilePlatformApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Looks up the module's pictures and strings by name: avatars avatar_&lt;id&gt; / avatar_a&lt;id&gt; /
 * avatar_h&lt;id&gt; (falling back to the default avatar), backgrounds bg_&lt;id&gt;, game covers by game
 * name, and big avatars on the asset server.
 */
public class ResourceUtils {
    public static Resources GetResources() {
        return MobilePlatformApplication.GetContext().getResources();
    }

    private static int drawable(String name) {
        Context context = MobilePlatformApplication.GetContext();
        return GetResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static String getString(int resId) {
        return GetResources().getString(resId);
    }

    public static int GetAvatarImageId(int id) {
        int res = drawable("avatar_" + id);
        return res != 0 ? res : R.drawable.avatar_0;
    }

    public static int GetAvatarAImageId(int id) {
        int res = drawable("avatar_a" + id);
        return res != 0 ? res : R.drawable.avatar_a0;
    }

    public static int GetAvatarHImageId(int id) {
        int res = drawable("avatar_h" + id);
        return res != 0 ? res : R.drawable.avatar;
    }

    public static String GetAvatarHImageUrl(int id) {
        return MobilePlatformConfig.GetRemoteAssectUrl("avatar/h" + id + ".png");
    }

    /** 0 when there is no such background. */
    public static int GetBgImageId(int id) {
        return drawable("bg_" + id);
    }

    /** 0 when the game has no cover among the drawables. */
    public static int GetGameCoverImageId(String gameName) {
        return gameName == null ? 0 : drawable(gameName.toLowerCase());
    }

    /** The cover from the assets (icon/&lt;name&gt;.png), or null. */
    public static Bitmap GetGameCoverImageBitmap(Context context, String gameName) {
        try (InputStream in = context.getAssets().open("icon/" + gameName + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getBitmapByPath(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** The string resource of that name, or the name itself when there is none. */
    public static String getStringByName(String name) {
        Context context = MobilePlatformApplication.GetContext();
        int id = GetResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? GetResources().getString(id) : name;
    }
}
