// Stand-in for the GL helper library's GlProgram (outside code): a program linked from a vertex and a fragment shader.
package com.google.vr.libraries.gl;

import android.opengl.GLES20;

@GlThread
public class GlProgram {
  private final String vertexSource;
  private final String fragmentSource;
  /** The GL program, 0 until initialize links it. */
  public int programId;

  public GlProgram(String vertexSource, String fragmentSource) {
    this.vertexSource = vertexSource;
    this.fragmentSource = fragmentSource;
  }

  /** Compiles both shaders and links the program. */
  public void initialize() {
    int vertexShader = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
    int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
    int program = GLES20.glCreateProgram();
    GLES20.glAttachShader(program, vertexShader);
    GLES20.glAttachShader(program, fragmentShader);
    GLES20.glLinkProgram(program);
    // Attached shaders are only flagged; GL frees them with the program.
    GLES20.glDeleteShader(vertexShader);
    GLES20.glDeleteShader(fragmentShader);
    int[] status = new int[1];
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
    if (status[0] != GLES20.GL_TRUE) {
      String log = GLES20.glGetProgramInfoLog(program);
      GLES20.glDeleteProgram(program);
      throw new IllegalStateException("Could not link the program: " + log);
    }
    programId = program;
  }

  public void use() {
    GLES20.glUseProgram(programId);
  }

  public int getAttributeLocation(String name) {
    return GLES20.glGetAttribLocation(programId, name);
  }

  public int getUniformLocation(String name) {
    return GLES20.glGetUniformLocation(programId, name);
  }

  private static int compile(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] status = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
    if (status[0] != GLES20.GL_TRUE) {
      String log = GLES20.glGetShaderInfoLog(shader);
      GLES20.glDeleteShader(shader);
      throw new IllegalStateException("Could not compile the shader: " + log);
    }
    return shader;
  }
}
