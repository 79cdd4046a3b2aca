/*
 * Stand-in for the emulator core libMobilePlatform.so (the arcade FBA core and its RakNet netplay),
 * which is not in the tree and can't be had. It is not an emulator: it exports every function that
 * com.rennerel.mobileplatform.binding.MobilePlatformJNI and com.rennerel.jnicallback.Native declare,
 * keeps the state those calls set, and "runs" a loaded game as a small test picture: each Update
 * steps a frame counter, moves one box per player slot by that slot's input bits, draws a 320x224
 * RGB565 frame into the buffer Native.mScreenBuff shows, and makes one frame of a 32 kHz stereo tone.
 * A game loads when <resource dir>roms/<name>.zip exists; states are saved to and loaded from the
 * named files (checked against the loaded game); a screenshot is written as <path>.png.
 * Netplay calls only record what they are given; no network traffic is made.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <math.h>

#define W 320
#define H 224
#define RATE 32000
#define AUDIO_SAMPLES (RATE / 60)
#define AUDIO_BYTES (AUDIO_SAMPLES * 4)
#define SLOTS 4

typedef struct {
    /* platform / netplay */
    int initialized, raknet, gameplay_type, cpu_speed, room_id, room_slot, room_status, replay_speed;
    int forward_count, replay_chunks, all_connected;
    int forward[8][3];
    char difficult[64];
    char p2p[512];
    int game_status[5];
    int slot_uid[SLOTS][4];
    int pause_frames, pause_type, pause_param;
    uint64_t guid;
    /* emulator */
    int fba_inited, loaded, rotation;
    char resource_dir[1024], game[256], ips[256];
    int input[SLOTS];
    uint32_t frame, seed;
    int box_x[SLOTS], box_y[SLOTS];
    int emu_state[3], cheats[64];
    uint16_t screen[W * H];
    int16_t audio[AUDIO_SAMPLES * 2];
    uint32_t phase;
} Core;

static Core core;
static jclass native_class; /* com.rennerel.jnicallback.Native, kept by nativeInitilize */

#define JNI(name) Java_com_rennerel_mobileplatform_binding_MobilePlatformJNI_##name

static void jstr(JNIEnv *env, jstring s, char *out, size_t n) {
    out[0] = 0;
    if (!s) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, n, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static jobject big_unsigned(JNIEnv *env, uint64_t v) {
    char buf[32];
    snprintf(buf, sizeof buf, "%llu", (unsigned long long)v);
    jclass cls = (*env)->FindClass(env, "java/math/BigInteger");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;)V");
    return (*env)->NewObject(env, cls, ctor, (*env)->NewStringUTF(env, buf));
}

