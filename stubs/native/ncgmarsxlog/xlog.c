/* Stand-in for the vendor native logger libncgmarsxlog: the JNI side of com.tencent.ncgmars.xlog.Xlog.
   Appends "time level tag: msg" lines to one plain file; no compression or encryption. */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <time.h>
#include <pthread.h>

static FILE *out;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT void JNICALL Java_com_tencent_ncgmars_xlog_Xlog_appenderOpen(JNIEnv *env, jclass c, jstring dir, jstring prefix, jstring name) {
    const char *d = (*env)->GetStringUTFChars(env, dir, 0);
    const char *p = (*env)->GetStringUTFChars(env, prefix, 0);
    const char *n = (*env)->GetStringUTFChars(env, name, 0);
    char path[4096];
    snprintf(path, sizeof path, "%s/%s_%s.xlog", d, p, n);
    pthread_mutex_lock(&lock);
    if (out) fclose(out);
    out = fopen(path, "a");
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, dir, d);
    (*env)->ReleaseStringUTFChars(env, prefix, p);
    (*env)->ReleaseStringUTFChars(env, name, n);
}

JNIEXPORT void JNICALL Java_com_tencent_ncgmars_xlog_Xlog_logWrite(JNIEnv *env, jclass c, jint level, jstring tag, jstring msg) {
    static const char *names = "VDIWEF";
    const char *t = tag ? (*env)->GetStringUTFChars(env, tag, 0) : "";
    const char *m = msg ? (*env)->GetStringUTFChars(env, msg, 0) : "";
    pthread_mutex_lock(&lock);
    if (out) fprintf(out, "%ld %c %s: %s\n", (long) time(0), level >= 0 && level < 6 ? names[level] : '?', t, m);
    pthread_mutex_unlock(&lock);
    if (tag) (*env)->ReleaseStringUTFChars(env, tag, t);
    if (msg) (*env)->ReleaseStringUTFChars(env, msg, m);
}

JNIEXPORT void JNICALL Java_com_tencent_ncgmars_xlog_Xlog_nativeFlush(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&lock);
    if (out) fflush(out);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_tencent_ncgmars_xlog_Xlog_nativeClose(JNIEnv *env, jclass c) {
    pthread_mutex_lock(&lock);
    if (out) fclose(out);
    out = 0;
    pthread_mutex_unlock(&lock);
}
