/*
 * Stand-in for the native library "server-entrance" that constants/URLConstants loads. Its getters
 * hand out the server addresses that the settings MIRIVEX_SERVER (API and test entrance) and
 * MIRIVEX_UPLOAD (upload server, plain http: URLConstants turns it into https) name on this
 * machine; unset, they point at the stand-in backend in stubs/server on this machine.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name, const char *fallback) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value && *value ? value : fallback);
}

#define GETTER(method, name, fallback) \
    JNIEXPORT jstring JNICALL Java_com_mirivex_app_xiaoyang_constants_URLConstants_##method( \
            JNIEnv *env, jclass cls) { return setting(env, name, fallback); }

GETTER(getApServerEntrance, "MIRIVEX_SERVER", "https://127.0.0.1:8443")
GETTER(getTestServerEntrance, "MIRIVEX_SERVER", "https://127.0.0.1:8443")
GETTER(getApUploadFile, "MIRIVEX_UPLOAD", "http://127.0.0.1:8443")
GETTER(getTestUploadFile, "MIRIVEX_UPLOAD", "http://127.0.0.1:8443")
