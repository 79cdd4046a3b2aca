/* Stand-in for WebRTC's native library libjingle_peerconnection_so (the served AAR holds it for Android
   only), which PeerConnectionFactory.initialize loads. Only what the host's initialization and the
   decoders' byte-buffer path call: the globals and field trials (nothing to set up here), direct byte
   buffers for I420 frames (JniCommon), and NV12 to I420 with crop and nearest-pixel scaling (NV12Buffer). */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

JNIEXPORT void JNICALL Java_org_webrtc_PeerConnectionFactory_nativeInitializeAndroidGlobals(JNIEnv *env, jclass c) {
}

JNIEXPORT void JNICALL Java_org_webrtc_PeerConnectionFactory_nativeInitializeFieldTrials(JNIEnv *env, jclass c, jstring trials) {
}

JNIEXPORT void JNICALL Java_org_webrtc_PeerConnectionFactory_nativeDeleteLoggable(JNIEnv *env, jclass c) {
}

JNIEXPORT jobject JNICALL Java_org_webrtc_JniCommon_nativeAllocateByteBuffer(JNIEnv *env, jclass c, jint size) {
    void *p = malloc(size > 0 ? (size_t) size : 1);
    return p ? (*env)->NewDirectByteBuffer(env, p, size) : NULL;
}

JNIEXPORT void JNICALL Java_org_webrtc_JniCommon_nativeFreeByteBuffer(JNIEnv *env, jclass c, jobject buffer) {
    free((*env)->GetDirectBufferAddress(env, buffer));
}

/* One plane: dst (dw x dh) from the src rectangle (sw x sh) at src, samples step bytes apart. */
static void scale_plane(const uint8_t *src, int src_stride, int step, int sw, int sh,
                        uint8_t *dst, int dst_stride, int dw, int dh) {
    for (int y = 0; y < dh; y++) {
        const uint8_t *row = src + (int64_t) y * sh / dh * src_stride;
        for (int x = 0; x < dw; x++) {
            dst[(int64_t) y * dst_stride + x] = row[(int64_t) x * sw / dw * step];
        }
    }
}

JNIEXPORT void JNICALL Java_org_webrtc_NV12Buffer_nativeCropAndScale(JNIEnv *env, jclass c,
        jint crop_x, jint crop_y, jint crop_width, jint crop_height, jint scale_width, jint scale_height,
        jobject j_src, jint src_width, jint src_height, jint src_stride, jint src_slice_height,
        jobject j_dst_y, jint dst_stride_y, jobject j_dst_u, jint dst_stride_u, jobject j_dst_v, jint dst_stride_v) {
    const uint8_t *src = (*env)->GetDirectBufferAddress(env, j_src);
    uint8_t *dst_y = (*env)->GetDirectBufferAddress(env, j_dst_y);
    uint8_t *dst_u = (*env)->GetDirectBufferAddress(env, j_dst_u);
    uint8_t *dst_v = (*env)->GetDirectBufferAddress(env, j_dst_v);
    if (!src || !dst_y || !dst_u || !dst_v) {
        return;
    }
    /* Chroma is sampled at even positions: an odd crop origin moves down to the pair it lies in. */
    int cx = crop_x / 2, cy = crop_y / 2;
    const uint8_t *uv = src + (int64_t) src_stride * src_slice_height + (int64_t) cy * src_stride + cx * 2;
    int cw = (crop_width + 1) / 2, ch = (crop_height + 1) / 2;
    int dw = (scale_width + 1) / 2, dh = (scale_height + 1) / 2;
    scale_plane(src + (int64_t) crop_y * src_stride + crop_x, src_stride, 1, crop_width, crop_height,
                dst_y, dst_stride_y, scale_width, scale_height);
    scale_plane(uv, src_stride, 2, cw, ch, dst_u, dst_stride_u, dw, dh);
    scale_plane(uv + 1, src_stride, 2, cw, ch, dst_v, dst_stride_v, dw, dh);
}
