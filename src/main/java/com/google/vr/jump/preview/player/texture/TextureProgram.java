/*
 * Builds a GL program for textured geometry. The vertex shader transforms aPos by
 * uModelViewProjection and passes aTexCoord through. The fragment shader samples at vTex *
 * uTexCoordScale + uTexCoordOffset and multiplies the sampled alpha by uAlpha; for example, scale
 * (0.5, 1) with offset (0.5, 0) maps x from 0..1 onto 0.5..1, the right half. initialize must run
 * with a current GL context before the public handle fields hold locations.
 */
package com.google.vr.jump.preview.player.texture;

import com.google.vr.libraries.gl.GlProgram;

import unnamed.NullCheck;

public class TextureProgram extends GlProgram {

  public int positionAttribute;
  public int texCoordAttribute;
  public int modelViewProjectionUniform;
  public int texCoordOffsetUniform;
  public int texCoordScaleUniform;
  public int alphaUniform;

  public TextureProgram(Texture texture) {
    // The texture's sampler declaration goes first because an extension directive, such as the one
    // an external texture emits, must precede other shader code.
    super(
        "attribute vec3 aPos;\n"
            + "attribute vec2 aTexCoord;\n"
            + "varying vec2 vTex;\n"
            + "uniform mat4 uModelViewProjection;\n"
            + "void main() {\n"
            + "  vec4 projected = uModelViewProjection * vec4(aPos.xyz, 1.0);\n"
            + "  projected = projected;\n"
            + "  gl_Position = projected;\n"
            + "  vTex = aTexCoord;\n"
            + ";}\n",
        NullCheck.checkNotNull(texture).samplerDeclaration("texture").concat(
            "precision highp float;\n"
                + "varying vec2 vTex;\n"
                + "uniform vec2 uTexCoordOffset;\n"
                + "uniform vec2 uTexCoordScale;\n"
                + "uniform float uAlpha;\n"
                + "void main() {\n"
                + "  vec2 tex = vTex * uTexCoordScale + uTexCoordOffset;\n"
                + "  vec4 color = texture2D(texture, tex);\n"
                + "  gl_FragColor = vec4(color.rgb, color.a * uAlpha);\n"
                + "}"));
  }

  @Override
  public final void initialize() {
    super.initialize();
    this.positionAttribute = getAttributeLocation("aPos");
    this.texCoordAttribute = getAttributeLocation("aTexCoord");
    this.modelViewProjectionUniform = getUniformLocation("uModelViewProjection");
    this.texCoordOffsetUniform = getUniformLocation("uTexCoordOffset");
    this.texCoordScaleUniform = getUniformLocation("uTexCoordScale");
    this.alphaUniform = getUniformLocation("uAlpha");
    // A location of -1 means the name was not found or was dropped as unused, and later uniform or
    // attribute calls with it would have no effect.
    NullCheck.checkState(this.positionAttribute >= 0);
    NullCheck.checkState(this.texCoordAttribute >= 0);
    NullCheck.checkState(this.modelViewProjectionUniform >= 0);
    NullCheck.checkState(this.texCoordOffsetUniform >= 0);
    NullCheck.checkState(this.texCoordScaleUniform >= 0);
    NullCheck.checkState(this.alphaUniform >= 0);
  }
}
