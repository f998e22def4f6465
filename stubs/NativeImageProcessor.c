/*
 * Stand-in for the photo-filter library's native part (libNativeImageProcessor): the per-pixel
 * work of the filters in com.zomato.photofilters, on ARGB ints, alpha kept.
 */
#include <jni.h>

#define NATIVE(name) Java_com_zomato_photofilters_imageprocessors_NativeImageProcessor_##name

enum { BRIGHTNESS, CONTRAST, SATURATION, OVERLAY };

static int clamp(float v) {
    return v < 0 ? 0 : v > 255 ? 255 : (int) (v + 0.5f);
}

static jintArray process(JNIEnv *env, jintArray pixels, int kind, float a, float r, float g, float b) {
    jsize count = (*env)->GetArrayLength(env, pixels);
    jint *p = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (jsize i = 0; i < count; i++) {
        float c[3] = { (p[i] >> 16) & 0xff, (p[i] >> 8) & 0xff, p[i] & 0xff };
        float tint[3] = { r, g, b };
        float grey = 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2];
        for (int k = 0; k < 3; k++) {
            switch (kind) {
                case BRIGHTNESS: c[k] += a; break;
                case CONTRAST:   c[k] = (c[k] - 128) * a + 128; break;
                case SATURATION: c[k] = grey + (c[k] - grey) * a; break;
                case OVERLAY:    c[k] += a * tint[k]; break;
            }
        }
        p[i] = (p[i] & 0xff000000) | (clamp(c[0]) << 16) | (clamp(c[1]) << 8) | clamp(c[2]);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, p, 0);
    return pixels;
}

JNIEXPORT jintArray JNICALL NATIVE(doBrightness)(JNIEnv *env, jclass cls, jintArray pixels, jint value, jint width, jint height) {
    return process(env, pixels, BRIGHTNESS, value, 0, 0, 0);
}

JNIEXPORT jintArray JNICALL NATIVE(doContrast)(JNIEnv *env, jclass cls, jintArray pixels, jfloat value, jint width, jint height) {
    return process(env, pixels, CONTRAST, value, 0, 0, 0);
}

JNIEXPORT jintArray JNICALL NATIVE(doSaturation)(JNIEnv *env, jclass cls, jintArray pixels, jfloat level, jint width, jint height) {
    return process(env, pixels, SATURATION, level, 0, 0, 0);
}

JNIEXPORT jintArray JNICALL NATIVE(doColorOverlay)(JNIEnv *env, jclass cls, jintArray pixels, jint depth, jfloat red, jfloat green, jfloat blue, jint width, jint height) {
    return process(env, pixels, OVERLAY, depth, red, green, blue);
}
