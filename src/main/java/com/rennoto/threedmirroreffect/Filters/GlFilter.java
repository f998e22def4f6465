/*
 * Base GLES 2.0 pass. It compiles a vertex and a fragment shader into a program and looks up the
 * position, texture coordinate, input texture, mixturePercent and transformMatrix locations. draw
 * renders one four-vertex triangle strip that samples one input texture. The uniform setters do
 * not call GL; they queue Runnables that run on the next draw after the program is bound. setup
 * (init, then applyValues) must run on the GL thread before draw renders anything. destroy deletes
 * the program and calls the onDestroy hook. Subclasses extend init, onDraw, onDestroy and the
 * empty setters.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GlFilter {
    private final String vertexShader;
    private final String fragmentShader;
    protected int program;
    protected int textureUniform;
    protected int positionAttrib;
    protected int texCoordAttrib;
    protected int mixturePercentUniform;
    protected int transformUniform;
    /**
     * The default shaders declare no mixturePercent, so its location is -1 and GL ignores the
     * queued update.
     */
    protected float mixturePercent = 1.0F;
    /**
     * The identity 4x4 matrix, so positions pass through unchanged until setTransform is called.
     */
    protected float[] transformMatrix = new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
    protected int width;
    protected int height;
    private boolean initialized;
    /**
     * Pending GL calls. The setUniform helpers append to it under its monitor, and draw runs them
     * in order.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<>();

    public GlFilter() {
        // The default pair passes pixels through unchanged: the vertex shader applies
        // transformMatrix to the position, and the fragment shader samples inputImageTexture at
        // the interpolated coordinate.
        this("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nuniform mat4 transformMatrix;\n\nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
    }

    public GlFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public final void setup() {
        this.init();
        // applyValues runs after init so the re-queued intensity and transform use the locations
        // init just found. Values set before init were queued with locations still 0.
        this.applyValues();
    }

    public void applyValues() {
        this.setIntensity(this.mixturePercent);
        this.setTransform(this.transformMatrix);
    }

    public void init() {
        this.program = ShaderUtil.createProgram(this.vertexShader, this.fragmentShader);
        this.positionAttrib = GLES20.glGetAttribLocation(this.program, "position");
        this.textureUniform = GLES20.glGetUniformLocation(this.program, "inputImageTexture");
        this.texCoordAttrib = GLES20.glGetAttribLocation(this.program, "inputTextureCoordinate");
        // A name the shaders do not declare gives -1, which glUniform calls ignore, so
        // setIntensity and setTransform do nothing harmful on programs that lack these uniforms.
        this.mixturePercentUniform = GLES20.glGetUniformLocation(this.getProgram(), "mixturePercent");
        this.transformUniform = GLES20.glGetUniformLocation(this.getProgram(), "transformMatrix");
        this.initialized = true;
    }

    public final void destroy() {
        // initialized is cleared before the program is deleted, so later draws skip rendering;
        // onDestroy then lets a subclass free its own objects.
        this.initialized = false;
        GLES20.glDeleteProgram(this.program);
        this.onDestroy();
    }

    public void onDestroy() {
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(int texId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The program is bound before pending actions run, because glUniform calls write to the
        // currently bound program.
        GLES20.glUseProgram(this.program);
        this.runPendingActions();
        // A filter that is not initialized still binds the program and drains the queue, but draws
        // nothing.
        if (this.initialized) {
            cubeBuffer.position(0);
            // Positions and texture coordinates both use two floats per vertex. Each buffer is
            // rewound first because the pointer reads from its current position.
            GLES20.glVertexAttribPointer(this.positionAttrib, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
            GLES20.glEnableVertexAttribArray(this.positionAttrib);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(this.texCoordAttrib, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordAttrib);
            // A texId of -1 skips binding an input texture and leaves the current binding in
            // place.
            if (texId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
                GLES20.glUniform1i(this.textureUniform, 0);
            }

            // onDraw runs after the inputs are bound and before the draw call, where a subclass
            // can set extra state for this pass.
            this.onDraw();
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(this.positionAttrib);
            GLES20.glDisableVertexAttribArray(this.texCoordAttrib);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    public void setIntensity(final float intensity) {
        this.mixturePercent = intensity;
        setUniformFloat(this.mixturePercentUniform, this.mixturePercent);
    }

    /**
     * This and the three setters below are empty in the base class, so on a plain GlFilter they do
     * nothing.
     */
    public void setRange(float threshold, float scalePercent, float colorR, float colorG, float colorB) {
    }

    public void setRegion(float param1, float param2, float param3, float param4, float param5) {
    }

    public void setBounds(float param1, float param2, float param3, float param4, float param5) {
    }

    public void setMatrix(float[] matrix) {
    }

    public void setTransform(final float[] matrix) {
        // The array reference is stored, not a copy, and the queued action reads it at draw time,
        // so later edits to the caller's array change what gets sent.
        this.transformMatrix = matrix;
        setUniformMatrix4(this.transformUniform, matrix);
    }

    protected void onDraw() {
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (this.runOnDraw) {
            this.runOnDraw.addLast(runnable);
        }
    }

    protected void setUniformPoint(final int location, final PointF point) {
        this.runOnDraw(new Runnable() {
            public void run() {
                // point.x and point.y are read when the action runs at draw time, not when it is
                // queued.
                GLES20.glUniform2fv(location, 1, new float[]{point.x, point.y}, 0);
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
    }

    protected void setUniformInt(final int location, final int intValue) {
        this.runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniform1i(location, intValue);
            }
        });
    }

    protected void setUniformFloat(final int location, final float floatValue) {
        this.runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniform1f(location, floatValue);
            }
        });
    }

    protected void setUniformVec4(final int location, final float[] floatArray) {
        this.runOnDraw(new Runnable() {
            public void run() {
                // The array is wrapped when the action runs, so its contents at draw time are
                // sent.
                GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(floatArray));
            }
        });
    }

    protected void setUniformVec3(final int location, final float[] floatArray) {
        this.runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(floatArray));
            }
        });
    }

    protected void setUniformMatrix3(final int location, final float[] matrix) {
        this.runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniformMatrix3fv(location, 1, false, matrix, 0);
            }
        });
    }

    protected void setUniformMatrix4(final int location, final float[] matrix) {
        this.runOnDraw(new Runnable() {
            public void run() {
                GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0);
            }
        });
    }

    protected void runPendingActions() {
        // Draining happens under the lock, so another thread's additions wait until it ends. An
        // action queued during draining by the same thread is also run in this pass, because the
        // loop rechecks isEmpty.
        synchronized (this.runOnDraw) {
            while (!this.runOnDraw.isEmpty()) {
                this.runOnDraw.removeFirst().run();
            }
        }
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getProgram() {
        return this.program;
    }
}