/* ---------- MobilePlatformInterface ---------- */
JNIEXPORT jlong JNICALL JNI(new_1MobilePlatformInterface)(JNIEnv *e, jclass c) { return (jlong)(intptr_t)&core; }
JNIEXPORT void JNICALL JNI(delete_1MobilePlatformInterface)(JNIEnv *e, jclass c, jlong p) { }
JNIEXPORT jlong JNICALL JNI(MobilePlatformInterface_1Instance)(JNIEnv *e, jclass c) { return (jlong)(intptr_t)&core; }
JNIEXPORT jboolean JNICALL JNI(MobilePlatformInterface_1Initialize)(JNIEnv *e, jclass c, jlong p, jobject o) { core.initialized = 1; return JNI_TRUE; }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1Shutdown)(JNIEnv *e, jclass c, jlong p, jobject o) { core.initialized = 0; }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1SetDifficult)(JNIEnv *e, jclass c, jlong p, jobject o, jstring g, jint d) { jstr(e, g, core.difficult, sizeof core.difficult); }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1SetGameplayType)(JNIEnv *e, jclass c, jlong p, jobject o, jint t) { core.gameplay_type = t; }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1SetSaveData)(JNIEnv *e, jclass c, jlong p, jobject o, jint slot, jbyteArray data, jboolean b) { }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1SetMyRoomInfo)(JNIEnv *e, jclass c, jlong p, jobject o, jint room, jint slot) { core.room_id = room; core.room_slot = slot; }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1ClearNetwork)(JNIEnv *e, jclass c, jlong p, jobject o) { core.forward_count = 0; core.p2p[0] = 0; core.all_connected = 0; }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1SetP2pServers)(JNIEnv *e, jclass c, jlong p, jobject o, jstring s) { jstr(e, s, core.p2p, sizeof core.p2p); }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1BeginConnectP2pServers)(JNIEnv *e, jclass c, jlong p, jobject o) { }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1AddForwardServer)(JNIEnv *e, jclass c, jlong p, jobject o, jint g, jint ip, jint port) {
    if (core.forward_count < 8) { core.forward[core.forward_count][0] = g; core.forward[core.forward_count][1] = ip; core.forward[core.forward_count++][2] = port; }
}
/* with no real peers, every player counts as connected once the forward servers are "connected" */
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1BeginConnectForwardServers)(JNIEnv *e, jclass c, jlong p, jobject o) { core.all_connected = 1; }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1SetGameStatus)(JNIEnv *e, jclass c, jlong p, jobject o, jint a, jint b, jint d, jint f, jint g, jboolean h) {
    core.game_status[0] = a; core.game_status[1] = b; core.game_status[2] = d; core.game_status[3] = f; core.game_status[4] = g;
}
JNIEXPORT jint JNICALL JNI(MobilePlatformInterface_1GetEmuFrame)(JNIEnv *e, jclass c, jlong p, jobject o) { return (jint)core.frame; }
JNIEXPORT jboolean JNICALL JNI(MobilePlatformInterface_1InitRaknet)(JNIEnv *e, jclass c, jlong p, jobject o) {
    if (!core.raknet) {
        FILE *f = fopen("/dev/urandom", "rb");
        if (!f || fread(&core.guid, sizeof core.guid, 1, f) != 1) core.guid = 0x9e3779b97f4a7c15ULL;
        if (f) fclose(f);
        core.raknet = 1;
    }
    return JNI_TRUE;
}
JNIEXPORT jobject JNICALL JNI(MobilePlatformInterface_1GetRakNetGUID)(JNIEnv *e, jclass c, jlong p, jobject o) { return big_unsigned(e, core.guid); }
JNIEXPORT jint JNICALL JNI(MobilePlatformInterface_1GetRakNetLocalIP)(JNIEnv *e, jclass c, jlong p, jobject o) { return 0x0100007f; /* 127.0.0.1 */ }
JNIEXPORT jint JNICALL JNI(MobilePlatformInterface_1GetRakNetPort)(JNIEnv *e, jclass c, jlong p, jobject o) { return core.raknet ? 61111 : 0; }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1OnRoomStatusChange)(JNIEnv *e, jclass c, jlong p, jobject o, jint s) { core.room_status = s; }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1SetRoomSlotUid)(JNIEnv *e, jclass c, jlong p, jobject o, jint slot, jint uid, jboolean b, jint x, jint y) {
    if (slot >= 0 && slot < SLOTS) { core.slot_uid[slot][0] = uid; core.slot_uid[slot][1] = b; core.slot_uid[slot][2] = x; core.slot_uid[slot][3] = y; }
}
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1ClearRoomSlotUid)(JNIEnv *e, jclass c, jlong p, jobject o) { memset(core.slot_uid, 0, sizeof core.slot_uid); }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1SetRaknetId)(JNIEnv *e, jclass c, jlong p, jobject o, jint slot, jobject id, jint a, jint b) { }
JNIEXPORT jboolean JNICALL JNI(MobilePlatformInterface_1IsAllPlayerConnect)(JNIEnv *e, jclass c, jlong p, jobject o) { return core.all_connected || core.forward_count == 0; }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1SetReplaySpeed)(JNIEnv *e, jclass c, jlong p, jobject o, jint s) { core.replay_speed = s; }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1ResetReplayChunk)(JNIEnv *e, jclass c, jlong p, jobject o) { core.replay_chunks = 0; }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1AddReplayChunk)(JNIEnv *e, jclass c, jlong p, jobject o, jint n, jint fc, jint bc, jint cc, jint fb, jbyteArray body, jint x, jint y) { core.replay_chunks++; }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1AmendMissingReplay)(JNIEnv *e, jclass c, jlong p, jobject o, jint start) { }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1ClearPairedInput)(JNIEnv *e, jclass c, jlong p, jobject o) { memset(core.input, 0, sizeof core.input); }
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1SetCpuSpeed)(JNIEnv *e, jclass c, jlong p, jobject o, jint s) { core.cpu_speed = s; }
/* pauses input for `frames` updates, then calls Native.onPauseInputCallBack(type, param) */
JNIEXPORT void JNICALL JNI(MobilePlatformInterface_1PauseInputAndCallBack)(JNIEnv *e, jclass c, jlong p, jobject o, jint frames, jint type, jint param) {
    core.pause_frames = frames > 0 ? frames : 1; core.pause_type = type; core.pause_param = param;
}

