/* Stand-in for WebRTC's native library libjingle_peerconnection_so (the served AAR holds it for Android
   only), which PeerConnectionFactory.initialize loads. It is not a media engine: only what the host's
   initialization, the decoders' byte-buffer path and a receiving peer connection call. The globals and
   field trials (nothing to set up here), direct byte buffers for I420 frames (JniCommon), NV12 to I420
   with crop and nearest-pixel scaling (NV12Buffer); a factory whose peer connection takes the remote
   offer (its msid stream becomes a remote MediaStream with one VideoTrack), answers it from its own
   lines, takes ICE candidates, and, once both descriptions and a remote candidate are there, reports
   ICE connected and feeds the track's sinks plain I420 frames (a scrolling grey ramp) from one thread
   at 30 fps until it is closed. No packets are sent or received. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <stdio.h>
#include <pthread.h>
#include <time.h>
#include <unistd.h>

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

/* ---- The receiving peer connection. ---- */

#define FRAME_W 1280
#define FRAME_H 720
#define MAX_SINKS 8

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* A remote track (kept for the process: Java may still hold it after its peer connection is gone). */
typedef struct {
    char id[64];
    const char *kind;
    int enabled;
    jobject sinks[MAX_SINKS];
    int nsinks;
} track_t;

typedef struct {
    char id[64];
    track_t *video;
} stream_t;

typedef struct {
    jobject observer;
    char *remote, *local;
    int candidates, connected, closed, freed, running;
    stream_t *stream;
    JavaVM *vm;
    /* Looked up on a Java thread: the frame thread's own FindClass would not see the app's classes. */
    jclass buffer_class, frame_class;
    jmethodID allocate, frame_init, frame_release, on_frame, buffer_y, buffer_u, buffer_v, on_ice;
    jmethodID on_connection;
    jobject ice_checking, ice_connected, pc_connecting, pc_connected;
} pc_t;

static int check(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
        return 1;
    }
    return 0;
}

static jobject enum_value(JNIEnv *env, const char *cls, const char *name) {
    char sig[160];
    jclass c = (*env)->FindClass(env, cls);
    if (!c) return NULL;
    snprintf(sig, sizeof sig, "L%s;", cls);
    jfieldID f = (*env)->GetStaticFieldID(env, c, name, sig);
    return f ? (*env)->GetStaticObjectField(env, c, f) : NULL;
}

static jobject global_enum(JNIEnv *env, const char *cls, const char *name) {
    jobject v = enum_value(env, cls, name);
    return v ? (*env)->NewGlobalRef(env, v) : NULL;
}

static pc_t *pc_of(JNIEnv *env, jobject j_pc) {
    jclass c = (*env)->GetObjectClass(env, j_pc);
    return (pc_t *) (intptr_t) (*env)->GetLongField(env, j_pc, (*env)->GetFieldID(env, c, "nativePeerConnection", "J"));
}

static char *dup_string(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return r;
}

static void call_void(JNIEnv *env, jobject obj, const char *name, const char *sig, jobject arg) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), name, sig);
    if (m) (*env)->CallVoidMethod(env, obj, m, arg);
    check(env);
}

static jobject description(JNIEnv *env, const char *type, const char *sdp) {
    jclass tc = (*env)->FindClass(env, "org/webrtc/SessionDescription$Type");
    jmethodID from = (*env)->GetStaticMethodID(env, tc, "fromCanonicalForm", "(Ljava/lang/String;)Lorg/webrtc/SessionDescription$Type;");
    jobject t = (*env)->CallStaticObjectMethod(env, tc, from, (*env)->NewStringUTF(env, type));
    jclass dc = (*env)->FindClass(env, "org/webrtc/SessionDescription");
    jmethodID init = (*env)->GetMethodID(env, dc, "<init>", "(Lorg/webrtc/SessionDescription$Type;Ljava/lang/String;)V");
    return (*env)->NewObject(env, dc, init, t, (*env)->NewStringUTF(env, sdp));
}

JNIEXPORT jlong JNICALL Java_org_webrtc_audio_JavaAudioDeviceModule_nativeCreateAudioDeviceModule(JNIEnv *env, jclass c,
        jobject context, jobject audio_manager, jobject record, jobject track, jint in_rate, jint out_rate,
        jboolean stereo_in, jboolean stereo_out) {
    return (jlong) (intptr_t) calloc(1, 16);
}

