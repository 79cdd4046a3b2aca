/*
 * Holds one decoder session's stream parameters and, on a decode failure, picks a DecodeStrategy
 * from the codec's capability limits. If the stream fits the codec's maximum resolution, it only
 * retries. Otherwise it tries, in order, a hardware decoder for an alternative mime type, a lower
 * standard resolution tier the current codec supports, and software decoding. DecodeAdjustManager
 * also uses its static findUnusedCodecType and scaleAspect helpers.
 */
package io.welvilio.vr;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;

import io.welvilio.MediaCodecUtils;
import io.welvilio.Size;
import io.welvilio.VRtcContext;

public class DecodeLifeCycle {

    private static final String TAG = "DecodeLifeCycle";
    private String mMimeType;
    private String mCodecName;
    private int mVideoWidth;
    private int mVideoHeight;


    public void onInit(String mime, String codecName, int videoWidth, int videoHeight) {
        mMimeType = mime;
        mCodecName = codecName;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    /**
     * Reads the fields set by onInit, which must run first.
     */
    public DecodeStrategy onDecodeException(int errorCode, String desc, Throwable e) {
        DecodeStrategy strategy = null;
        final String codecName = mCodecName;
        final String mime = mMimeType;
        int videoWidth = mVideoWidth;
        int videoHeight = mVideoHeight;
        final Size maxSize = MediaCodecUtils.getMaxResolutionSupport(mime, codecName);
        // Exceeding either dimension triggers the failure report and the fallback chain; fitting
        // leaves the strategy null.
        if (maxSize.width >= videoWidth && maxSize.height >= videoHeight) {
            // 当前解码器支持该分辨率，不做调整
        } else {
            VRtcContext.eventReport(VRtcContext.VRTCEngineEvent.EVENT_DECODER_EXCEPTION, desc + ", " + Log.getStackTraceString(e)
                    + ",\nDecodeInfo:" + MediaCodecUtils.codecInfoDump());
            strategy = tryChangeEncodeFormat(mime, maxSize.width, maxSize.height, videoWidth, videoHeight);
            if (null == strategy) {
                strategy = tryReduceResolution(maxSize.width, maxSize.height, videoWidth, videoHeight);
            }

            // 当前硬解码器与目标分辨率不符合
            // 降级到软件解码
            if (null == strategy) {
                boolean onlySoftwareEncoder = MediaCodecUtils.isSoftwareOnly(codecName);
                if (!onlySoftwareEncoder) {
                    strategy = trySoftWareDecode();
                }
            }
        }

        // Also reached when nothing applies, e.g. a software-only codec with no tier that fits.
        if (null == strategy) {
            return new DecodeStrategy(DecodeStrategy.RETRY_ONLY, null);
        }

        return strategy;
    }

    private static DecodeStrategy tryReduceResolution(final int codecMaxW, final int codecMaxH,
                                                      final int videoW, final int videoH) {
        Log.d(TAG, "tryReduceResolution: codecW=" + codecMaxW + ", codecH=" + codecMaxH
                + ", videoW=" + videoW + ", videoH=" + videoH);
        Size altSize = findBestResolution(codecMaxW, codecMaxH, videoW, videoH);
        if (null != altSize) {
            Bundle extras = new Bundle();
            extras.putInt("reqW", altSize.width);
            extras.putInt("reqH", altSize.height);
            extras.putInt("curW", videoW);
            extras.putInt("curH", videoH);
            extras.putInt("codecMaxW", codecMaxW);
            extras.putInt("codecMaxH", codecMaxH);
            return new DecodeStrategy(DecodeStrategy.REDUCE_RESOLUTION, extras);
        }
        return null;
    }

    /**
     * Succeeds only if a hardware decoder exists for the alternative mime and its maximum size
     * fits some tier; otherwise returns null.
     */
    private static DecodeStrategy tryChangeEncodeFormat(String mime, int mimeMaxW, int mimeMaxH, int videoW, int videoH) {
        String reqMime = findUnusedCodecType(mime);
        MediaCodecInfo hwDecoder = MediaCodecUtils.findHWDecoderByMimeType(reqMime);
        if (null != hwDecoder) {
            final Size altSize = MediaCodecUtils.getMaxLevelForCodec(hwDecoder);

            Size altVideoSize = findBestResolution(altSize.width, altSize.height, videoW, videoH);
            if (null != altVideoSize) {
                Bundle extras = new Bundle();
                extras.putInt("reqW", altVideoSize.width);
                extras.putInt("reqH", altVideoSize.height);
                extras.putString("reqVideoType", reqMime);
                extras.putString("curVideoType", mime);
                extras.putInt("curW", videoW);
                extras.putInt("curH", videoH);
                extras.putInt("curCodecMaxW", mimeMaxW);
                extras.putInt("curCodecMaxH", mimeMaxH);
                extras.putInt("reqCodecMaxW", altSize.width);
                extras.putInt("reqCodecMaxH", altSize.height);
                return new DecodeStrategy(DecodeStrategy.CHANGE_ENCODE, extras);
            }
        }
        return null;
    }


    /**
     * 自适应到软件解码
     */
    private static DecodeStrategy trySoftWareDecode() {
        return new DecodeStrategy(DecodeStrategy.FALLBACK_SOFTWARE,null) ;
    }

    /**
     * Returns AVC for every non-AVC mime, compared case-insensitively, and null for AVC, so AVC is
     * the only alternative ever offered.
     */
    public static String findUnusedCodecType(String mime) {
        if (MediaFormat.MIMETYPE_VIDEO_AVC.equalsIgnoreCase(mime)) {
            return null;
        } else {
            return MediaFormat.MIMETYPE_VIDEO_AVC;
        }
    }

    /**
     * Walks the tiers from largest to smallest and returns the first one that is no larger than
     * the stream's short side and whose scaled size fits the codec. Example: 3840x2160 with a
     * codec maximum of 1920x1088 skips 3840x2160 and 2560x1440, then returns 1920x1080. Returns
     * null when the short side is below 480 or no tier fits.
     */
    private static Size findBestResolution(int codecMaxW, int codecMaxH, int videoW, int videoH) {
        final int[] Landscape = {2160, 1440, 1080, 720, 480};

        int limitMinLen;
        for (int i = 0; i < Landscape.length; i++) {
            int current = Landscape[i];
            limitMinLen = Math.min(videoH, videoW);
            // 找到一档最大的
            if (limitMinLen >= current) {
                Size size = scaleAspect(videoW, videoH, current);
                if (size.width <= codecMaxW && size.height <= codecMaxH) {
                    return size;
                }
            }
        }
        return null;
    }


    /**
     * Sets the short side to targetSize and scales the long side with truncating integer division;
     * a square input takes the else branch. Example: 1000x1920 at target 720 gives 720x1382.
     */
    public static Size scaleAspect(int videoW, int videoH, int targetSize) {
        int w;
        int h;
        if (videoW > videoH) {
            // 横屏
            w = videoW * targetSize / videoH;
            h = targetSize;
        } else {
            w = targetSize;
            h = videoH * targetSize / videoW;
        }
        return new Size(w, h);
    }


}
