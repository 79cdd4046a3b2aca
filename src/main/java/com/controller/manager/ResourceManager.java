package com.controller.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.draletro.core.api.APIFactory;

/**
 * Where the controller takes its context and art. By default the SDK's app context; an app that
 * ships the art in a plug-in sets that plug-in's Resources and package (setResource here, or
 * ILightPlay.setResource), and drawables are then looked up there by name.
 */
public class ResourceManager {
    private static volatile Context sContext;
    private static volatile Resources sPluginResources;
    private static volatile String sPluginPackage;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        Context context = sContext;
        return context != null ? context : APIFactory.getIGamePadBridgeService().getContext();
    }

    public static void setResource(Resources resources, String pluginPackageName) {
        sPluginResources = resources;
        sPluginPackage = pluginPackageName;
    }

    /** A drawable by name from the plug-in when set, else from the app; null when there is none. */
    public static Drawable getDrawable(String name) {
        Resources res = sPluginResources;
        String pkg = sPluginPackage;
        if (res == null || pkg == null) {
            // The plug-in the app gave the SDK itself (ILightPlay.setResource) serves the gamepad too.
            res = com.draletro.core.CursorHost.getInstance().getPluginResources();
            pkg = com.draletro.core.CursorHost.getInstance().getPluginPackageName();
        }
        if (res == null || pkg == null) {
            res = getContext().getResources();
            pkg = getContext().getPackageName();
        }
        int id = res.getIdentifier(name, "drawable", pkg);
        if (id == 0) {
            id = res.getIdentifier(name, "mipmap", pkg);
        }
        return id == 0 ? null : res.getDrawable(id, null);
    }
}
