/*
 * Wraps a WebRTC session for a streaming client. It sets up a render view inside a
 * ConstraintLayout and builds a peer-connection factory and connection on one worker thread. It
 * then either creates a local offer or answers a remote offer, and routes remote video to the
 * render view and remote audio through a volume setting. The factory, connection, tracks and
 * camera are created, replaced and released on workExecutor, while the mute and lifecycle flags
 * are volatile because the UI thread reads them too. attachView must run first, because it
 * supplies the application, audio focus helper, EGL context and offer constraints. After that,
 * requestLocalOffer or handleOffer starts negotiation, and stop and onDestroy tear it down.
 */
package com.quavino.gaming.hex;

import android.app.Activity;
import android.app.Application;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.netease.cloudgame.rtc.R;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.webrtcncg.AudioSource;
import org.webrtcncg.AudioTrack;
import org.webrtcncg.CodecVideoDecoderFactory;
import org.webrtcncg.DefaultVideoDecoderFactory;
import org.webrtcncg.DefaultVideoEncoderFactory;
import org.webrtcncg.EglBase;
import org.webrtcncg.IceCandidate;
import org.webrtcncg.Logging;
import org.webrtcncg.MediaConstraints;
import org.webrtcncg.MediaStream;
import org.webrtcncg.PeerConnection;
import org.webrtcncg.PeerConnectionFactory;
import org.webrtcncg.RendererCommon;
import org.webrtcncg.SessionDescription;
import org.webrtcncg.SoftwareVideoDecoderFactory;
import org.webrtcncg.SurfaceViewRenderer;
import org.webrtcncg.VideoDecodeCallback;
import org.webrtcncg.VideoDecoderFactory;
import org.webrtcncg.VideoSink;
import org.webrtcncg.VideoTrack;
import org.webrtcncg.audio.AudioDeviceModule;

public final class WebRtcClient implements RtcController {

  /**
   * Static and single-threaded, so every instance shares one queue. Factory setup, connection
   * creation, SDP steps, close and release all run in the order they were submitted.
   */
  private final static ExecutorService workExecutor = Executors.newSingleThreadExecutor();
  /**
   * Created lazily by destroyWebrtcAsync and shared by all instances; with one thread it disposes
   * old media in submission order without blocking workExecutor.
   */
  private static ExecutorService destroyExecutor;
  @Nullable
  private PeerConnectionFactory peerConnectionFactory;
  @Nullable
  private AudioSource audioSource;
  @Nullable
  private PeerConnection peerConnection;
  @Nullable
  private AudioTrack audioTrack;
  @Nullable
  private CameraDevice camera;
  @NonNull
  private final PeerObserver peerObserver = new PeerObserver();
  @Nullable
  private RenderViewFactory.RtcRenderView rtcView;
  private Application application;
  @Nullable
  private Activity activity;
  @Nullable
  private VideoDecoderFactory videoDecoderFactory;
  @Nullable
  private SideVideoSinkAdapter frameSink = null;
  /**
   * Not final because initFactory may swap in frameSink; onAddStream attaches whichever object is
   * current to the incoming stream.
   */
  private VideoSinkProxy remoteSink = VideoSinkProxy.create();
  private final VideoSinkProxy localSink = VideoSinkProxy.create();
  @Nullable
  private List<AudioTrack> remoteAudioTracks;
  private AudioFocusHelper audioFocusHelper;
  @Nullable
  private SurfaceViewRenderer localView;
  @Nullable
  private VideoDecodeCallback decodeCallback;
  /**
   * Holds the transformed answer SDP; onIceCandidate splices candidate lines into it and gathering
   * completion filters it and hands it to answerCallback.
   */
  private String localSdp = "";
  /**
   * Kept even before any remote track exists, so onAddStream can apply it later.
   */
  private double volume = 1.0d;
  /**
   * Only read when ICE gathering completes, as the flag given to filterSdpCodecs; nothing resets
   * it to false.
   */
  private boolean audioEnabled = false;
  //PeerConnection的生命周期从创建PeerConnection到PeerConnection.close
  private volatile boolean peerActive = false;
  private volatile boolean haveRemoteOffer;
  //是否正常在使用，没有发生错误
  private volatile boolean living = false;
  /**
   * Last requested speaker state, starting muted; initFactory seeds each new audio device module
   * with it.
   */
  private volatile boolean speakerMuted = true;
  private volatile boolean userMuted = false;
  /**
   * When true, unmuting while not living also requests audio focus.
   */
  private volatile boolean audioFocusRequested = true;
  /**
   * Starts muted and seeds each new audio device module, so the microphone state survives a
   * factory rebuild.
   */
  private volatile boolean microphoneMuted = true;
  /**
   * When false, createPeerConnection adds no local tracks and sets no bitrate limits.
   */
  private volatile boolean supportMicrophone = false;
  private volatile boolean releaseOnRemove = true;
  /**
   * Read only by setSpeakerMute, where it keeps the speaker muted whenever living is also true.
   */
  private volatile boolean v1Mode = false;
  @Nullable
  private AnswerCallback answerCallback;
  @Nullable
  private StateListener stateListener;
  @NonNull
  private final CommandChannel commandChannel = new CommandChannel();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  @Nullable
  private MediaConstraints offerConstraints;
  @Nullable
  private EglBase eglBase;
  @Nullable
  private volatile AudioDeviceModule audioDeviceModule;
  /**
   * A "w:h" string that updateVideoLayout applies, swapped when the render view is rotated by 90
   * degrees.
   */
  private String videoRatio;
  private boolean resumed = false;