/* ---------- FBAInterface ---------- */
JNIEXPORT void JNICALL JNI(delete_1FBAInterface)(JNIEnv *e, jclass c, jlong p) { }
JNIEXPORT jlong JNICALL JNI(FBAInterface_1Instance)(JNIEnv *e, jclass c) { return (jlong)(intptr_t)&core.fba_inited; }
JNIEXPORT jboolean JNICALL JNI(FBAInterface_1Initialize)(JNIEnv *e, jclass c, jlong p, jobject o, jstring dir) {
    jstr(e, dir, core.resource_dir, sizeof core.resource_dir); core.fba_inited = 1; return JNI_TRUE;
}
JNIEXPORT jboolean JNICALL JNI(FBAInterface_1Inited)(JNIEnv *e, jclass c, jlong p, jobject o) { return core.fba_inited; }
JNIEXPORT void JNICALL JNI(FBAInterface_1Shutdown)(JNIEnv *e, jclass c, jlong p, jobject o) { core.fba_inited = 0; core.loaded = 0; }

JNIEXPORT jboolean JNICALL JNI(FBAInterface_1LoadGame)(JNIEnv *e, jclass c, jlong p, jobject o, jstring name, jstring ips) {
    char game[256], path[1400];
    jstr(e, name, game, sizeof game);
    if (!core.fba_inited || !game[0]) return JNI_FALSE;
    snprintf(path, sizeof path, "%sroms/%s.zip", core.resource_dir, game);
    FILE *f = fopen(path, "rb");
    if (!f) return JNI_FALSE;
    uint32_t h = 2166136261u; int ch;          /* FNV-1a of the ROM file picks the picture's colours */
    while ((ch = fgetc(f)) != EOF) h = (h ^ (uint32_t)ch) * 16777619u;
    fclose(f);
    snprintf(core.game, sizeof core.game, "%s", game);
    jstr(e, ips, core.ips, sizeof core.ips);
    core.seed = h; core.frame = 0; core.phase = 0; core.loaded = 1;
    memset(core.input, 0, sizeof core.input);
    for (int i = 0; i < SLOTS; i++) { core.box_x[i] = 40 + i * 70; core.box_y[i] = H / 2; }
    return JNI_TRUE;
}
JNIEXPORT void JNICALL JNI(FBAInterface_1UnLoadGame)(JNIEnv *e, jclass c, jlong p, jobject o) { core.loaded = 0; core.game[0] = 0; }
JNIEXPORT void JNICALL JNI(FBAInterface_1EmuEnd)(JNIEnv *e, jclass c, jlong p, jobject o) { core.loaded = 0; }
JNIEXPORT void JNICALL JNI(FBAInterface_1SetInput)(JNIEnv *e, jclass c, jlong p, jobject o, jint in) { core.input[0] = in; }
JNIEXPORT void JNICALL JNI(FBAInterface_1SetInput2P)(JNIEnv *e, jclass c, jlong p, jobject o, jint in) { core.input[1] = in; }
JNIEXPORT void JNICALL JNI(FBAInterface_1SetInputSlot)(JNIEnv *e, jclass c, jlong p, jobject o, jint in, jint slot) {
    if (slot >= 0 && slot < SLOTS) core.input[slot] = in;
}
JNIEXPORT jint JNICALL JNI(FBAInterface_1CheatEnable)(JNIEnv *e, jclass c, jlong p, jobject o, jint idx, jint flag) {
    if (idx < 0 || idx >= 64) return 0;
    core.cheats[idx] = flag; return 1;
}
JNIEXPORT void JNICALL JNI(FBAInterface_1SendStringData)(JNIEnv *e, jclass c, jlong p, jobject o, jint from, jbyteArray data) { }
JNIEXPORT void JNICALL JNI(FBAInterface_1SetEmuState)(JNIEnv *e, jclass c, jlong p, jobject o, jint s, jint a, jint b) {
    core.emu_state[0] = s; core.emu_state[1] = a; core.emu_state[2] = b;
}

