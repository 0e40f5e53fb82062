/*
 * Contract for a filter that draws a texture with a matrix and vertex buffers, sizes its texture,
 * releases its program and reports its target.
 */
package com.mirivex.app.xiaoyang.qiniu.filter;

import java.nio.FloatBuffer;

public interface IFilter {

    void setTextureSize(int width, int height);

    void onDraw(float[] mvpMatrix, FloatBuffer vertexBuffer, int first, int stride, int texId,
                       int texNu, FloatBuffer texVertexBuffer, int texVertexFirst, int texVertexStride);

    void releaseProgram();

    int getTextureTarget();
}