JNIEXPORT jlong JNICALL Java_org_webrtc_BuiltinAudioEncoderFactoryFactory_nativeCreateBuiltinAudioEncoderFactory(JNIEnv *env, jclass c) {
    return (jlong) (intptr_t) calloc(1, 16);
}

JNIEXPORT jlong JNICALL Java_org_webrtc_BuiltinAudioDecoderFactoryFactory_nativeCreateBuiltinAudioDecoderFactory(JNIEnv *env, jclass c) {
    return (jlong) (intptr_t) calloc(1, 16);
}

JNIEXPORT jlong JNICALL Java_org_webrtc_SoftwareVideoEncoderFactory_nativeCreateFactory(JNIEnv *env, jclass c) {
    return (jlong) (intptr_t) calloc(1, 16);
}

JNIEXPORT jlong JNICALL Java_org_webrtc_SoftwareVideoDecoderFactory_nativeCreateFactory(JNIEnv *env, jclass c) {
    return (jlong) (intptr_t) calloc(1, 16);
}

JNIEXPORT jobject JNICALL Java_org_webrtc_PeerConnectionFactory_nativeCreatePeerConnectionFactory(JNIEnv *env, jclass c,
        jobject context, jobject options, jlong adm, jlong audio_encoders, jlong audio_decoders, jobject video_encoders,
        jobject video_decoders, jlong audio_processing, jlong fec, jlong network_control, jlong network_state, jlong neteq) {
    jmethodID init = (*env)->GetMethodID(env, c, "<init>", "(J)V");
    return (*env)->NewObject(env, c, init, (jlong) (intptr_t) calloc(1, 16));
}

JNIEXPORT void JNICALL Java_org_webrtc_PeerConnectionFactory_nativeFreeFactory(JNIEnv *env, jclass c, jlong factory) {
    free((void *) (intptr_t) factory);
}

JNIEXPORT void JNICALL Java_org_webrtc_PeerConnectionFactory_nativeStopAecDump(JNIEnv *env, jclass c, jlong factory) {
}

JNIEXPORT jlong JNICALL Java_org_webrtc_PeerConnection_nativeCreatePeerConnectionObserver(JNIEnv *env, jclass c, jobject observer) {
    pc_t *pc = calloc(1, sizeof(pc_t));
    pc->observer = (*env)->NewGlobalRef(env, observer);
    return (jlong) (intptr_t) pc;
}

JNIEXPORT jlong JNICALL Java_org_webrtc_PeerConnectionFactory_nativeCreatePeerConnection(JNIEnv *env, jclass c,
        jlong factory, jobject config, jobject constraints, jlong observer, jobject verifier) {
    pc_t *pc = (pc_t *) (intptr_t) observer;
    (*env)->GetJavaVM(env, &pc->vm);
    pc->buffer_class = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "org/webrtc/JavaI420Buffer"));
    pc->frame_class = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "org/webrtc/VideoFrame"));
    pc->allocate = (*env)->GetStaticMethodID(env, pc->buffer_class, "allocate", "(II)Lorg/webrtc/JavaI420Buffer;");
    pc->buffer_y = (*env)->GetMethodID(env, pc->buffer_class, "getDataY", "()Ljava/nio/ByteBuffer;");
    pc->buffer_u = (*env)->GetMethodID(env, pc->buffer_class, "getDataU", "()Ljava/nio/ByteBuffer;");
    pc->buffer_v = (*env)->GetMethodID(env, pc->buffer_class, "getDataV", "()Ljava/nio/ByteBuffer;");
    pc->frame_init = (*env)->GetMethodID(env, pc->frame_class, "<init>", "(Lorg/webrtc/VideoFrame$Buffer;IJ)V");
    pc->frame_release = (*env)->GetMethodID(env, pc->frame_class, "release", "()V");
    pc->on_frame = (*env)->GetMethodID(env, (*env)->FindClass(env, "org/webrtc/VideoSink"), "onFrame", "(Lorg/webrtc/VideoFrame;)V");
    jclass oc = (*env)->FindClass(env, "org/webrtc/PeerConnection$Observer");
    pc->on_ice = (*env)->GetMethodID(env, oc, "onIceConnectionChange", "(Lorg/webrtc/PeerConnection$IceConnectionState;)V");
    pc->on_connection = (*env)->GetMethodID(env, oc, "onConnectionChange", "(Lorg/webrtc/PeerConnection$PeerConnectionState;)V");
    pc->ice_checking = global_enum(env, "org/webrtc/PeerConnection$IceConnectionState", "CHECKING");
    pc->ice_connected = global_enum(env, "org/webrtc/PeerConnection$IceConnectionState", "CONNECTED");
    pc->pc_connecting = global_enum(env, "org/webrtc/PeerConnection$PeerConnectionState", "CONNECTING");
    pc->pc_connected = global_enum(env, "org/webrtc/PeerConnection$PeerConnectionState", "CONNECTED");
    return check(env) ? 0 : observer;
}

