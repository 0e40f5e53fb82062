/*
 * Declares the steps a shader-based filter subclass must supply: creating a GL program from a
 * Context, looking up and binding its shader values, binding a texture, drawing vertices, and
 * unbinding or disusing afterwards.
 */
package com.mirivex.app.xiaoyang.qiniu.filter;

import android.content.Context;

import java.nio.FloatBuffer;

public abstract class AbstractFilter {

    protected abstract void getGLSLValues();

    protected abstract int createProgram(Context context);

    protected abstract void disuseProgram();

    protected abstract void useProgram();

    protected abstract void unbindGLSLValues();

    protected abstract void bindTexture(int texture);

    protected abstract void unbindTexture();

    protected abstract void drawArrays(int firstVertex, int vertexCount);

    /**
     * Takes the matrix, position buffer and texture-coordinate buffer, with their per-vertex sizes
     * and strides, for the shader inputs.
     */
    protected abstract void bindGLSLValues(float[] mvpMatrix, FloatBuffer vertexBuffer, int coordsPerVertex, int vertexStride, FloatBuffer texVertexBuffer, int texVertexStride);
}
