package com.google.vr.jump.preview.player.renderer;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.google.vr.jump.preview.model.Bounds;
import com.google.vr.jump.preview.model.FrameLayout;
import com.google.vr.jump.preview.model.SphericalMetadata;
import com.google.vr.jump.preview.player.mesh.Mesh;
import com.google.vr.jump.preview.player.mesh.SphereBuilder;
import com.google.vr.jump.preview.player.texture.Texture;
import com.google.vr.jump.preview.player.texture.TextureProgram;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrViewerParams;

import unnamed.NullCheck;

/**
 * Draws a photo or video texture on the sphere of its metadata's crop region. Each eye sees its
 * part of the frame, the frame layout's bounds for that eye; the sphere is turned by the
 * metadata's rotation, then by the render options' matrix. The texture is allocated and deleted
 * by its owner.
 */
public class SphereRenderer implements Renderer {
  private static final float RADIUS = 50;
  private static final int COLUMNS = 64;
  private static final int ROWS = 32;

  private final Texture texture;
  private final TextureProgram program;
  private final Mesh mesh;
  private final FrameLayout layout;
  private final float[] rotation;
  private final RenderOptions options;

  public SphereRenderer(Texture texture, SphericalMetadata metadata, RenderOptions options) {
    this.texture = NullCheck.checkNotNull(texture);
    this.options = NullCheck.checkNotNull(options);
    program = new TextureProgram(texture);
    mesh = new SphereBuilder(RADIUS, COLUMNS, ROWS, metadata.cropRegion).build();
    layout = metadata.layout;
    rotation = metadata.rotationMatrix;
  }

  @Override
  public final void initialize() {
    program.initialize();
    int[] handles = new int[2];
    GLES20.glGenBuffers(2, handles, 0);
    mesh.vertexBuffer.handle = handles[0];
    mesh.vertexBuffer.size = mesh.vertices.capacity();
    mesh.vertexBuffer.stride = 5;
    mesh.indexBuffer.handle = handles[1];
    mesh.indexBuffer.indexCount = mesh.indices.capacity();
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, handles[0]);
    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, mesh.vertexBuffer.size * Float.BYTES, mesh.vertices.position(0), GLES20.GL_STATIC_DRAW);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, handles[1]);
    GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, mesh.indexBuffer.indexCount * Short.BYTES, mesh.indices.position(0), GLES20.GL_STATIC_DRAW);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
  }

  @Override
  public final void release() {
    GLES20.glDeleteBuffers(2, new int[] {mesh.vertexBuffer.handle, mesh.indexBuffer.handle}, 0);
    mesh.vertexBuffer.handle = 0;
    mesh.indexBuffer.handle = 0;
    GLES20.glDeleteProgram(program.programId);
    program.programId = 0;
  }

  @Override
  public final void onFrame() {}

  @Override
  public final void renderEye(Eye eye, GvrViewerParams params) {
    float[] model = new float[16];
    float[] view = new float[16];
    float[] mvp = new float[16];
    Matrix.multiplyMM(model, 0, options.matrix, 0, rotation, 0);
    Matrix.multiplyMM(view, 0, eye.getEyeView(), 0, model, 0);
    Matrix.multiplyMM(mvp, 0, eye.getPerspective(0.1f, 100.0f), 0, view, 0);
    Bounds bounds = eye.getType() == Eye.RIGHT ? layout.rightEyeBounds : layout.leftEyeBounds;
    // The mesh's v grows upwards and the bounds' y downwards; the texture's own matrix (a scale
    // and an offset) then takes the coordinates to where its rows are stored.
    float[] t = texture.getTransformMatrix();
    program.use();
    texture.bind(0);
    GLES20.glUniformMatrix4fv(program.modelViewProjectionUniform, 1, false, mvp, 0);
    GLES20.glUniform2f(program.texCoordScaleUniform,
        t[0] * (bounds.maxX - bounds.minX), t[5] * (bounds.maxY - bounds.minY));
    GLES20.glUniform2f(program.texCoordOffsetUniform,
        t[0] * bounds.minX + t[12], t[5] * (1 - bounds.maxY) + t[13]);
    GLES20.glUniform1f(program.alphaUniform, 1.0f);
    GLES20.glEnableVertexAttribArray(program.positionAttribute);
    GLES20.glEnableVertexAttribArray(program.texCoordAttribute);
    mesh.vertexBuffer.bindAttribute(program.positionAttribute, 3, 0);
    mesh.vertexBuffer.bindAttribute(program.texCoordAttribute, 2, 3);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mesh.indexBuffer.handle);
    GLES20.glDrawElements(GLES20.GL_TRIANGLES, mesh.indexBuffer.indexCount, GLES20.GL_UNSIGNED_SHORT, 0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
    GLES20.glDisableVertexAttribArray(program.positionAttribute);
    GLES20.glDisableVertexAttribArray(program.texCoordAttribute);
    texture.unbind(0);
  }
}
