// Stand-in for the streaming SDK's OpenGL helpers: error check, shader, texture, quad and texture coordinates.
package sdk.stream.core.render.gl.util;

import android.opengl.GLES20;

import app.gpu.filter.Rotation;
import com.jaldarix.live.basic.log.FLog;

public final class GlUtils {
  /** Full-screen quad: bottom-left, bottom-right, top-left, top-right. */
  public static final float[] VERTEX_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
  public static final float[] TEXTURE_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

  public static void checkGlError(String op) {
    int error = GLES20.glGetError();
    if (error != GLES20.GL_NO_ERROR) {
      FLog.log(4, "GlUtils", op + ": glError " + error);
    }
  }

  /** Returns the compiled shader, or 0 when it does not compile. */
  public static int loadShader(String source, int type) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] status = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
    if (status[0] == 0) {
      GLES20.glDeleteShader(shader);
      return 0;
    }
    return shader;
  }

  public static int createTexture() {
    int[] texture = new int[1];
    GLES20.glGenTextures(1, texture, 0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    return texture[0];
  }

  /** Flips v of each (u, v) pair in place: image rows run top-down, GL textures bottom-up. */
  public static void adjustTexCoords(float[] uv) {
    for (int i = 1; i < uv.length; i += 2) {
      uv[i] = 1f - uv[i];
    }
  }

  /** TEXTURE_COORDS turned by the rotation (90 degrees a step), then flipped. */
  public static float[] rotatedTextureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
    float[] coords = TEXTURE_COORDS.clone();
    for (int i = 0; i < coords.length; i += 2) {
      for (int step = 0; step < rotation.ordinal(); step++) {
        float u = coords[i];
        coords[i] = 1f - coords[i + 1];
        coords[i + 1] = u;
      }
      if (flipHorizontal) {
        coords[i] = 1f - coords[i];
      }
      if (flipVertical) {
        coords[i + 1] = 1f - coords[i + 1];
      }
    }
    return coords;
  }
}
