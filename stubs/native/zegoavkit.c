/*
 * Stand-in for the Zego live engine's native library libzegoavkit.so (not available), loaded by
 * com.zego.zegoavkit2.ZegoAVKitJNI. It implements the JNI methods the rescue call uses. It keeps
 * the engine state it is given (init, channel, published stream, played streams, device switches)
 * and reports results through the same Java callbacks the engine uses: loginChannel ->
 * onLoginChannel, startPublishWithTitle -> onPublishStateUpdate, startPlayStream ->
 * onPlayStateUpdate. No media is captured, sent or rendered. Calls made out of order (publish or
 * play before login, anything before init) fail as the engine's do.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libzegoavkit.so zegoavkit.c
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define MAX_ID 256
#define MAX_PLAY 3

static int g_inited = 0;
static int g_test_env = 0;
static char g_channel[MAX_ID];
static char g_publishing[MAX_ID];
static char g_playing[MAX_PLAY][MAX_ID];
static int g_camera = 0, g_mic = 0, g_torch = 0, g_speaker = 1, g_builtin_speaker = 0, g_front = 1, g_preview = 0;

#define JNIFN(ret, name) JNIEXPORT ret JNICALL Java_com_zego_zegoavkit2_ZegoAVKitJNI_##name

static void copy_jstring(JNIEnv *env, jstring s, char *out) {
    out[0] = 0;
    if (s == NULL) return;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    strncpy(out, c, MAX_ID - 1);
    out[MAX_ID - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, s, c);
}

static void call_void(JNIEnv *env, jobject thiz, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    if (m == NULL) return;
    va_list args;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, thiz, m, args);
    va_end(args);
}

JNIFN(void, logVNotice)(JNIEnv *env, jclass cls, jstring info) {
    char buf[MAX_ID];
    copy_jstring(env, info, buf);
    fprintf(stderr, "[zegoavkit stand-in] %s\n", buf);
}

JNIFN(jboolean, setLogLevel)(JNIEnv *env, jobject thiz, jint level, jstring dir, jobject ctx) { return JNI_TRUE; }

JNIFN(void, setTestEnv)(JNIEnv *env, jobject thiz, jboolean test) { g_test_env = test; }

JNIFN(jstring, version)(JNIEnv *env, jobject thiz) { return (*env)->NewStringUTF(env, "stand-in"); }

JNIFN(jboolean, initAVKit)(JNIEnv *env, jobject thiz, jint appId, jbyteArray sign, jobject ctx) {
    if (ctx == NULL) return JNI_FALSE;
    g_inited = 1;
    return JNI_TRUE;
}

JNIFN(jboolean, unInitAVKit)(JNIEnv *env, jobject thiz) {
    g_inited = 0;
    g_channel[0] = 0;
    g_publishing[0] = 0;
    memset(g_playing, 0, sizeof(g_playing));
    return JNI_TRUE;
}

JNIFN(jboolean, loginChannel)(JNIEnv *env, jobject thiz, jstring roomId, jstring userId, jstring userName, jint role) {
    if (!g_inited) return JNI_FALSE;
    copy_jstring(env, roomId, g_channel);
    call_void(env, thiz, "onLoginChannel", "(Ljava/lang/String;I)V", roomId, (jint) 0);
    return JNI_TRUE;
}

JNIFN(jboolean, logoutChannel)(JNIEnv *env, jobject thiz) {
    g_channel[0] = 0;
    g_publishing[0] = 0;
    memset(g_playing, 0, sizeof(g_playing));
    return JNI_TRUE;
}

JNIFN(jboolean, startPublishWithTitle)(JNIEnv *env, jobject thiz, jstring publishId, jstring title) {
    if (!g_inited || g_channel[0] == 0 || publishId == NULL) return JNI_FALSE;
    copy_jstring(env, publishId, g_publishing);
    jstring empty = (*env)->NewStringUTF(env, "");
    call_void(env, thiz, "onPublishStateUpdate",
              "(ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;[Ljava/lang/String;)V",
              (jint) 0, publishId, empty, (jstring) NULL, (jobjectArray) NULL, (jobjectArray) NULL, (jobjectArray) NULL);
    return JNI_TRUE;
}

JNIFN(jboolean, stopPublish)(JNIEnv *env, jobject thiz, jint flag, jstring info) {
    g_publishing[0] = 0;
    return JNI_TRUE;
}

JNIFN(jboolean, startPlayStream)(JNIEnv *env, jobject thiz, jstring streamId, jint index) {
    if (!g_inited || g_channel[0] == 0 || streamId == NULL || index < 0 || index >= MAX_PLAY) return JNI_FALSE;
    copy_jstring(env, streamId, g_playing[index]);
    jstring empty = (*env)->NewStringUTF(env, "");
    call_void(env, thiz, "onPlayStateUpdate", "(ILjava/lang/String;Ljava/lang/String;)V", (jint) 0, streamId, empty);
    return JNI_TRUE;
}

JNIFN(jboolean, stopPlayStream)(JNIEnv *env, jobject thiz, jstring streamId) {
    char id[MAX_ID];
    copy_jstring(env, streamId, id);
    for (int i = 0; i < MAX_PLAY; i++) {
        if (strcmp(g_playing[i], id) == 0) g_playing[i][0] = 0;
    }
    return JNI_TRUE;
}

JNIFN(jint, activateAudioPlayStream)(JNIEnv *env, jobject thiz, jint index, jboolean active) {
    return (index >= 0 && index < MAX_PLAY && g_playing[index][0]) ? 0 : -1;
}

JNIFN(jboolean, setRemoteView)(JNIEnv *env, jobject thiz, jint index, jobject view) { return index >= 0 && index < MAX_PLAY; }
JNIFN(jboolean, setRemoteViewMode)(JNIEnv *env, jobject thiz, jint index, jint mode) { return index >= 0 && index < MAX_PLAY; }
JNIFN(jboolean, setLocalView)(JNIEnv *env, jobject thiz, jobject view) { return JNI_TRUE; }
JNIFN(jboolean, setLocalViewMode)(JNIEnv *env, jobject thiz, jint mode) { return JNI_TRUE; }
JNIFN(jboolean, startPreview)(JNIEnv *env, jobject thiz) { g_preview = 1; return g_inited ? JNI_TRUE : JNI_FALSE; }
JNIFN(jboolean, stopPreview)(JNIEnv *env, jobject thiz) { g_preview = 0; return JNI_TRUE; }
JNIFN(jboolean, setFrontCam)(JNIEnv *env, jobject thiz, jboolean front) { g_front = front; return JNI_TRUE; }
JNIFN(jboolean, enableCamera)(JNIEnv *env, jobject thiz, jboolean e) { g_camera = e; return JNI_TRUE; }
JNIFN(jboolean, enableMic)(JNIEnv *env, jobject thiz, jboolean e) { g_mic = e; return JNI_TRUE; }
JNIFN(jboolean, enableTorch)(JNIEnv *env, jobject thiz, jboolean e) { g_torch = e; return JNI_TRUE; }
JNIFN(jboolean, enableSpeaker)(JNIEnv *env, jobject thiz, jboolean e) { g_speaker = e; return JNI_TRUE; }
JNIFN(jboolean, setBuiltInSpeakerOn)(JNIEnv *env, jobject thiz, jboolean on) { g_builtin_speaker = on; return JNI_TRUE; }
JNIFN(jboolean, setAppOrientation)(JNIEnv *env, jobject thiz, jint rotation) { return JNI_TRUE; }
JNIFN(void, setAudioDeviceMode)(JNIEnv *env, jclass cls, jint mode) { }
JNIFN(jboolean, setVideoBitrate)(JNIEnv *env, jobject thiz, jint bitrate) { return bitrate > 0; }
JNIFN(jboolean, setVideoFPS)(JNIEnv *env, jobject thiz, jint fps) { return fps > 0; }
JNIFN(jboolean, setVideoCaptureResolution)(JNIEnv *env, jobject thiz, jint w, jint h) { return w > 0 && h > 0; }
JNIFN(jboolean, setVideoEncodeResolution)(JNIEnv *env, jobject thiz, jint w, jint h) { return w > 0 && h > 0; }
