/*
 * Sets up EGL by hand: the display, an RGBA8888 config that can render ES 2 into a pbuffer, a
 * context, and a pbuffer exactly the bitmap's size, made current on this thread. The source is
 * uploaded as a texture, the filter draws it over the whole surface, and glReadPixels copies the
 * frame into a new ARGB_8888 bitmap. The finally block unbinds and destroys the surface, context
 * and display whether or not rendering succeeded.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Renders a bitmap through a GL filter offscreen, on the calling thread, and reads the result
 * back into a new bitmap of the same size.
 */
public class FilterRenderer {
    /**
     * The four corners of the surface in clip space, paired in order with TEXTURE: (-1,-1) gets
     * texture coordinate (0,0), and (1,1) gets (1,1).
     */
    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public static Bitmap render(Bitmap source, GlFilter filter) {
        int width = source.getWidth();
        int height = source.getHeight();
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(display, version, 0, version, 1);
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(display, new int[] {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE}, 0, configs, 0, 1, count, 0);
        EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[] {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[] {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        // GL calls go to the context current on this thread, so everything below must run on this
        // thread.
        EGL14.eglMakeCurrent(display, surface, surface, context);
        try {
            int[] texture = new int[1];
            GLES20.glGenTextures(1, texture, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Clamping keeps samples that fall outside the picture, such as a convolution's
            // neighbours at the border, on the edge pixels.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, source, 0);

            filter.setup();
            // Called after setup, so the filter's uniforms exist when the size is sent.
            filter.setSize(width, height);
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            // Cleared to transparent, so no stale pixels remain where the filter draws nothing.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            filter.draw(texture[0], floats(CUBE), floats(TEXTURE));

            // Row 0 of the read-back is the bottom of the framebuffer, where texture row 0 (the
            // top of the picture) was drawn, so the result comes out upright.
            ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
            // Four bytes per pixel: 1000 by 800 px needs 3,200,000 bytes, and the RGBA byte order
            // matches how ARGB_8888 stores its pixels.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // copyPixelsFromBuffer reads from the buffer's current position, so the position goes
            // back to 0.
            pixels.rewind();
            result.copyPixelsFromBuffer(pixels);
            filter.destroy();
            GLES20.glDeleteTextures(1, texture, 0);
            return result;
        } finally {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, surface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglTerminate(display);
        }
    }

    private static FloatBuffer floats(float[] values) {
        // Direct and in native order because GL reads this memory itself; 8 floats take 32 bytes,
        // and the position is reset so reading starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