static uint16_t rgb565(uint32_t rgb) { return (uint16_t)(((rgb >> 8) & 0xf800) | ((rgb >> 5) & 0x07e0) | ((rgb >> 3) & 0x1f)); }

static void draw(void) {
    uint16_t bg = rgb565(core.seed & 0x3f3f3f);
    uint16_t band = rgb565((core.seed >> 8) | 0x404040);
    for (int y = 0; y < H; y++)
        for (int x = 0; x < W; x++)
            core.screen[y * W + x] = ((x + core.frame) / 16 + y / 16) % 2 ? bg : band;
    static const uint32_t colours[SLOTS] = {0xff3030, 0x30a0ff, 0x30ff60, 0xffe030};
    for (int i = 0; i < SLOTS; i++)
        for (int y = core.box_y[i]; y < core.box_y[i] + 12 && y < H; y++)
            for (int x = core.box_x[i]; x < core.box_x[i] + 12 && x < W; x++)
                core.screen[y * W + x] = rgb565(colours[i]);
}

static void step_audio(void) {
    int any = core.input[0] | core.input[1] | core.input[2] | core.input[3];
    double hz = any ? 660.0 : 440.0;
    for (int i = 0; i < AUDIO_SAMPLES; i++, core.phase++) {
        int16_t v = (int16_t)(sin(2 * M_PI * hz * core.phase / RATE) * 3000);
        core.audio[2 * i] = core.audio[2 * i + 1] = v;
    }
}

JNIEXPORT void JNICALL JNI(FBAInterface_1Update)(JNIEnv *e, jclass c, jlong p, jobject o) {
    if (!core.loaded) return;
    core.frame++;
    if (core.pause_frames > 0) {
        if (--core.pause_frames == 0 && native_class) {
            jmethodID cb = (*e)->GetStaticMethodID(e, native_class, "onPauseInputCallBack", "(II)V");
            if (cb) (*e)->CallStaticVoidMethod(e, native_class, cb, core.pause_type, core.pause_param);
        }
    } else {
        for (int i = 0; i < SLOTS; i++) {          /* bits 4..7: up, down, left, right */
            int in = core.input[i];
            if (in & (1 << 4)) core.box_y[i] = core.box_y[i] > 0 ? core.box_y[i] - 2 : 0;
            if (in & (1 << 5)) core.box_y[i] = core.box_y[i] < H - 12 ? core.box_y[i] + 2 : H - 12;
            if (in & (1 << 6)) core.box_x[i] = core.box_x[i] > 0 ? core.box_x[i] - 2 : 0;
            if (in & (1 << 7)) core.box_x[i] = core.box_x[i] < W - 12 ? core.box_x[i] + 2 : W - 12;
        }
    }
    draw();
    step_audio();
}
JNIEXPORT void JNICALL JNI(FBAInterface_1FillTexture)(JNIEnv *e, jclass c, jlong p, jobject o, jint colour) {
    uint16_t v = rgb565((uint32_t)colour);
    for (int i = 0; i < W * H; i++) core.screen[i] = v;
}
JNIEXPORT jint JNICALL JNI(FBAInterface_1GetAudioBufferSize)(JNIEnv *e, jclass c, jlong p, jobject o) { return AUDIO_BYTES; }
JNIEXPORT void JNICALL JNI(FBAInterface_1GetAudioBuffer)(JNIEnv *e, jclass c, jlong p, jobject o, jbyteArray buf) {
    if (!buf) return;
    jsize n = (*e)->GetArrayLength(e, buf);
    (*e)->SetByteArrayRegion(e, buf, 0, n < AUDIO_BYTES ? n : AUDIO_BYTES, (const jbyte *)core.audio);
}
JNIEXPORT jint JNICALL JNI(FBAInterface_1GetVideoWidth)(JNIEnv *e, jclass c, jlong p, jobject o) { return W; }
JNIEXPORT jint JNICALL JNI(FBAInterface_1GetVideoHeight)(JNIEnv *e, jclass c, jlong p, jobject o) { return H; }
JNIEXPORT jint JNICALL JNI(FBAInterface_1GetVideoPitch)(JNIEnv *e, jclass c, jlong p, jobject o) { return W * 2; }
JNIEXPORT jint JNICALL JNI(FBAInterface_1GetVideoPixelFormat)(JNIEnv *e, jclass c, jlong p, jobject o) { return 1; /* PF_RGB565 */ }
JNIEXPORT jint JNICALL JNI(FBAInterface_1GetRotation)(JNIEnv *e, jclass c, jlong p, jobject o) { return core.rotation; }