  /**
   * Must precede any negotiation. It wires the Android context, creates a fresh EGL context and
   * offer constraints, and returns the render view for the caller to show.
   */
  public View attachView(@NonNull Activity activity, @NonNull ConstraintLayout container) {
    application = activity.getApplication();
    audioFocusHelper = new AudioFocusHelper(activity.getApplication());
    this.activity = activity;
    // The render view is created once; later calls reuse it but re-initialise it with a new EGL
    // context.
    if (rtcView == null) {
      rtcView = RenderViewFactory.create(container, findRenderViewId(activity));
    }
    // This context is shared by the render view, the local preview and the encoder and decoder
    // factories built in initFactory.
    eglBase = EglBase.h();
    rtcView.init(eglBase);
    if (localView != null) {
      localView.a(eglBase.k(), null);
      localView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
      localView.setEnableHardwareScaler(true);
      localView.setZOrderMediaOverlay(true);
    }
    offerConstraints = new MediaConstraints();
    offerConstraints.a.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
    offerConstraints.a.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
    return (View) rtcView;
  }

  @Override
  public CameraDevice getCamera() {
    return camera;
  }

  @Override
  public void requestStats(@NonNull RtcController.StatsListener listener) {
    // Runs on the worker so it sees the connection that is current after queued setup or close
    // tasks, and the listener receives the reports parsed into VideoStats.
    workExecutor.execute(
        () -> {
          // Without an active connection nothing is reported.
          if (peerConnection != null && peerActive) {
            peerConnection.a(reports -> listener.onStats(new VideoStats().parseReports(reports)), null);
          }
        });
  }

  public void setVolume(double volume) {
    // Stored first so tracks added later receive the same value through onAddStream.
    this.volume = volume;
    updateVolume();
  }

  public void setAudioFocusListener(AudioManager.OnAudioFocusChangeListener listener) {
    // Logged before the null check because audioFocusHelper stays null until attachView.
    SdkState.getDataSink().logEvent("RTCClient", "setOnAudioFocusChangeListener", audioFocusHelper, listener);
    if (null != audioFocusHelper) {
      audioFocusHelper.setOnAudioFocusChangeListener(listener);
    }
  }

  @Override
  public void stopWithCallback(ShutdownCallback callback) {
    // A null callback is ignored; otherwise it always hears back, with null at once when no
    // connection is active.
    if (callback == null) {
      return;
    }
    workExecutor.execute(
        () -> {
          if (peerConnection == null || !peerActive) {
            callback.onShutdown(null);
          } else {
            peerConnection.a(new StatsCallback(callback), null);
          }
        });
  }

  public void requestLocalOffer(
      @NonNull OfferCallback offerCallback, @Nullable JSONObject session) {
    SdkState.getDataSink().logEvent("RTCClient", "start requesting local Offer");
    SdkState.getStats().parseConfig(session);
    // Forces local tracks on for the offer path, so createPeerConnection adds audio and, when
    // possible, camera video.
    supportMicrophone = true;
    // Applies the current mute state to any existing module before the worker replaces it.
    setSpeakerMute(speakerMuted);
    workExecutor.execute(
        () -> {
          // Old media is released before the factory is rebuilt; the field snapshot in
          // releaseMedia lets the new objects be created while the old ones are destroyed
          // elsewhere.
          releaseMedia(true);
          initFactory();
          // Cleared during the rebuild so stats, stop and close requests treat the session as
          // inactive.
          peerActive = false;
          final PeerConnection newPeerConnection = createPeerConnection(null);
          // No factory (for example without an EGL context) or a failed creation ends here, and
          // offerCallback is then never called.
          if (newPeerConnection == null) {
            return;
          }
          peerConnection = newPeerConnection;
          SdkState.getDataSink().logEvent("RTCClient", "peerConnection createOffering");
          peerConnection.b(createOfferObserver(offerCallback), offerConstraints);
          // The offer itself arrives later through createOfferObserver; this flag only marks the
          // connection as live.
          peerActive = true;
        });
  }

  public void setStateListener(StateListener listener) {
    stateListener = listener;
  }

