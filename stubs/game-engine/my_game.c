/*
 * Stand-in for the native library "MyGame" that activity/AudioRecordGame loads: the cocos2d-x
 * engine with the eight-note voice game, which is not rebuilt. The Java side declares no native
 * method; the engine reports the end of a round by calling the Java method
 * com.mirivex.app.xiaoyang.service.ScoreBean.showShareDialog(float) with the score. This library
 * only loads, so that the game screen opens and its score share can be driven.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
