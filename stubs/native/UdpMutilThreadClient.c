/*
 * Stand-in for the dash camera SDK's native UDP client libUdpMutilThreadClient.so, the JNI side of
 * com.socket.support.UdpClientMutilThread. init(ip) keeps the camera's address; start() opens a UDP
 * socket, asks the camera for its live picture (one datagram to the camera's UDP port 9003) and
 * hands every datagram that comes back, one frame each, to the object's callBack(byte[], int) on a
 * receiving thread of its own; stop() ends that thread; release() also forgets the object.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <pthread.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define CAMERA_UDP_PORT 9003
#define MAX_FRAME 65536

static JavaVM *vm;
static jobject client;
static char ip[64];
static int sock = -1;
static volatile int running;
static pthread_t receiver;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void *receive(void *arg) {
    (void) arg;
    JNIEnv *env;
    if ((*vm)->AttachCurrentThread(vm, (void **) &env, NULL) != 0) return NULL;
    jclass cls = (*env)->GetObjectClass(env, client);
    jmethodID callBack = (*env)->GetMethodID(env, cls, "callBack", "([BI)V");
    static unsigned char buf[MAX_FRAME];
    while (running) {
        ssize_t n = recv(sock, buf, sizeof buf, 0);
        if (n <= 0) continue; /* the receive timeout lets stop() end the loop */
        jbyteArray data = (*env)->NewByteArray(env, (jsize) n);
        (*env)->SetByteArrayRegion(env, data, 0, (jsize) n, (const jbyte *) buf);
        (*env)->CallVoidMethod(env, client, callBack, data, (jint) n);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
        (*env)->DeleteLocalRef(env, data);
    }
    (*env)->DeleteLocalRef(env, cls);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void stop_receiving(void) {
    if (!running) return;
    running = 0;
    pthread_join(receiver, NULL);
    close(sock);
    sock = -1;
}

JNIEXPORT void JNICALL Java_com_socket_support_UdpClientMutilThread_init(JNIEnv *env, jobject self, jstring host) {
    pthread_mutex_lock(&lock);
    stop_receiving(); /* a new init while playing starts over with this object */
    (*env)->GetJavaVM(env, &vm);
    if (client) (*env)->DeleteGlobalRef(env, client);
    client = (*env)->NewGlobalRef(env, self);
    const char *s = (*env)->GetStringUTFChars(env, host, NULL);
    strncpy(ip, s, sizeof ip - 1);
    (*env)->ReleaseStringUTFChars(env, host, s);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_socket_support_UdpClientMutilThread_start(JNIEnv *env, jobject self) {
    (void) env; (void) self;
    pthread_mutex_lock(&lock);
    if (!running && client) {
        sock = socket(AF_INET, SOCK_DGRAM, 0);
        struct timeval timeout = {0, 200000};
        setsockopt(sock, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof timeout);
        struct sockaddr_in camera = {0};
        camera.sin_family = AF_INET;
        camera.sin_port = htons(CAMERA_UDP_PORT);
        if (sock >= 0 && inet_pton(AF_INET, ip, &camera.sin_addr) == 1
                && sendto(sock, "play", 4, 0, (struct sockaddr *) &camera, sizeof camera) == 4) {
            running = 1;
            pthread_create(&receiver, NULL, receive, NULL);
        } else if (sock >= 0) {
            close(sock);
            sock = -1;
        }
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_socket_support_UdpClientMutilThread_stop(JNIEnv *env, jobject self) {
    (void) env; (void) self;
    pthread_mutex_lock(&lock);
    stop_receiving();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_socket_support_UdpClientMutilThread_release(JNIEnv *env, jobject self) {
    (void) self;
    pthread_mutex_lock(&lock);
    stop_receiving();
    if (client) (*env)->DeleteGlobalRef(env, client);
    client = NULL;
    pthread_mutex_unlock(&lock);
}