static void pc_free(JNIEnv *env, pc_t *pc) {
    (*env)->DeleteGlobalRef(env, pc->observer);
    (*env)->DeleteGlobalRef(env, pc->buffer_class);
    (*env)->DeleteGlobalRef(env, pc->frame_class);
    (*env)->DeleteGlobalRef(env, pc->ice_checking);
    (*env)->DeleteGlobalRef(env, pc->ice_connected);
    (*env)->DeleteGlobalRef(env, pc->pc_connecting);
    (*env)->DeleteGlobalRef(env, pc->pc_connected);
    free(pc->remote);
    free(pc->local);
    free(pc);
}

/* The remote stream: the first "a=msid:<stream> <track>" of a video section. */
static stream_t *remote_stream(const char *sdp) {
    const char *m = strstr(sdp, "m=video");
    if (!m) return NULL;
    const char *next = strstr(m + 1, "\nm=");
    const char *a = strstr(m, "a=msid:");
    if (!a || (next && a > next)) return NULL;
    stream_t *s = calloc(1, sizeof(stream_t));
    track_t *t = calloc(1, sizeof(track_t));
    sscanf(a + 7, "%63s %63s", s->id, t->id);
    t->kind = "video";
    t->enabled = 1;
    s->video = t;
    return s;
}

/* The answer, line by line from the offer: own origin and ICE credentials, directions turned round. */
static char *answer_for(const char *offer) {
    size_t cap = strlen(offer) * 2 + 512, len = 0;
    char *out = malloc(cap);
    const char *p = offer;
    while (*p) {
        const char *e = strchr(p, '\n');
        size_t n = e ? (size_t) (e - p) : strlen(p);
        char line[1024];
        if (n >= sizeof line) n = sizeof line - 1;
        memcpy(line, p, n);
        line[n] = 0;
        if (n && line[n - 1] == '\r') line[--n] = 0;
        p = e ? e + 1 : p + strlen(p);
        const char *w = line;
        if (!strncmp(line, "o=", 2)) w = "o=- 4611731400430051336 2 IN IP4 127.0.0.1";
        else if (!strncmp(line, "a=msid", 6) || !strncmp(line, "a=ssrc", 6) || !strncmp(line, "a=candidate", 11)
                 || !strncmp(line, "a=end-of-candidates", 19) || !strncmp(line, "a=ice-", 6)
                 || !strncmp(line, "a=fingerprint", 13)) continue;
        else if (!strcmp(line, "a=sendonly") || !strcmp(line, "a=sendrecv")) w = "a=recvonly";
        else if (!strcmp(line, "a=recvonly")) w = "a=inactive";
        else if (!strcmp(line, "a=setup:actpass")) w = "a=setup:active";
        len += snprintf(out + len, cap - len, "%s\r\n", w);
        if (!strncmp(line, "m=", 2)) len += snprintf(out + len, cap - len, "a=ice-ufrag:sTnd\r\na=ice-pwd:standinpasswordforice00\r\n");
    }
    out[len] = 0;
    return out;
}

static void fill_plane(JNIEnv *env, jobject buffer, jmethodID get, int stride, int w, int h, int value, int ramp) {
    jobject bb = (*env)->CallObjectMethod(env, buffer, get);
    uint8_t *d = bb ? (*env)->GetDirectBufferAddress(env, bb) : NULL;
    if (!d) return;
    for (int y = 0; y < h; y++) memset(d + (size_t) y * stride, ramp ? (y * 2 + value) & 0xff : value, w);
    (*env)->DeleteLocalRef(env, bb);
}

