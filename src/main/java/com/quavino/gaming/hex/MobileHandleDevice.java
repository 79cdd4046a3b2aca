/*
 * Carries out numeric device operations (unmute and mute the microphone, open and close the
 * camera) for a view and an RtcController supplied by init. handleOperation dispatches each code.
 * Unmute and camera open go through a runtime permission request, where a notice shown on the view
 * finishes or fails the request and the result callback then acts. A close is deferred 5 s through
 * a Runnable posted on the view, which a reopen cancels, and cameraOpen is checked again when that
 * Runnable runs. Camera events that arrive as the listener are only logged.
 */
package com.quavino.gaming.hex;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class MobileHandleDevice implements CameraDevice.CameraEventListener {
   private View view;
   private RtcController deviceController;
   /**
    * Set by operations 13 and 14 and read by the delayed close task; volatile so the task sees the
    * latest write.
    */
   private volatile boolean cameraOpen = false;
   /**
    * The same Runnable instance is always used, so removeCallbacks can find and cancel a pending
    * post.
    */
   private final Runnable delayedCloseTask = this::handleCloseCamera;
   /**
    * Both flags start true and change through setMediaEnabled; they decide whether handleOperation
    * acts and what it returns.
    */
   private volatile boolean audioEnabled = true;
   private volatile boolean videoEnabled = true;

   private void handleOpenCamera(StreamSettings cmd) {
      Logger.info("MobileHandleDevice", "handleOpenCamera", cmd.name, this.deviceController, this.view);
      RtcController controller = this.deviceController;
      CameraDevice device = controller == null ? null : controller.getCamera();
      // With no controller or no camera, a close event is sent instead of asking for permission.
      if (device == null) {
         Logger.error("MobileHandleDevice", "rtc status not support sendrecv skipping camera request");
         this.notifyClosed();
      } else {
         Activity activity = ActivityUtils2.getActivity(this.view);
         // The first lambda shows a notice and turns the user's answer into finish or fail; the
         // second lambda receives the outcome and opens the camera only when it is active.
         PluginManager.getPlugin(PluginInterface.class).createPermissionRequest("android.permission.CAMERA", (request) -> {
            ViewUtils.showPermissionNotice(this.view, "android.permission.CAMERA", (isGranted) -> {
               if (isGranted) {
                  request.finish(Boolean.TRUE);
               }

               if (!isGranted) {
                  request.fail(null);
               }

               Logger.info("MobileHandleDevice", "handleUserNotify", isGranted);
            });
         }, (result) -> {
            if (!result.isActive()) {
               Logger.error(new Object[]{"MobileHandleDevice", "permission_forbid...", "android.permission.CAMERA"});
               this.notifyClosed();
            } else {
               Logger.info("MobileHandleDevice", "permission is granted.", "android.permission.CAMERA");
               // The listener is set before the command so that events caused by this command
               // reach onCameraEvent.
               device.setEventListener(this);
               if ("openCamera".equals(cmd.name)) {
                  ViewUtils.prepareCamera(activity);
               }

               // A command the camera refuses is reported as an "error" camera event.
               if (!device.handleCommand(cmd)) {
                  this.onCameraEvent("error", "");
               }

            }
         }, activity);
      }
   }

   private void notifyMicState(String state) {
      Logger.info("MobileHandleDevice", "onMicState", state);
   }

   private void handleCloseCamera() {
      // This runs from the delayed task; if the camera was reopened within the delay, cameraOpen
      // is true again and nothing happens.
      if (!this.cameraOpen) {
         RtcController controller = this.deviceController;
         CameraDevice device = controller == null ? null : controller.getCamera();
         if (device != null) {
            StreamSettings cmd = new StreamSettings();
            cmd.name = "closeCamera";
            device.setEventListener(this);
            device.handleCommand(cmd);
         } else {
            this.notifyClosed();
         }
      }
   }

   // Applies a per-model camera size override given as "<width>x<height>".
   private void applyCameraSize(StreamSettings cmd) {
      String sizeConfig = SettingsCustomizer.getString("apk_camera_size_model", Build.MODEL, "");
      Logger.infoTagged("MobileHandleDevice", "sizeConfig=" + sizeConfig);
      if (!TextUtils.isEmpty(sizeConfig)) {
         try {
            // For example, "1280x720" sets priority 1280 and depth 720. "1280" alone throws
            // ArrayIndexOutOfBoundsException and "x720" throws NumberFormatException; both are
            // caught and logged. Sizes that are not positive are ignored.
            String[] sizes = sizeConfig.trim().split("x");
            int width = Integer.parseInt(sizes[0]);
            int height = Integer.parseInt(sizes[1]);
            if (width > 0 && height > 0) {
               cmd.priority = width;
               cmd.depth = height;
            }
         } catch (Exception e) {
            Logger.errorTrace("MobileHandleDevice", e);
         }

      }
   }

   /**
    * Needs no permission; "muted" is reported even when there is no controller.
    */
   private void handleMuteMic() {
      RtcController controller = this.deviceController;
      if (controller != null) {
         controller.setMicrophoneMute(true);
      }

      this.notifyMicState("muted");
   }

   /**
    * If permission is denied, the microphone is left as it is and "muted" is reported.
    */
   private void handleUnmuteMic() {
      Activity activity = ActivityUtils2.getActivity(this.view);
      PluginManager.getPlugin(PluginInterface.class).createPermissionRequest("android.permission.RECORD_AUDIO", (request) -> {
         ViewUtils.showPermissionNotice(this.view, "android.permission.RECORD_AUDIO", (isGranted) -> {
            if (isGranted) {
               request.finish(Boolean.TRUE);
            }

            if (!isGranted) {
               request.fail(null);
            }

            Logger.info("MobileHandleDevice", "handleUserNotify", isGranted);
         });
      }, (result) -> {
         String state;
         if (!result.isActive()) {
            Logger.error(new Object[]{"MobileHandleDevice", "permission_forbid...", "android.permission.RECORD_AUDIO"});
            state = "muted";
         } else {
            Logger.info("MobileHandleDevice", "permission is granted.", "android.permission.RECORD_AUDIO");
            RtcController controller = this.deviceController;
            if (controller != null) {
               controller.setMicrophoneMute(false);
            }

            state = "unmuted";
         }

         this.notifyMicState(state);
      }, activity);
   }

   private void notifyClosed() {
      this.onCameraEvent("close", "");
   }

   public MobileHandleDevice() {
    }

   /**
    * Removes the listener and any pending close, but keeps the view and controller, so
    * isUninitialized stays false.
    */
   public final void release() {
      RtcController controller = this.deviceController;
      CameraDevice device = controller == null ? null : controller.getCamera();
      if (device != null) {
         device.setEventListener((CameraDevice.CameraEventListener)null);
      }

      if (this.view != null) {
         this.view.removeCallbacks(this.delayedCloseTask);
      }

   }

   /**
    * A non-null view marks the device as initialized; the controller may be null, in which case
    * camera requests end in a close event and mute changes are skipped.
    */
   public void init(@NonNull View view, @Nullable RtcController controller) {
      this.view = view;
      this.deviceController = controller;
   }

   @Override
   public void onCameraEvent(String name, String payload) {
      Logger.info("MobileHandleDevice", "onCameraState", name, payload);
   }

   public void setMediaEnabled(boolean enableAudio, boolean enableVideo) {
      this.audioEnabled = enableAudio;
      this.videoEnabled = enableVideo;
   }

   /**
    * Codes are 10 unmute, 11 mute, 13 open camera and 14 close camera. Returns false when not
    * initialized or for an unknown code. Otherwise it returns the matching enable flag right away,
    * even if a permission request made asynchronously is later denied.
    */
   public final boolean handleOperation(int operation, String data) {
      if (this.isUninitialized()) {
         Logger.error(new Object[]{"MobileHandleDevice", "not init", this.view, this.deviceController});
         return false;
      } else {
         StreamSettings cmd = new StreamSettings();
         switch(operation) {
         case 10:
            cmd.name = "unmuteMic";
            if (this.audioEnabled) {
               this.handleUnmuteMic();
            } else {
               Logger.infoTagged("MobileHandleDevice", "audio is disabled");
            }

            return this.audioEnabled;
         case 11:
            cmd.name = "muteMic";
            this.handleMuteMic();
            return this.audioEnabled;
         case 13:
            cmd.name = "openCamera";
            // Only digit strings are parsed as the camera type, so "1" gives 1, while "-1" or an
            // empty string keep the default. A digit string too large for int, such as
            // "99999999999", throws, is logged, and leaves the type unchanged.
            if (!TextUtils.isEmpty(data) && TextUtils.isDigitsOnly(data)) {
               try {
                  cmd.type = Integer.parseInt(data);
               } catch (NumberFormatException e) {
                  Logger.error("MobileHandleDevice", operation, data, e);
               }
            }

            // This is set and any pending close is cancelled even when video is disabled, so a
            // queued close cannot run after a reopen.
            this.cameraOpen = true;
            if (this.videoEnabled) {
               this.applyCameraSize(cmd);
               this.handleOpenCamera(cmd);
            } else {
               Logger.infoTagged("MobileHandleDevice", "video is disabled");
            }

            if (this.view != null) {
               this.view.removeCallbacks(this.delayedCloseTask);
            }

            return this.videoEnabled;
         case 14:
            cmd.name = "closeCamera";
            // Cleared before posting so the delayed task goes ahead, unless operation 13 arrives
            // within 5000 ms.
            this.cameraOpen = false;
            if (this.view != null) {
               this.view.removeCallbacks(this.delayedCloseTask);
            }

            // The camera is actually closed after a delay unless it is reopened meanwhile.
            if (this.view != null) {
               this.view.postDelayed(this.delayedCloseTask, 5000L);
            }

            return this.videoEnabled;
         default:
            Logger.error("handle device: not support operation:");
            return false;
         }
      }
   }

   /**
    * Checks only the view; a missing controller does not count as uninitialized.
    */
   public boolean isUninitialized() {
      return this.view == null;
   }
}
