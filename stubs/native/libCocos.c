/*
 * Stand-in for libCocos.so, the cocos2d-x engine and the game's native code (not part of this
 * project). It defines the natives of cn.uc.gamesdk.jni.JniCallback, each writing one line, its
 * name and arguments, to stderr.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *name, jint code, jstring data)
{
    const char *text = data ? (*env)->GetStringUTFChars(env, data, NULL) : NULL;
    fprintf(stderr, "libCocos: %s(%d, %s)\n", name, (int) code, text ? text : "null");
    if (text) {
        (*env)->ReleaseStringUTFChars(env, data, text);
    }
}

#define CALLBACK(NAME) \
    JNIEXPORT void JNICALL Java_cn_uc_gamesdk_jni_JniCallback_##NAME(JNIEnv *env, jclass cls, jint code, jstring data) \
    { \
        report(env, #NAME, code, data); \
    }

CALLBACK(nativeInitResult)
CALLBACK(nativeLoginResult)
CALLBACK(nativeLogout)
CALLBACK(nativeFloatMenu)
CALLBACK(nativePayResult)
CALLBACK(nativeUPointChargeResult)
CALLBACK(nativeUserCenterResult)
CALLBACK(nativeEnterUIResult)
CALLBACK(nativeExitCallback)

JNIEXPORT void JNICALL Java_cn_uc_gamesdk_jni_JniCallback_nativeGameUserLogin(JNIEnv *env, jclass cls, jstring userName, jstring password)
{
    const char *user = userName ? (*env)->GetStringUTFChars(env, userName, NULL) : NULL;
    fprintf(stderr, "libCocos: nativeGameUserLogin(%s, ***)\n", user ? user : "null");
    if (user) {
        (*env)->ReleaseStringUTFChars(env, userName, user);
    }
}
