/*
 * Builds a GL pass from two shader sources. The vertex shader passes the size of one texel on to
 * the fragment shader, which samples the 3x3 neighbourhood, weights each sample and keeps the
 * centre pixel's alpha. init looks up the uniform locations and re-sends the stored kernel, and
 * setSize sets the texel size from the output size.
 */
package com.rennoto.threedmirroreffect.Filters;

import android.opengl.GLES20;

/**
 * A 3x3 convolution of the picture: each pixel becomes the kernel-weighted sum of its
 * neighbourhood. The kernel is given row by row through setMatrix.
 */
public class ConvolutionFilter extends GlFilter {
    /**
     * The vertex shader only places the quad and passes on the texture coordinate and the
     * one-texel step that setSize provides.
     */
    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 transformMatrix;\n"
            + "uniform highp float texelWidth;\n"
            + "uniform highp float texelHeight;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 stepOffset;\n"
            + "void main() {\n"
            + "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "    stepOffset = vec2(texelWidth, texelHeight);\n"
            + "}";
    /**
     * The loops visit offsets of -1 to 1 texel in each direction, with the centre at row 1, column
     * 1; only colour is weighted, and alpha comes from the centre sample.
     */
    private static final String FRAGMENT_SHADER = "precision highp float;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform mat3 convolutionMatrix;\n"
            + "varying vec2 textureCoordinate;\n"
            + "varying vec2 stepOffset;\n"
            + "void main() {\n"
            + "    vec4 centre = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 sum = vec3(0.0);\n"
            + "    for (int row = 0; row < 3; row++) {\n"
            + "        for (int column = 0; column < 3; column++) {\n"
            + "            vec2 offset = vec2(float(column - 1), float(row - 1)) * stepOffset;\n"
            + "            sum += texture2D(inputImageTexture, textureCoordinate + offset).rgb * convolutionMatrix[row][column];\n"
            + "        }\n"
            + "    }\n"
            + "    gl_FragColor = vec4(sum, centre.a);\n"
            + "}";

    /**
     * Identity kernel: weight 1 at the centre and 0 elsewhere, so the pass leaves the picture
     * unchanged until another kernel is set.
     */
    private float[] matrix = {0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f};
    private int matrixUniform;
    private int texelWidthUniform;
    private int texelHeightUniform;

    public ConvolutionFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    public void init() {
        super.init();
        matrixUniform = GLES20.glGetUniformLocation(getProgram(), "convolutionMatrix");
        texelWidthUniform = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        texelHeightUniform = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
        // A newly built program starts without the kernel, so the stored one is uploaded again.
        setMatrix(matrix);
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        // One over the size in pixels: a width of 1080 gives a step of 1/1080, which is one pixel;
        // this uses the uniform locations from init, so init must run first.
        setUniformFloat(texelWidthUniform, 1f / width);
        setUniformFloat(texelHeightUniform, 1f / height);
    }

    /** The kernel, nine weights row by row. */
    @Override
    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
        // GL reads mat3 column by column, so convolutionMatrix[row][column] picks weight (row, column).
        setUniformMatrix3(matrixUniform, matrix);
    }
}
