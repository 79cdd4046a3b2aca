/*
 * Applies orientation requests for the gaming view, holding them back while loading and applying
 * the last one when loading ends. A custom OrientationVideoHandler may take a request first. On TV
 * platforms or fixed orientation an OrientationEvent is posted instead of rotating. Otherwise the
 * hosting activity is set to sensor landscape or portrait.
 */
package com.quavino.gaming.hex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.quavino.gaming.api.IGamingView;
import com.quavino.gaming.api.NApi;
import com.quavino.gaming.api.handler.IVideoHandler;

public final class OrientationHandler {

  /**
   * Starts true, so every request is deferred until setLoading(view, false) is called.
   */
  private boolean loading = true;
  /**
   * Holds the last parsed request and defaults to 0, so ending loading with no request applies
   * landscape through the normal path.
   */
  private int pendingOrientation;

  /**
   * 横竖屏切换
   *
   * @param view gaming view
   * @param orientation 0/2 横屏，1/3 竖屏
   */
  @SuppressLint("SourceLockedOrientationActivity")
  private void applyOrientation(View view, int orientation) {
    IGamingView gamingView = NApi.getIns().getCache().getGamingView(view);
    IVideoHandler videoHandler = gamingView != null ? gamingView.getVideo() : null;
    if (videoHandler instanceof OrientationVideoHandler) {
      // 用户自定义视频布局和旋转
      boolean isPortrait = orientation == 1 || orientation == 3;

      OrientationVideoHandler orientationVideoHandler = (OrientationVideoHandler) videoHandler;
      //  true 表示 handled，跳过默认的activity横竖屏切换
      if (orientationVideoHandler.interceptOrientation(isPortrait)) {
        Logger.info("HandleOrientation", "applyOrientation isPortrait:",
            isPortrait, "handle by user,skipping.", videoHandler);
        return;
      }
    }

    Activity activity = ActivityUtils2.getActivity(view);
    if (null == activity) {
      Logger.info("HandleOrientation", "abort", view, orientation);
      return;
    }

    // TV 平台或固定方向时，不切换 activity，改为发送事件
    if (NApi.getIns().getConfig().isTVPlatform() || NApi.getIns().getConfig().FIXED_ORIENTATION) {
      boolean isPortrait = orientation == 1 || orientation == 3;
      // Collapses to 1 for portrait and 2 for landscape, so a request of 3 posts an event with 1.
      int systemOrientation = isPortrait ? 1 : 2;
      Logger.info("HandleOrientation", "TV Platform, apply want" + orientation,
          ",applied portrait:" + isPortrait, systemOrientation);
      MainThreadScopes.globalScope.post(new OrientationEvent(systemOrientation));
      return;
    }
    int currOrientation = activity.getRequestedOrientation();
    Logger.info("HandleOrientation", "apply current:", currOrientation, "want" + orientation);
    // Values outside 0 to 3 match no case and change nothing; the current value is compared first
    // so an orientation already applied is not set again.
    switch (orientation) {
      case 0:
      case 2:
        if (currOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
          Logger.info("HandleOrientation", "applied ", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        break;
      case 1:
      case 3:
        if (currOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          Logger.info("HandleOrientation", "applied ", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        break;
    }
  }

  public void requestOrientation(@Nullable View view, String orientation) {
    Logger.info("HandleOrientation", "request new orientation: ", orientation, view);
    if (null == view || TextUtils.isEmpty(orientation)) {
      return;
    }
    final int orientationInt;
    // Non-numeric input is ignored and does not overwrite the stored request.
    try {
      orientationInt = Integer.parseInt(orientation);
    } catch (NumberFormatException e) {
      return;
    }
    pendingOrientation = orientationInt;
    if (loading) {
      Logger.info("HandleOrientation", "is loading,skip this", orientationInt, view);
      return;
    }
    applyOrientation(view, orientationInt);
  }

  public void setLoading(View view, boolean loading) {
    this.loading = loading;
    // Ending loading replays the stored request even if it was applied before, while re-entering
    // loading just defers new requests.
    if (!loading) {
      Logger.info("HandleOrientation", "loading", pendingOrientation, view);
      applyOrientation(view, pendingOrientation);
    }
  }

  /**
   * Posted on the main-thread scope in place of an activity rotation; carries 1 for portrait or 2
   * for landscape.
   */
  public static class OrientationEvent {

    public final int orientation;

    public OrientationEvent(int orientation) {
      this.orientation = orientation;
    }
  }
}
