/*
 * Chains a list of GlFilters so each one's output feeds the next. Every filter but the last
 * renders into its own offscreen texture through a framebuffer, and the last draws with the
 * caller's buffers. init sets up each child. setSize creates the n-1 framebuffer/texture pairs and
 * must run before draw does anything. onDestroy deletes those GL objects and destroys the
 * children. The filters list is shared with callers through addFilter and getFilters, and setSize
 * and setIntensity lock on it.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.opengl.GLES20;

import com.rennoto.threedmirroreffect.ImageUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

public class FilterGroup extends GlFilter {
    protected final List<GlFilter> filters;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer textureBuffer;
    private final FloatBuffer flippedTextureBuffer;
    private int[] framebuffers;
    private int[] textures;
    private boolean frozen = false;

    public FilterGroup(List<GlFilter> filters) {
        this.filters = filters;
        float[] baseVertices = VertexCoords.VERTICES;
        // GLES20 attribute pointers read native memory, so the coordinates go into direct,
        // native-order buffers; position(0) rewinds each buffer after put.
        vertexBuffer = ByteBuffer.allocateDirect(baseVertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(baseVertices).position(0);
        float[] baseTexCoords = ImageUtils.baseTexCoords;
        this.textureBuffer = ByteBuffer.allocateDirect(baseTexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(baseTexCoords).position(0);
        MirrorType mirror = MirrorType.NORMAL;
        // A second set of texture coordinates from ImageUtils.getTextureCoords; draw uses it only
        // for the first pass, and only when the filter count is even.
        float[] flippedTexCoords = ImageUtils.getTextureCoords(mirror, false, true);
        this.flippedTextureBuffer = ByteBuffer.allocateDirect(flippedTexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.flippedTextureBuffer.put(flippedTexCoords).position(0);
    }

    private void releaseFramebuffers() {
        // Both arrays are nulled after deletion, so a later call (setSize followed by onDestroy,
        // for example) does not delete the same names twice.
        if (this.textures != null) {
            GLES20.glDeleteTextures(this.textures.length, this.textures, 0);
            this.textures = null;
        }

        if (this.framebuffers != null) {
            GLES20.glDeleteFramebuffers(this.framebuffers.length, this.framebuffers, 0);
            this.framebuffers = null;
        }

    }

    @Override
    public void init() {
        super.init();

        for (int i = 0; i < this.filters.size(); ++i) {
            // setup rather than init, so each child's stored intensity and transform are also
            // queued against its fresh uniform locations.
            this.filters.get(i).setup();
        }

    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // The previous targets were allocated at the old size, so they are freed before new ones
        // are made.
        if (this.framebuffers != null) {
            this.releaseFramebuffers();
        }

        int size = this.filters.size();
        if (size != 0) {
            // n filters need n-1 intermediate targets: with 3 filters, textures 0 and 1 hold the
            // outputs of filters 0 and 1, and filter 2 draws to the caller's target.
            this.framebuffers = new int[size - 1];
            this.textures = new int[size - 1];

            try {
                synchronized (this.filters) {

                    for (int i = 0; i < this.filters.size() - 1; ++i) {
                        this.filters.get(i).setSize(width, height);
                        GLES20.glGenFramebuffers(1, this.framebuffers, i);
                        GLES20.glGenTextures(1, this.textures, i);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textures[i]);
                        // A null data pointer allocates storage only; the contents are undefined
                        // until a pass renders into the texture.
                        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,  GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[i]);
                        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textures[i], 0);
                        // Unbinding here keeps later GL calls from writing into this texture or
                        // framebuffer.
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    }

                }
            } catch (Exception e) {
            }

            // The last filter needs only its size, since it has no framebuffer of its own.
            this.filters.get(this.filters.size() - 1).setSize(width, height);
        }
    }

    @Override
    public void draw(int texId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // This drains the group's own queued actions; each child drains its own queue inside its
        // draw.
        this.runPendingActions();
        if (this.isInitialized() && this.framebuffers != null && this.textures != null && this.filters.size() != 0) {
            int previousTexture = texId;

            for (int i = 0; i < this.filters.size() - 1; ++i) {
                GlFilter filter = this.filters.get(i);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers[i]);
                GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
                // Intermediate passes use the group's own vertexBuffer, not cubeBuffer. With 2 or
                // 4 filters, pass 0 uses flippedTextureBuffer; with 3 filters, every intermediate
                // pass uses textureBuffer.
                filter.draw(previousTexture, this.vertexBuffer, i == 0 && this.filters.size() % 2 == 0 ? this.flippedTextureBuffer : this.textureBuffer);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                // The texture just rendered becomes the next filter's input.
                previousTexture = this.textures[i];
            }

            // Only the last filter gets the caller's cube and texture buffers. After at least one
            // intermediate pass, it draws into framebuffer 0.
            this.filters.get(this.filters.size() - 1).draw(previousTexture, cubeBuffer, textureBuffer);
        }
    }

    public void addFilter(GlFilter filter) {
        this.filters.add(filter);
    }

    @Override
    public void setIntensity(float intensity) {
        // The group records the value but sets no uniform of its own; while frozen is true, the
        // children keep their current intensity.
        this.mixturePercent = intensity;
        if (!this.frozen) {
            try {
                synchronized (this.filters) {
                    for (int i = 0; i < this.filters.size(); ++i) {
                        this.filters.get(i).setIntensity(intensity);
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onDestroy() {
        // The intermediate targets are deleted first, then each non-null child is destroyed, then
        // the parent hook runs.
        this.releaseFramebuffers();

        for (int i = 0; i < this.filters.size(); ++i) {
            if (this.filters.get(i) != null) {
                this.filters.get(i).destroy();
            }
        }

        super.onDestroy();
    }

    public List<GlFilter> getFilters() {
        // This is the live list, so changes a caller makes affect the next setSize and draw.
        return this.filters;
    }
}
