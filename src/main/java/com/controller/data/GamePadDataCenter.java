package com.controller.data;

import android.content.Context;

import com.draletro.core.api.APIFactory;

/**
 * Process-wide holder of controller scale and display flags, created lazily with double-checked
 * locking on the volatile field.
 */
public class GamePadDataCenter {

    private static final String TAG = "GamePadDataCenter";

    public static volatile GamePadDataCenter sGamePadDataCenter;

    /**
     * Not final: setViewGroupWidth rewrites it from the view's aspect ratio. Being static, the
     * value survives clear().
     */
    private static int BASE_WIDTH = 667;
    private static final int BASE_HEIGHT = 375;
    private float scaleVer;
    private float scaleHor;
    private float scaleSize;
    private Context mContext;
    private int mVirtualAlpah = -1;
    private boolean isHideController = true;
    private boolean isHideBeforeLoadingControl;
    private int viewGroupWidth;
    private int viewGroupHeight;
    public boolean showNameDesc;
    private boolean keyboardShow;
    private String packetName;

    private GamePadDataCenter() {
    }

    public static GamePadDataCenter getInstance() {
        if (sGamePadDataCenter == null) {
            synchronized (GamePadDataCenter.class) {
                if (sGamePadDataCenter == null) {
                    sGamePadDataCenter = new GamePadDataCenter();
                }
            }
        }
        return sGamePadDataCenter;
    }

    public boolean isKeyboardShow() {
        return keyboardShow;
    }

    public void setKeyboardShow(boolean keyboardShow) {
        this.keyboardShow = keyboardShow;
    }

    public float getScaleSize() {
        return scaleSize;
    }

    /**
     * Uses the smaller factor so scaled controls fit on both axes. Call after both view sizes are
     * set; before that both factors are 0.
     */
    public void ensureScaleSize() {
        scaleSize = Math.min(scaleHor, scaleVer);
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "ensureScaleSize :" + scaleSize);
    }

    public float getScaleHor() {
        return scaleHor;
    }

    public float getScaleVer() {
        return scaleVer;
    }

    public int getViewGroupWidth() {
        return viewGroupWidth;
    }

    public void setViewGroupWidth(int viewWidth) {
        // Once the height is known, the base width follows the view's aspect ratio, so both scales
        // come out nearly equal. A 2400x1080 view gives 2400*375/1080 = 833 (integer division),
        // scaleHor 2.881 and scaleVer 2.88. Set the height first, or the previous base width is
        // used.
        if (viewGroupHeight > 0) {
            BASE_WIDTH = viewWidth * BASE_HEIGHT / viewGroupHeight;
        }
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setViewGroupWidth :" + viewWidth);
        this.scaleHor = (float) viewWidth / BASE_WIDTH;
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "scaleWidth :" + scaleHor);
        this.viewGroupWidth = viewWidth;
    }

    public int getViewGroupHeight() {
        return viewGroupHeight;
    }

    public void setViewGroupHeight(int viewHeight) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setViewGroupHeight :" + viewHeight);
        this.scaleVer = (float) viewHeight / BASE_HEIGHT;
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "scaleHeight :" + scaleVer);
        this.viewGroupHeight = viewHeight;
    }

    public boolean isShowNameDesc() {
        return showNameDesc;
    }

    public void setShowNameDesc(boolean showNameDesc) {
        this.showNameDesc = showNameDesc;
    }

    public int getVirtualAlpah() {
        // -1 means unset, which reads back as the default 70.
        if (mVirtualAlpah != -1) {
            return mVirtualAlpah;
        } else {
            return 70;
        }
    }

    public void setVirtualAlpah(int virtualAlpah) {
        this.mVirtualAlpah = virtualAlpah;
    }

    public boolean isHideController() {
        return isHideController;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setHideController(boolean isHideController) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setHideController :" + isHideController);
        this.isHideController = isHideController;
    }

    public boolean isIsHideBeforeLoadingControl() {
        return isHideBeforeLoadingControl;
    }

    /**
     * 设置加载控制器前是否隐藏
     */
    public void setIsHideBeforeLoadingControl(boolean isHideBeforeLoadingControl) {
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setIsHideBeforeLoadingControl :" + isHideBeforeLoadingControl);
        this.isHideBeforeLoadingControl = isHideBeforeLoadingControl;
    }

    /**
     * Only these fields are reset. Dropping the static reference makes the next getInstance build
     * a fresh object, while holders of this one keep its scale and alpha values.
     */
    public void clear() {
        mContext = null;
        isHideController = true;
        isHideBeforeLoadingControl = false;
        sGamePadDataCenter = null;
        keyboardShow = false;
    }

    /**
     * 设置插件包名
     */
    public void setPluginPacketName(String packetName){
        APIFactory.getIGamePadBridgeService().waterLog(TAG, "setPluginPacketName :" + packetName);
        this.packetName = packetName;
    }

    public String getPacketName(){
        return packetName;
    }
}
