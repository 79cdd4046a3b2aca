// Stand-in for the renamed ijkplayer (tv.privilin.ijk, no registry serves it). There is no
// native decoder here: the native calls (library loading, profiling, log level) do nothing, so
// they never stop the view. The player keeps its data source and options, and goes through the
// player states on the main thread: prepareAsync -> onPrepared, start -> the first frame is
// reported (info MEDIA_INFO_VIDEO_RENDERING_START and the first-frame callback). It shows no
// picture; a source without a scheme is an error.
package tv.privilin.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_WARN = 5;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> mOptions = new HashMap<>();
    private Uri mUri;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mReleased;
    private int mPosition;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private ijkFrameRenderingStartedCallback mFirstFrameCallback;

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, String value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setUseSurfaceTextureFlag(boolean use) {
        mOptions.put("useSurfaceTexture", use);
    }

    public void setWakeLockEnable(boolean enable) {
        mOptions.put("wakeLock", enable);
    }

    public void setFirstFrameRenderedCallback(ijkFrameRenderingStartedCallback callback) {
        mFirstFrameCallback = callback;
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        mUri = uri;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void prepareAsync() {
        mHandler.post(() -> {
            if (mReleased) {
                return;
            }
            if (mUri == null || mUri.getScheme() == null) {
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(this, 1, -1004);
                }
                return;
            }
            mPrepared = true;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(this);
            }
        });
    }

    @Override
    public void start() {
        if (!mPrepared || mPlaying) {
            return;
        }
        mPlaying = true;
        mHandler.post(() -> {
            if (mReleased) {
                return;
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
            if (mFirstFrameCallback != null) {
                mFirstFrameCallback.FrameRenderingStarted();
            }
        });
    }

    @Override
    public void reset() {
        mPrepared = false;
        mPlaying = false;
        mUri = null;
        mPosition = 0;
    }

    @Override
    public void release() {
        reset();
        mReleased = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return mPosition;
    }

    @Override
    public void seekTo(int msec) {
        mPosition = msec;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