/* state file: magic, game name, frame, boxes, inputs, audio phase */
#define MAGIC "MPSTATE1"
JNIEXPORT jboolean JNICALL JNI(FBAInterface_1StateSaveToFile)(JNIEnv *e, jclass c, jlong p, jobject o, jstring path) {
    char fn[1400]; jstr(e, path, fn, sizeof fn);
    if (!core.loaded) return JNI_FALSE;
    FILE *f = fopen(fn, "wb");
    if (!f) return JNI_FALSE;
    fwrite(MAGIC, 1, 8, f); fwrite(core.game, 1, sizeof core.game, f);
    fwrite(&core.frame, sizeof core.frame, 1, f); fwrite(core.box_x, sizeof core.box_x, 1, f);
    fwrite(core.box_y, sizeof core.box_y, 1, f); fwrite(core.input, sizeof core.input, 1, f);
    fwrite(&core.phase, sizeof core.phase, 1, f);
    return fclose(f) == 0;
}
JNIEXPORT jboolean JNICALL JNI(FBAInterface_1StateLoadFromFile)(JNIEnv *e, jclass c, jlong p, jobject o, jstring path) {
    char fn[1400], magic[8], game[256]; jstr(e, path, fn, sizeof fn);
    uint32_t frame, phase; int bx[SLOTS], by[SLOTS], in[SLOTS];
    if (!core.loaded) return JNI_FALSE;
    FILE *f = fopen(fn, "rb");
    if (!f) return JNI_FALSE;
    int ok = fread(magic, 1, 8, f) == 8 && memcmp(magic, MAGIC, 8) == 0
        && fread(game, 1, sizeof game, f) == sizeof game && strncmp(game, core.game, sizeof game) == 0
        && fread(&frame, sizeof frame, 1, f) == 1 && fread(bx, sizeof bx, 1, f) == 1
        && fread(by, sizeof by, 1, f) == 1 && fread(in, sizeof in, 1, f) == 1 && fread(&phase, sizeof phase, 1, f) == 1;
    fclose(f);
    if (!ok) return JNI_FALSE;
    core.frame = frame; core.phase = phase;
    memcpy(core.box_x, bx, sizeof bx); memcpy(core.box_y, by, sizeof by); memcpy(core.input, in, sizeof in);
    draw();
    return JNI_TRUE;
}

