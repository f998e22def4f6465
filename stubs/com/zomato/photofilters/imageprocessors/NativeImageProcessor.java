/*
 * Stand-in for the photo-filter library's JNI bridge; the pixel work is in stubs/NativeImageProcessor.c,
 * built into libNativeImageProcessor, which the app loads itself.
 */
package com.zomato.photofilters.imageprocessors;

public final class NativeImageProcessor {
    private NativeImageProcessor() { }

    public static native int[] doBrightness(int[] pixels, int value, int width, int height);

    public static native int[] doContrast(int[] pixels, float value, int width, int height);

    public static native int[] doSaturation(int[] pixels, float level, int width, int height);

    public static native int[] doColorOverlay(int[] pixels, int depth, float red, float green, float blue, int width, int height);
}