static void *frame_thread(void *arg) {
    pc_t *pc = arg;
    JNIEnv *env;
    if ((*pc->vm)->AttachCurrentThreadAsDaemon(pc->vm, (void **) &env, NULL) != JNI_OK) return NULL;
    (*env)->CallVoidMethod(env, pc->observer, pc->on_ice, pc->ice_checking);
    (*env)->CallVoidMethod(env, pc->observer, pc->on_connection, pc->pc_connecting);
    check(env);
    (*env)->CallVoidMethod(env, pc->observer, pc->on_ice, pc->ice_connected);
    (*env)->CallVoidMethod(env, pc->observer, pc->on_connection, pc->pc_connected);
    check(env);
    for (int n = 0;; n++) {
        struct timespec ts;
        jobject sinks[MAX_SINKS];
        int count = 0;
        pthread_mutex_lock(&lock);
        int closed = pc->closed;
        track_t *t = pc->stream ? pc->stream->video : NULL;
        if (!closed && t && t->enabled) {
            for (int i = 0; i < t->nsinks; i++) sinks[count++] = (*env)->NewLocalRef(env, t->sinks[i]);
        }
        pthread_mutex_unlock(&lock);
        if (closed) break;
        if (count) {
            jobject buffer = (*env)->CallStaticObjectMethod(env, pc->buffer_class, pc->allocate, FRAME_W, FRAME_H);
            if (!check(env) && buffer) {
                fill_plane(env, buffer, pc->buffer_y, FRAME_W, FRAME_W, FRAME_H, n * 4, 1);
                fill_plane(env, buffer, pc->buffer_u, FRAME_W / 2, FRAME_W / 2, FRAME_H / 2, 128, 0);
                fill_plane(env, buffer, pc->buffer_v, FRAME_W / 2, FRAME_W / 2, FRAME_H / 2, 128, 0);
                clock_gettime(CLOCK_MONOTONIC, &ts);
                jobject frame = (*env)->NewObject(env, pc->frame_class, pc->frame_init, buffer, 0,
                                                  (jlong) ts.tv_sec * 1000000000LL + ts.tv_nsec);
                if (!check(env) && frame) {
                    for (int i = 0; i < count; i++) {
                        (*env)->CallVoidMethod(env, sinks[i], pc->on_frame, frame);
                        check(env);
                    }
                    (*env)->CallVoidMethod(env, frame, pc->frame_release);
                    check(env);
                    (*env)->DeleteLocalRef(env, frame);
                }
                (*env)->DeleteLocalRef(env, buffer);
            }
            for (int i = 0; i < count; i++) (*env)->DeleteLocalRef(env, sinks[i]);
        }
        usleep(33333);
    }
    pthread_mutex_lock(&lock);
    pc->running = 0;
    int freed = pc->freed;
    pthread_mutex_unlock(&lock);
    if (freed) pc_free(env, pc);
    (*pc->vm)->DetachCurrentThread(pc->vm);
    return NULL;
}

/* Both descriptions and a remote candidate: the connection comes up on its own thread. */
static void maybe_connect(pc_t *pc) {
    pthread_t thread;
    pthread_mutex_lock(&lock);
    int go = pc->remote && pc->local && pc->candidates && !pc->connected && !pc->closed;
    if (go) pc->connected = pc->running = 1;
    pthread_mutex_unlock(&lock);
    if (go) {
        pthread_create(&thread, NULL, frame_thread, pc);
        pthread_detach(thread);
    }
}

JNIEXPORT void JNICALL Java_org_webrtc_PeerConnection_nativeSetRemoteDescription(JNIEnv *env, jobject j_pc, jobject observer, jobject desc) {
    pc_t *pc = pc_of(env, j_pc);
    jclass dc = (*env)->GetObjectClass(env, desc);
    jstring sdp = (*env)->GetObjectField(env, desc, (*env)->GetFieldID(env, dc, "description", "Ljava/lang/String;"));
    jstring type = (*env)->CallObjectMethod(env, desc, (*env)->GetMethodID(env, dc, "getTypeInCanonicalForm", "()Ljava/lang/String;"));
    char *t = dup_string(env, type);
    if (!t || strcmp(t, "offer") || !sdp) {
        free(t);
        call_void(env, observer, "onSetFailure", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, "only a remote offer is taken"));
        return;
    }
    free(t);
    stream_t *stream;
    pthread_mutex_lock(&lock);
    free(pc->remote);
    free(pc->local);
    pc->remote = dup_string(env, sdp);
    pc->local = NULL; /* a new offer is answered anew */
    for (const char *a = pc->remote; (a = strstr(a, "a=candidate:")); a++) pc->candidates++;
    stream = pc->stream ? NULL : (pc->stream = remote_stream(pc->remote));
    pthread_mutex_unlock(&lock);
    call_void(env, pc->observer, "onSignalingChange", "(Lorg/webrtc/PeerConnection$SignalingState;)V",
              enum_value(env, "org/webrtc/PeerConnection$SignalingState", "HAVE_REMOTE_OFFER"));
    if (stream) {
        jclass sc = (*env)->FindClass(env, "org/webrtc/MediaStream");
        jobject js = (*env)->NewObject(env, sc, (*env)->GetMethodID(env, sc, "<init>", "(J)V"), (jlong) (intptr_t) stream);
        (*env)->CallVoidMethod(env, js, (*env)->GetMethodID(env, sc, "addNativeVideoTrack", "(J)V"), (jlong) (intptr_t) stream->video);
        if (!check(env)) call_void(env, pc->observer, "onAddStream", "(Lorg/webrtc/MediaStream;)V", js);
    }
    call_void(env, observer, "onSetSuccess", "()V", NULL);
    maybe_connect(pc);
}