  @Override
  public void setVideoRatio(String ratio) {
    // the ratio is applied directly through the parent ConstraintLayout
    if (rtcView == null || TextUtils.isEmpty(ratio)) {
      return;
    }
    videoRatio = ratio;
    updateVideoLayout();
  }

  public void handleOffer(
      final String sdp, final JSONObject session, final AnswerCallback answerCallback) {
    SdkState.getDataSink().logEvent("RTCClient", "offer" + sdp);
    // Microphone support is inferred from the text: any "sendrecv" anywhere in the SDP enables
    // local tracks.
    handleRemoteOffer(sdp, session, sdp.contains("sendrecv"), answerCallback);
  }

  public void handleRemoteOffer(
      final String sdp,
      final JSONObject session,
      final boolean supportMicrophone,
      final AnswerCallback answerCallback) {
    // The processed SDP becomes the remote description, while the raw sdp goes to
    // createPeerConnection only to check for data channel support.
    final String remoteSdp = SdkState.getStats().processSdpOffer(sdp);
    SdkState.getStats().parseConfig(session);
    SdkState.getDataSink().logEvent("RTCClient", "remote offer sdp:\n" + remoteSdp);
    SdkState.getDataSink().logEvent("RTCClient", "supportMicrophone:" + supportMicrophone);
    this.supportMicrophone = supportMicrophone;
    setSpeakerMute(speakerMuted);
    // The answer does not come back from this call; it reaches this callback once ICE gathering
    // completes.
    this.answerCallback = answerCallback;
    workExecutor.execute(
        () -> {
          releaseMedia(true);
          initFactory();
          peerActive = false;
          // Assigned before the null check, so a failed creation leaves no connection and
          // negotiation stops.
          peerConnection = createPeerConnection(sdp);
          if (peerConnection == null) {
            return;
          }
          peerConnection.b(
              new SdpObserverAdapter("setRemote") {
                @Override
                public void onSetSuccess() {
                  super.onSetSuccess();
                  // The answer is only created after the remote offer has been set successfully.
                  createAnswer();
                }
              },
              new SessionDescription(SessionDescription.Type.OFFER, remoteSdp));
          peerActive = true;
        });
  }

  //用于回调解码后的视频数据
  public void setDecodeCallback(@Nullable VideoDecodeCallback decodeCallback) {
    // Stored so initFactory can reapply it to each rebuilt decoder factory.
    this.decodeCallback = decodeCallback;
    applyDecodeCallback(); // apply immediately
  }

  @Override
  public boolean setMicrophoneMute(boolean isMute) {
    SdkState.getDataSink().logEvent("RTCClient", "setMicrophoneMute" + isMute);
    // Unmuting needs a live activity and the RECORD_AUDIO permission; without them it returns
    // false and the state stays unchanged. Muting always succeeds.
    if (!isMute && (null == activity
        || !RtcUtils.hasPermission(activity, "android.permission.RECORD_AUDIO"))) {
      return false;
    }
    // Stored even without a module so the next module built in initFactory starts in this state.
    microphoneMuted = isMute;
    if (audioDeviceModule != null) {
      // The mute flag and its inverse go to two different module calls, mirroring how initFactory
      // seeds a new module.
      audioDeviceModule.a(isMute);
      audioDeviceModule.c(!isMute);
    }
    return true;
  }

  public void setAudioFocusRequested(boolean required) {
    this.audioFocusRequested = required;
  }

  public void setUserMute(boolean isMute) {
    // Remembered so onResume can restore the user's choice after a pause forced the speaker muted.
    this.userMuted = isMute;
    setSpeakerMute(isMute);
  }

  //设置渲染角度
  public void setPortrait(boolean isPortrait) {
    setRenderPortrait(isPortrait);
  }

  //设置渲染角度
  public void setRenderPortrait(boolean isPortrait) {
    SdkState.getDataSink().logEvent("RTCClient", "setRenderPortrait, portrait=" + isPortrait);
    if (this.rtcView != null) {
      // Portrait maps to 90 degrees, which makes rotateSdp swap the ratio, but the layout is only
      // re-applied when updateVideoLayout next runs.
      this.rtcView.setRenderRotateDegrees(isPortrait ? 90 : 0);
    }
  }