/* screenshot: <path>.png, 8-bit RGB, stored (uncompressed) deflate blocks */
static uint32_t crc_table[256];
static uint32_t crc(uint32_t c, const uint8_t *b, size_t n) {
    if (!crc_table[1]) for (uint32_t i = 0; i < 256; i++) { uint32_t v = i; for (int k = 0; k < 8; k++) v = v & 1 ? 0xedb88320u ^ (v >> 1) : v >> 1; crc_table[i] = v; }
    c ^= 0xffffffffu;
    while (n--) c = crc_table[(c ^ *b++) & 0xff] ^ (c >> 8);
    return c ^ 0xffffffffu;
}
static void be32(uint8_t *p, uint32_t v) { p[0] = v >> 24; p[1] = v >> 16; p[2] = v >> 8; p[3] = v; }
static void chunk(FILE *f, const char *type, const uint8_t *data, uint32_t n) {
    uint8_t h[8]; be32(h, n); memcpy(h + 4, type, 4); fwrite(h, 1, 8, f);
    if (n) fwrite(data, 1, n, f);
    uint32_t c = crc(crc(0, (const uint8_t *)type, 4), data, n); uint8_t t[4]; be32(t, c); fwrite(t, 1, 4, f);
}
JNIEXPORT jboolean JNICALL JNI(FBAInterface_1SaveScreenShotToFile)(JNIEnv *e, jclass c, jlong p, jobject o, jstring path) {
    char fn[1400], base[1390]; jstr(e, path, base, sizeof base);
    if (!core.loaded) return JNI_FALSE;
    snprintf(fn, sizeof fn, "%s.png", base);
    size_t row = 1 + W * 3, raw_n = row * H, blocks = (raw_n + 65534) / 65535;
    uint8_t *raw = malloc(raw_n), *z = malloc(2 + raw_n + blocks * 5 + 4);
    for (int y = 0; y < H; y++) {
        uint8_t *r = raw + y * row; r[0] = 0;
        for (int x = 0; x < W; x++) {
            uint16_t v = core.screen[y * W + x];
            r[1 + x * 3] = (v >> 8) & 0xf8; r[2 + x * 3] = (v >> 3) & 0xfc; r[3 + x * 3] = (v << 3) & 0xf8;
        }
    }
    size_t zn = 0, left = raw_n, off = 0; uint32_t a = 1, b = 0;
    z[zn++] = 0x78; z[zn++] = 0x01;
    while (left) {
        uint16_t len = left > 65535 ? 65535 : (uint16_t)left;
        z[zn++] = left == len; z[zn++] = len & 0xff; z[zn++] = len >> 8; z[zn++] = ~len & 0xff; z[zn++] = (~len >> 8) & 0xff;
        memcpy(z + zn, raw + off, len); zn += len; off += len; left -= len;
    }
    for (size_t i = 0; i < raw_n; i++) { a = (a + raw[i]) % 65521; b = (b + a) % 65521; }
    be32(z + zn, (b << 16) | a); zn += 4;
    FILE *f = fopen(fn, "wb");
    int ok = f != NULL;
    if (f) {
        static const uint8_t sig[8] = {0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
        uint8_t ihdr[13]; be32(ihdr, W); be32(ihdr + 4, H); ihdr[8] = 8; ihdr[9] = 2; ihdr[10] = ihdr[11] = ihdr[12] = 0;
        fwrite(sig, 1, 8, f); chunk(f, "IHDR", ihdr, 13); chunk(f, "IDAT", z, (uint32_t)zn); chunk(f, "IEND", NULL, 0);
        ok = fclose(f) == 0;
    }
    free(raw); free(z);
    return ok;
}

/* ---------- com.rennerel.jnicallback.Native ---------- */
JNIEXPORT void JNICALL Java_com_rennerel_jnicallback_Native_nativeInitilize(JNIEnv *e, jobject self) {
    jclass cls = (*e)->GetObjectClass(e, self);
    if (!native_class) native_class = (*e)->NewGlobalRef(e, cls);
    jfieldID fid = (*e)->GetStaticFieldID(e, cls, "mScreenBuff", "Ljava/nio/ByteBuffer;");
    if (fid) (*e)->SetStaticObjectField(e, cls, fid, (*e)->NewDirectByteBuffer(e, core.screen, sizeof core.screen));
}