JNIEXPORT void JNICALL Java_org_webrtc_PeerConnection_nativeSetLocalDescriptionAutomatically(JNIEnv *env, jobject j_pc, jobject observer) {
    pc_t *pc = pc_of(env, j_pc);
    pthread_mutex_lock(&lock);
    int ok = pc->remote && !pc->local;
    if (ok) pc->local = answer_for(pc->remote);
    pthread_mutex_unlock(&lock);
    if (!ok) {
        call_void(env, observer, "onSetFailure", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, "no remote offer to answer"));
        return;
    }
    call_void(env, pc->observer, "onSignalingChange", "(Lorg/webrtc/PeerConnection$SignalingState;)V",
              enum_value(env, "org/webrtc/PeerConnection$SignalingState", "STABLE"));
    call_void(env, observer, "onSetSuccess", "()V", NULL);
    maybe_connect(pc);
}

JNIEXPORT jobject JNICALL Java_org_webrtc_PeerConnection_nativeGetLocalDescription(JNIEnv *env, jobject j_pc) {
    pc_t *pc = pc_of(env, j_pc);
    return pc->local ? description(env, "answer", pc->local) : NULL;
}

JNIEXPORT jobject JNICALL Java_org_webrtc_PeerConnection_nativeGetRemoteDescription(JNIEnv *env, jobject j_pc) {
    pc_t *pc = pc_of(env, j_pc);
    return pc->remote ? description(env, "offer", pc->remote) : NULL;
}

JNIEXPORT jboolean JNICALL Java_org_webrtc_PeerConnection_nativeAddIceCandidate(JNIEnv *env, jobject j_pc,
        jstring mid, jint index, jstring sdp) {
    pc_t *pc = pc_of(env, j_pc);
    pthread_mutex_lock(&lock);
    int ok = pc->remote != NULL && sdp != NULL;
    if (ok) pc->candidates++;
    pthread_mutex_unlock(&lock);
    if (ok) maybe_connect(pc);
    return ok;
}

JNIEXPORT void JNICALL Java_org_webrtc_PeerConnection_nativeAddIceCandidateWithObserver(JNIEnv *env, jobject j_pc,
        jstring mid, jint index, jstring sdp, jobject observer) {
    if (Java_org_webrtc_PeerConnection_nativeAddIceCandidate(env, j_pc, mid, index, sdp)) {
        call_void(env, observer, "onAddSuccess", "()V", NULL);
    } else {
        call_void(env, observer, "onAddFailure", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, "no remote description"));
    }
}

JNIEXPORT jobject JNICALL Java_org_webrtc_PeerConnection_nativeSignalingState(JNIEnv *env, jobject j_pc) {
    pc_t *pc = pc_of(env, j_pc);
    return enum_value(env, "org/webrtc/PeerConnection$SignalingState",
                      pc->closed ? "CLOSED" : pc->remote && !pc->local ? "HAVE_REMOTE_OFFER" : "STABLE");
}

JNIEXPORT jobject JNICALL Java_org_webrtc_PeerConnection_nativeIceConnectionState(JNIEnv *env, jobject j_pc) {
    pc_t *pc = pc_of(env, j_pc);
    return enum_value(env, "org/webrtc/PeerConnection$IceConnectionState",
                      pc->closed ? "CLOSED" : pc->connected ? "CONNECTED" : "NEW");
}