  public void setSpeakerMute(boolean speakerMuted) {
    // Read into a local once because the volatile field can be replaced by the worker during this
    // method.
    AudioDeviceModule deviceModule = audioDeviceModule;
    SdkState.getDataSink().logEvent("RTCClient", "setSpeakerMute", speakerMuted, "isResume", resumed, "isLiving",
                    living, "isV1", v1Mode, "isUserMute", userMuted, "enableRequestAudioFocus",
                    audioFocusRequested, deviceModule);
    // Recorded even when no module exists yet; initFactory posts this method again after building
    // one.
    this.speakerMuted = speakerMuted;
    if (null == deviceModule) {
      return;
    }
    // Effective mute: muted if requested, if not resumed, or if living in v1 mode. For example,
    // requested false, resumed true and living false gives false, so focus may be requested and
    // the module unmuted.
    boolean doSetMute;
    if (speakerMuted) {
      doSetMute = true;
    } else {
      // stays muted while not resumed, or while living in v1 mode
      if (!resumed || (living && v1Mode)) {
        doSetMute = true;
      } else {
        doSetMute = false;
      }
    }
    SdkState.getDataSink().logEvent("RTCClient", "do set mute: " + doSetMute);
    // When living, the module is set first and focus is only ever abandoned. Otherwise focus is
    // settled before the module changes, and it is requested only if audioFocusRequested is set.
    if (living) {
      deviceModule.b(doSetMute);
      if (doSetMute) {
        audioFocusHelper.abandonFocus();
      }
    } else {
      if (doSetMute) {
        audioFocusHelper.abandonFocus();
      } else if (audioFocusRequested) {
        audioFocusHelper.requestFocus();
      }
      deviceModule.b(doSetMute);
    }
  }

  @Nullable
  public Point getRenderSize() {
    // Null until attachView has created the render view.
    if (rtcView != null) {
      return rtcView.getRenderSize();
    }
    return null;
  }

  public boolean isMicrophoneSupported() {
    return this.supportMicrophone;
  }

  // native resources are released on the worker thread
  @UiThread
  public void onDestroy() {
    SdkState.getDataSink().logEvent("RTCClient", "onDestroy");
    microphoneMuted = true;
    // stop mutes and queues the peer connection close, so on the single worker that close runs
    // before the release task queued below.
    stop();

    remoteSink.setDelegate(null);
    localSink.setDelegate(null);
    // Each release sits in its own try block so one failure is logged and the remaining views and
    // the EGL context are still released.
    try {
      if (rtcView != null) {
        rtcView.release();
      }
    } catch (Throwable t) {
      Logging.a("RTCClient", "mRTCSurfaceView release", t);
    }
    try {
      if (localView != null) {
        localView.release();
      }
    } catch (Throwable t) {
      Logging.a("RTCClient", "mLocalSurfaceView release", t);
    }
    try {
      if (eglBase != null) {
        eglBase.release();
      }
    } catch (Throwable t) {
      Logging.a("RTCClient", "mEglBase release", t);
    }
    // Teardown is synchronous on the worker (async false), and activity is cleared last, after
    // which runOnUi drops every callback.
    workExecutor.execute(
        () -> {
          commandChannel.reset();
          releaseMedia(false);
          activity = null;
        });
    if (frameSink != null) {
      frameSink.destroy();
    }
  }

  public void onPause() {
    // Forces the speaker muted; because setSpeakerMute also stores true, onResume restores from
    // userMuted rather than speakerMuted.
    resumed = false;
    setSpeakerMute(true);
  }

  public void onResume() {
    resumed = true;
    // Posted to the main looper, so the unmute runs after resumed is already true and on the main
    // thread.
    mainHandler.post(() -> setSpeakerMute(userMuted));
  }

  public void enableAudio() {
    audioEnabled = true;
  }

  /**
   * Mutes and closes the connection but keeps the factory and tracks; they are released by the
   * next negotiation or by onDestroy.
   */
  public void stop() {
    SdkState.getDataSink().logEvent("RTCClient", "stop");
    setSpeakerMute(true);
    closePeerConnection();
  }

  /**
   * Returns the library's own id when configured to, when the host app defines no id with that
   * name (lookup gives 0), or when the lookup throws.
   */
  private int findRenderViewId(final Activity activity) {
    if (SdkState.getDataSink().useRtcViewId) {
      //只取来自rtc的ncg_webrtc_video_view
      return R.id.ncg_webrtc_video_view;
    }
    int viewId;
    try {
      viewId = activity.getResources()
          .getIdentifier("ncg_webrtc_video_view", "id", activity.getPackageName());
      if (viewId == 0) {
        viewId = R.id.ncg_webrtc_video_view;
      }
    } catch (Exception e) {
      SdkState.getDataSink().logEvent("RTCClient", e);
      viewId = R.id.ncg_webrtc_video_view;
    }
    return viewId;
  }

