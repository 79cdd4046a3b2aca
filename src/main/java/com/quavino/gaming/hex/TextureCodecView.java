/*
 * Renders decoded video through a TextureView by wrapping its SurfaceTexture in a Surface that the
 * SDK reads as its render target. The texture listener is installed on attach and removed on
 * detach. It rebuilds the Surface whenever a different SurfaceTexture appears and feeds container
 * sizes into the size tracker. Video size and rotation also go into the tracker, but the computed
 * matrices pass through the overridden setTransform, which discards them. The view registers
 * itself with SdkState once EGL is ready, and release() clears that registration.
 */
package com.quavino.gaming.hex;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.webrtcncg.EglBase;

/**
 * 基于 TextureView 的解码渲染视图
 */
public class TextureCodecView extends TextureView
    implements RenderViewFactory.RtcRenderView, RenderTargetHolder.RenderTarget {
  private static final String TAG = "TextureCodecView";

  @Nullable
  private Surface surface = null;

  private final TextureView.SurfaceTextureListener surfaceListener = new SurfaceTextureListener() {
    private SurfaceTexture lastTexture;

    // The identity check means a new Surface is built only when the view hands over a different
    // SurfaceTexture, and the old one is released before it is replaced.
    private void updateSurface(@NonNull SurfaceTexture texture) {
      if (lastTexture != texture) {
        if (surface != null) {
          surface.release();
        }
        setSurface(new Surface(texture));
        lastTexture = texture;
        SdkState.getDataSink().logEvent(TAG, "onSurfaceTextureUpdated:" + texture);
      }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
      sizeTracker.updateContainerSize(width, height);
      updateSurface(texture);
      refreshTransform();
      SdkState.getDataSink().logEvent(TAG, "onSurfaceTextureAvailable,w:" + width + ",h:" + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
      // Clearing lastTexture forces the next texture to get a fresh Surface, even if it is the
      // same object.
      lastTexture = null;
      SdkState.getDataSink().logEvent(TAG, "onSurfaceTextureDestroyed" + texture);
      // Returning true tells TextureView to release this SurfaceTexture itself.
      return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width,
        int height) {
      sizeTracker.updateContainerSize(width, height);
      updateSurface(texture);
      refreshTransform();
      SdkState.getDataSink().logEvent(TAG, "onSurfaceTextureSizeChanged,w:" + width + ",h:" + height);
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
      // This fires once per frame, so the identity check keeps it to a single comparison in the
      // common case.
      updateSurface(texture);
    }
  };

  private final SizeTracker sizeTracker = new SizeTracker();

  public TextureCodecView(Context context) {
    this(context, null);
  }

  public TextureCodecView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextureCodecView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private void applyTransform() {
    // A null matrix skips the call. A non-null one reaches the overridden setTransform below,
    // which leaves the view untransformed.
    Matrix matrix = sizeTracker.getTransformMatrix();
    if (matrix != null) {
      setTransform(matrix);
    }
  }

  @Override
  public void setTransform(@Nullable Matrix transform) {
    // 不应用变换矩阵
  }

  private void refreshTransform() {
    applyTransform();
  }

  @Override
  public void onVideoSizeChanged(int width, int height) {
    // Posted so that the tracker update and the transform run on the view's UI thread.
    post(() -> {
      sizeTracker.setVideoSize(width, height);
      applyTransform();
    });
  }

  public void setSurface(Surface surface) {
    this.surface = surface;
  }

  @Override
  public void onEglBaseReady(EglBase eglBase) {
    SdkState.setRenderHandler(this);
  }

  @Override
  public int getGameRotation() {
    return sizeTracker.getRotateDegrees();
  }

  @Override
  public int getRenderRotateDegrees() {
    return sizeTracker.getRotateDegrees();
  }

  @Override
  public Point getRenderSize() {
    // No render size is reported.
    return null;
  }

  @Override
  public Surface getSurface() {
    return surface;
  }

  @Override
  public void onAttachedToWindow() {
    // Setting the listener on every attach and clearing it on detach limits surface callbacks to
    // attached periods.
    setSurfaceTextureListener(surfaceListener);
    super.onAttachedToWindow();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    setSurfaceTextureListener(null);
  }

  @Override
  public void release() {
    // The cast picks the render target overload for the null argument.
    SdkState.setRenderHandler((RenderTargetHolder.RenderTarget) null);
  }

  @Override
  public void setRenderRotateDegrees(int degrees) {
    sizeTracker.setRotateDegrees(degrees);
    // Rotation is stored at once, so getGameRotation reflects it immediately. The transform
    // refresh is deferred to the UI thread.
    post(this::refreshTransform);
  }
}