/* No statistics are kept: the observer gets an empty report. */
JNIEXPORT jboolean JNICALL Java_org_webrtc_PeerConnection_nativeOldGetStats(JNIEnv *env, jobject j_pc, jobject observer, jlong track) {
    jobjectArray none = (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "org/webrtc/StatsReport"), NULL);
    call_void(env, observer, "onComplete", "([Lorg/webrtc/StatsReport;)V", none);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_org_webrtc_PeerConnection_nativeClose(JNIEnv *env, jobject j_pc) {
    pc_t *pc = pc_of(env, j_pc);
    pthread_mutex_lock(&lock);
    int was = pc->closed;
    pc->closed = 1;
    pthread_mutex_unlock(&lock);
    if (was) return;
    call_void(env, pc->observer, "onIceConnectionChange", "(Lorg/webrtc/PeerConnection$IceConnectionState;)V",
              enum_value(env, "org/webrtc/PeerConnection$IceConnectionState", "CLOSED"));
    call_void(env, pc->observer, "onSignalingChange", "(Lorg/webrtc/PeerConnection$SignalingState;)V",
              enum_value(env, "org/webrtc/PeerConnection$SignalingState", "CLOSED"));
}

JNIEXPORT void JNICALL Java_org_webrtc_PeerConnection_nativeFreeOwnedPeerConnection(JNIEnv *env, jclass c, jlong handle) {
    pc_t *pc = (pc_t *) (intptr_t) handle;
    pthread_mutex_lock(&lock);
    pc->closed = pc->freed = 1;
    int running = pc->running;
    pthread_mutex_unlock(&lock);
    if (!running) pc_free(env, pc);
}

JNIEXPORT jstring JNICALL Java_org_webrtc_MediaStream_nativeGetId(JNIEnv *env, jclass c, jlong stream) {
    return (*env)->NewStringUTF(env, ((stream_t *) (intptr_t) stream)->id);
}

JNIEXPORT jstring JNICALL Java_org_webrtc_MediaStreamTrack_nativeGetId(JNIEnv *env, jclass c, jlong track) {
    return (*env)->NewStringUTF(env, ((track_t *) (intptr_t) track)->id);
}

JNIEXPORT jstring JNICALL Java_org_webrtc_MediaStreamTrack_nativeGetKind(JNIEnv *env, jclass c, jlong track) {
    return (*env)->NewStringUTF(env, ((track_t *) (intptr_t) track)->kind);
}

JNIEXPORT jboolean JNICALL Java_org_webrtc_MediaStreamTrack_nativeGetEnabled(JNIEnv *env, jclass c, jlong track) {
    return ((track_t *) (intptr_t) track)->enabled;
}

JNIEXPORT jboolean JNICALL Java_org_webrtc_MediaStreamTrack_nativeSetEnabled(JNIEnv *env, jclass c, jlong track, jboolean enabled) {
    ((track_t *) (intptr_t) track)->enabled = enabled;
    return JNI_TRUE;
}

/* References are not counted: tracks and streams stay for the process (Java may use them after their connection). */
JNIEXPORT void JNICALL Java_org_webrtc_JniCommon_nativeAddRef(JNIEnv *env, jclass c, jlong ref) {
}

JNIEXPORT void JNICALL Java_org_webrtc_JniCommon_nativeReleaseRef(JNIEnv *env, jclass c, jlong ref) {
}

JNIEXPORT jlong JNICALL Java_org_webrtc_VideoTrack_nativeWrapSink(JNIEnv *env, jclass c, jobject sink) {
    return (jlong) (intptr_t) (*env)->NewGlobalRef(env, sink);
}

JNIEXPORT void JNICALL Java_org_webrtc_VideoTrack_nativeFreeSink(JNIEnv *env, jclass c, jlong sink) {
    (*env)->DeleteGlobalRef(env, (jobject) (intptr_t) sink);
}

JNIEXPORT void JNICALL Java_org_webrtc_VideoTrack_nativeAddSink(JNIEnv *env, jclass c, jlong track, jlong sink) {
    track_t *t = (track_t *) (intptr_t) track;
    pthread_mutex_lock(&lock);
    if (t->nsinks < MAX_SINKS) t->sinks[t->nsinks++] = (jobject) (intptr_t) sink;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_org_webrtc_VideoTrack_nativeRemoveSink(JNIEnv *env, jclass c, jlong track, jlong sink) {
    track_t *t = (track_t *) (intptr_t) track;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < t->nsinks; i++) {
        if (t->sinks[i] == (jobject) (intptr_t) sink) {
            t->sinks[i] = t->sinks[--t->nsinks];
            break;
        }
    }
    pthread_mutex_unlock(&lock);
}