  /**
   * Runs global initialization each time, then returns early without an EGL context, leaving
   * peerConnectionFactory null so createPeerConnection returns null. The decoder depends on render
   * mode: a non-default mode gets the codec factory, while the default mode gets a software
   * factory or the default factory, optionally feeding frameSink.
   */
  @WorkerThread
  private void initFactory() {
    PeerConnectionFactory.InitializationOptions.Builder optsBuilder =
        PeerConnectionFactory.InitializationOptions.a(application)
            .a(SdkState.getStats().buildFieldTrials())
            .a(true)
            .a(SdkState.getDataSink().getLoggable(), SdkState.getDataSink().getLogSeverity());
    if (SdkState.getDataSink().nativeLoader != null) {
      optsBuilder.a(SdkState.getDataSink().nativeLoader);
    }
    PeerConnectionFactory.a(optsBuilder.a());

    if (eglBase == null) {
      return;
    }
    DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglBase.k(), true, false);
    VideoDecoderFactory decoderFactory;
    if (SdkState.getDataSink().renderMode == RenderMode.DEFAULT_RENDER) {
      if (SdkState.getDataSink().softwareDecode) {
        decoderFactory = new SoftwareVideoDecoderFactory();
      } else {
        if (SdkState.getDataSink().frameSinkEnabled) {
          if (frameSink != null) {
            frameSink.destroy();
          }
          // The previous frame sink is destroyed and both fields point at the new one, which
          // onAddStream attaches to the next remote stream.
          remoteSink = frameSink = new SideVideoSinkAdapter(VideoSinkProxy.create());
          DefaultVideoDecoderFactory defaultVideoDecoderFactory =
              new DefaultVideoDecoderFactory(eglBase.k());
          defaultVideoDecoderFactory.a(frameSink);
          decoderFactory = defaultVideoDecoderFactory;
        } else {
          decoderFactory = new DefaultVideoDecoderFactory(eglBase.k());
        }
      }
    } else {
      decoderFactory = new CodecVideoDecoderFactory(eglBase.k());
    }
    videoDecoderFactory = decoderFactory;

    // Needed because the decoder factory was just replaced and the stored decode callback must
    // reach it.
    applyDecodeCallback();

    // Create PeerConnectionFactory class.
    PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
    options.b = SdkState.getStats().sdpSemantics;
    if (SdkState.getDataSink().ignoreLoopbackNetwork) {
      options.a = 16;
    }
    // The new module is seeded from the stored flags, so the microphone and speaker state carry
    // across rebuilds.
    audioDeviceModule = RtcUtils.createAudioDeviceModule(application);
    audioDeviceModule.c(!microphoneMuted);
    audioDeviceModule.b(speakerMuted);
    audioDeviceModule.a(microphoneMuted);
    peerConnectionFactory = PeerConnectionFactory.b()
        .a(options)
        .a(audioDeviceModule)
        .a(encoderFactory)
        .a(decoderFactory)
        .a();
    if (null != audioDeviceModule) {
      audioDeviceModule.release();
    }
    // Posted so the full mute policy, including resume state and audio focus, runs on the main
    // thread against the new module.
    mainHandler.post(() -> setSpeakerMute(speakerMuted));
  }

  @Nullable
  private PeerConnection createPeerConnection(@Nullable String sdpOffer) {
    if (this.peerConnectionFactory == null) {
      return null;
    }
    PeerConnection connection = this.peerConnectionFactory.a(
        RtcUtils.createRtcConfiguration(false, SdkState.getDataSink().iceServers), peerObserver);
    if (null == connection) {
      return null;
    }
    final boolean dataChannelSupport =
        SdkState.getDataSink().enableDataChannel && (sdpOffer == null || sdpOffer.contains("datachannel"));
    if (SdkState.getDataSink().enableDataChannel && !dataChannelSupport) {
      Logging.b("RTCClient", "media server not support data channel");
    }
    commandChannel.open(dataChannelSupport, SdkState.getDataSink().channelConfig, connection, workExecutor);
    if (!supportMicrophone) {
      return connection;
    }

    // Bitrate limits and local tracks are only applied on the microphone path; otherwise the
    // connection receives only.
    connection.a(
        Integer.valueOf(SdkState.getDataSink().minBitrate),
        Integer.valueOf(SdkState.getDataSink().startBitrate),
        Integer.valueOf(SdkState.getDataSink().maxBitrate));
    List<String> streamIds = Collections.singletonList("ARDAMS");
    audioSource = this.peerConnectionFactory.a(RtcUtils.createMediaConstraints());
    audioTrack = this.peerConnectionFactory.a("ARDAMSa0", audioSource);
    audioTrack.a(true);
    connection.a(audioTrack, streamIds);

    // Without an activity or EGL context the connection carries local audio only.
    if (null == activity || eglBase == null) {
      return connection;
    }
    // Camera failures are logged and swallowed, so the connection is still returned with its audio
    // track.
    try {
      camera = new CameraDevice(activity, eglBase, this.peerConnectionFactory);
      final VideoTrack videoTrack = camera.createVideoTrack();
      // The preview is wired only when a local view exists; the track is added to the connection
      // either way.
      if (videoTrack != null && localView != null) {
        localSink.setDelegate(localView);
        videoTrack.a(localSink);
      }
      connection.a(videoTrack, Collections.singletonList("ARDAMS"));
    } catch (Exception e) {
      SdkState.getDataSink().logEvent("RTCClient", "CameraDevice addTrack", e);
    }

    return connection;
  }

  @WorkerThread
  private void releaseMedia(boolean async) {
    // Snapshots the current objects and then clears the fields, so callers can build new ones at
    // once while the snapshot is destroyed inline or on destroyExecutor.
    destroyWebrtcAsync(
        new MediaResources(camera, audioTrack, audioSource, peerConnection, peerConnectionFactory),
        async);
    camera = null;
    audioTrack = null;
    audioSource = null;
    peerConnection = null;
    peerConnectionFactory = null;
  }

  private void updateVolume() {
    // Nothing happens until a remote stream has supplied audio tracks.
    if (null == remoteAudioTracks) {
      return;
    }
    SdkState.getDataSink().logEvent("RTCClient", "update volume " + volume);
    for (AudioTrack audioTrack : remoteAudioTracks) {
      audioTrack.a(volume);
    }
  }

  /**
   * Applies the stored ratio, rotated to match the render rotation, as the render view's dimension
   * ratio in its parent ConstraintLayout, then asks the parent to lay out again.
   */
  public void updateVideoLayout() {
    if (rtcView == null) {
      return;
    }
    final View renderView = (View) rtcView;
    final ViewParent parent = renderView.getParent();

    // video in constraint
    if (parent instanceof ConstraintLayout) {
      final ConstraintLayout container = (ConstraintLayout) parent;
      final ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone(container);
      constraintSet.setDimensionRatio(renderView.getId(), rotateSdp(videoRatio));
      constraintSet.applyTo(container);
      SdkState.getDataSink().logEvent("RTCClient", "video ration:"
          + videoRatio
          + ", dimension:"
          + rotateSdp(videoRatio));
    }

    parent.requestLayout();
  }

  /**
   * Swaps a two-part ratio when the render view is rotated 90 degrees. For example, "16:9" becomes
   * "9:16". Null or empty input, any other part count, or any other rotation returns the input
   * unchanged.
   */
  private String rotateSdp(final String sdp) {
    if (TextUtils.isEmpty(sdp)) {
      return sdp;
    }
    String dimension = sdp;
    if (rtcView != null) {
      if (rtcView.getRenderRotateDegrees() == 90) {
        String[] rot = sdp.split(":");
        if (rot.length == 2) {
          dimension = rot[1] + ":" + rot[0];
        }
      }
    }
    return dimension;
  }

  private void closePeerConnection() {
    // A no-op unless a connection is active. The flag is cleared at once on the calling thread
    // while the close itself is queued on the worker.
    if (!peerActive) {
      return;
    }
    peerActive = false;
    workExecutor.execute(
        () -> {
          if (peerConnection != null) {
            peerConnection.a();
          }
        });
  }

  /**
   * Queued after the remote offer is set. The created answer is transformed and stored in
   * localSdp, and is then set as the local description in a further worker task.
   */
  private void createAnswer() {
    workExecutor.execute(
        () -> {
          if (peerConnection == null) {
            Logging.b("RTCClient", "mPeerConnection is null,skipping it");
            return;
          }
          peerConnection.a(
              new SdpObserverAdapter("createAnswer") {
                @Override
                public void onCreateSuccess(final SessionDescription description) {
                  super.onCreateSuccess(description);
                  final String localDescription = SdkState.getStats().transformLocalSdp(description.b);
                  localSdp = localDescription;
                  workExecutor.execute(
                      () -> {
                        final SessionDescription sessionDescription =
                            new SessionDescription(description.a, localDescription);
                        if (peerConnection != null) {
                          peerConnection.a(
                              new SdpObserverAdapter("setLocal"), sessionDescription);
                        }
                      });
                }

                @Override
                public void onCreateFailure(final String error) {
                  super.onCreateFailure(error);
                  runOnUi(
                      () -> {
                        if (stateListener != null) {
                          stateListener.onStateChange(
                              "IceConnectionState", "INITFAILED", error);
                        }
                      });
                }
              },
              offerConstraints);
        });
  }

  private void applyDecodeCallback() {
    //把解码回调抛出去
    if (!(videoDecoderFactory instanceof DefaultVideoDecoderFactory)) {
      return;
    }
    ((DefaultVideoDecoderFactory) videoDecoderFactory).a(decodeCallback);
  }

  private void runOnUi(Runnable r) {
    // Callbacks are dropped when there is no activity or it is finishing, which applies to
    // everything after onDestroy.
    if (activity == null || activity.isFinishing()) {
      return;
    }
    activity.runOnUiThread(r);
  }

  /**
   * Handed to the offer caller; when it passes the remote answer SDP, the worker sets it as the
   * remote description. Only a failure is reported, as INITFAILED.
   */
  private RtcController.AnswerCallback createAnswerCallback() {
    return answer -> workExecutor.execute(
        () -> {
          SdkState.getDataSink().logEvent("RTCClient", "get answer " + answer + peerConnection);
          if (peerConnection == null) {
            return;
          }
          peerConnection.b(
              new SdpObserverAdapter("setRemoteDescription") {
                @Override
                public void onSetFailure(final String error) {
                  super.onSetFailure(error);
                  runOnUi(() -> {
                    if (stateListener != null) {
                      stateListener.onStateChange(
                          "IceConnectionState", "INITFAILED", error);
                    }
                  });
                }
              },
              new SessionDescription(SessionDescription.Type.ANSWER, answer));
        });
  }

  private SdpObserverAdapter createOfferObserver(@NonNull final OfferCallback offerCallback) {
    // Offer path: created, transformed, then set locally on the worker. The caller receives the
    // untransformed SDP and an answer callback; any failure delivers an empty SDP and a null
    // callback.
    return new SdpObserverAdapter("createOffer") {
      @Override
      public void onCreateSuccess(final SessionDescription description) {
        super.onCreateSuccess(description);
        final String localDescription = description.b;
        workExecutor.execute(
            () -> {
              SdkState.getDataSink().logEvent("RTCClient", "onCreateSuccess, setLocalDescription ing");
              final String filteredDescription = SdkState.getStats().transformLocalSdp(description.b);
              final SessionDescription tempDescription =
                  new SessionDescription(description.a, filteredDescription);
              if (peerConnection == null) {
                Logging.b(
                    "RTCClient",
                    "error!! mPeerConnection is null when createOfferSdpObserverAdapter onCreateSuccess");
                // The connection was released before this task ran, so the caller gets an empty
                // offer instead of silence.
                runOnUi(() -> offerCallback.onOffer("", null));
                return;
              }
              peerConnection.a(
                  new SdpObserverAdapter("setLocalDescription") {
                    @Override
                    public void onSetSuccess() {
                      super.onSetSuccess();
                      SdkState.getDataSink().logEvent("RTCClient",
                          "onCreateSuccess, setLocalDescriptionDone,offer:\n" + localDescription);
                      runOnUi(
                          () -> offerCallback.onOffer(localDescription, createAnswerCallback()));
                    }

                    @Override
                    public void onSetFailure(final String error) {
                      super.onSetFailure(error);
                      runOnUi(() -> {
                        if (stateListener != null) {
                          stateListener.onStateChange("IceConnectionState", "INITFAILED", error);
                        }
                        offerCallback.onOffer("", null);
                      });
                    }
                  },
                  tempDescription);
            });
      }

      @Override
      public void onCreateFailure(final String error) {
        super.onCreateFailure(error);
        runOnUi(() -> {
          if (stateListener != null) {
            stateListener.onStateChange("IceConnectionState", "INITFAILED", error);
          }
          offerCallback.onOffer("", null);
        });
        Logging.b("RTCClient", "onCreateFailure" + error);
      }
    };
  }

  private void destroyWebrtcAsync(MediaResources mr, boolean async) {
    // Runs off-thread only when the caller allows it and the destroyAsync option is set; otherwise
    // disposal blocks the current thread.
    if (async && SdkState.getDataSink().destroyAsync) {
      SdkState.getDataSink().logEvent("RTCClient", "destroy rtc async");
      if (destroyExecutor == null) {
        destroyExecutor = new ThreadPoolExecutor(/* corePoolSize */ 1,
            /* maximumPoolSize */ 1,
            /* keepAliveTime */ 60,
            /* unit */ TimeUnit.SECONDS,
            /* workQueue */
            new LinkedBlockingQueue<Runnable>());
      }
      destroyExecutor.execute(() -> {
        destroyWebrtc(mr);
      });
    } else {
      destroyWebrtc(mr);
    }
  }

  private void destroyWebrtc(MediaResources mr) {
    // The camera has its own try block so a camera failure does not stop the rest. Track, source,
    // connection and factory are then disposed in that order, and the first exception among them
    // skips the remaining ones.
    try {
      if (mr.camera != null) {
        mr.camera.stopCapture();
        mr.camera.release();
      }
    } catch (Throwable e) {
      Logging.a("RTCClient", "mCamera.destroy", e);
    }
    try {
      if (mr.track != null) {
        mr.track.b();
      }
      if (mr.source != null) {
        mr.source.b();
      }
      if (mr.peerConnection != null) {
        mr.peerConnection.b();
      }
      if (mr.factory != null) {
        mr.factory.e();
      }
    } catch (Throwable e) {
      Logging.a("RTCClient", "destroyWebrtc fail", e);
    }
    Logging.a("RTCClient", "destroyWebrtc done");
  }

  /**
   * Connection events that affect callers or the UI are forwarded through runOnUi, so they are
   * lost once the activity is gone.
   */
  public class PeerObserver extends BaseObserver {

    private PeerObserver() {
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
      SdkState.getDataSink().logEvent("RTCClient", "onIceCandidate:" + candidate.c);
      // Inserts "a=" plus the candidate's c value before every "a=ice-ufrag" occurrence, so an SDP
      // with two such lines gains the candidate in both places.
      localSdp = localSdp.replace(
          "a=ice-ufrag",
          "a="
              + candidate.c
              + "\na=ice-ufrag");
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
      SdkState.getDataSink().logEvent("RTCClient", "onIceGatheringChange\uff1a" + newState.name());
      // Only the COMPLETE state delivers the filtered SDP, so the answer is sent once with all
      // gathered candidates.
      if (newState == PeerConnection.IceGatheringState.COMPLETE) {
        localSdp = RtcUtils.filterSdpCodecs(localSdp, audioEnabled);
        runOnUi(() -> {
          Logging.b("RTCClient", "answer:" + localSdp);
          if (answerCallback != null) {
            answerCallback.onAnswer(localSdp);
          }
        });
      }
    }

    @Override
    public void onAddStream(MediaStream stream) {
      SdkState.getDataSink().logEvent("RTCClient", "onAddStream" + stream.b, stream.a, remoteSink);
      // An empty a list keeps the earlier audio tracks, and the volume is applied to whichever
      // tracks are current.
      if (!stream.a.isEmpty()) {
        remoteAudioTracks = stream.a;
      }
      updateVolume();
      if (stream.b.isEmpty()) {
        return;
      }
      // The first element of b receives remoteSink; later elements are ignored.
      stream.b.get(0).a(remoteSink);
      // The remote sink gets a delegate only when the render view takes frames.
      if (rtcView instanceof VideoSink) {
        remoteSink.setDelegate((VideoSink) rtcView);
      }
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
      SdkState.getDataSink().logEvent("RTCClient", "onRemoveStream" + stream.b, stream.a, remoteSink);
      if (stream.b.isEmpty()) {
        return;
      }
      // The renderer is released here only when releaseOnRemove is set, before remoteSink is
      // detached.
      if (rtcView instanceof SurfaceViewRenderer && releaseOnRemove) {
        ((SurfaceViewRenderer) rtcView).b();
      }
      stream.b.get(0).b(remoteSink);
    }

    @Override
    public void onIceConnectionChange(final PeerConnection.IceConnectionState newState) {
      SdkState.getDataSink().logEvent("RTCClient", "onIceConnectionChange\uff1a" + newState);
      runOnUi(() -> {
        if (stateListener == null) {
          return;
        }
        String state = null;
        // States missing from this switch leave state null, and those changes are not reported.
        switch (newState) {
          case NEW:
            state = "NEW";
            break;
          case CHECKING:
            state = "CHECKING";
            break;
          case CONNECTED:
            state = "CONNECTED";
            break;
          case COMPLETED:
            state = "COMPLETED";
            break;
          case FAILED:
            state = "FAILED";
            break;
          case DISCONNECTED:
            state = "DISCONNECTED";
            break;
          case CLOSED:
            state = "CLOSED";
            break;
        }
        if (TextUtils.isEmpty(state)) {
          return;
        }
        stateListener.onStateChange("IceConnectionState", state);
      });
    }

    @Override
    public void onSignalingChange(final PeerConnection.SignalingState newState) {
      SdkState.getDataSink().logEvent("RTCClient", "onSignalingChange\uff1a" + newState);
      runOnUi(() -> {
        // haveRemoteOffer is updated on the UI thread; CLOSED clears it and, with releaseOnRemove
        // set, releases the renderer even when no listener is set.
        if (newState == PeerConnection.SignalingState.HAVE_REMOTE_OFFER) {
          haveRemoteOffer = true;
        } else if (newState == PeerConnection.SignalingState.CLOSED) {
          haveRemoteOffer = false;
          if (rtcView instanceof SurfaceViewRenderer && releaseOnRemove) {
            ((SurfaceViewRenderer) rtcView).b();
          }
        }
        if (stateListener == null) {
          return;
        }
        String state = null;
        // As with ICE states, any value outside this mapping is dropped rather than reported.
        switch (newState) {
          case STABLE:
            state = "STABLE";
            break;
          case HAVE_LOCAL_OFFER:
            state = "HAVE_LOCAL_OFFER";
            break;
          case HAVE_LOCAL_PRANSWER:
            state = "HAVE_LOCAL_PRANSWER";
            break;
          case HAVE_REMOTE_OFFER:
            state = "HAVE_REMOTE_OFFER";
            break;
          case HAVE_REMOTE_PRANSWER:
            state = "HAVE_REMOTE_PRANSWER";
            break;
          case CLOSED:
            state = "CLOSED";
            break;
        }
        if (TextUtils.isEmpty(state)) {
          return;
        }
        stateListener.onStateChange("SignalingState", state);
      });
    }
  }

}
