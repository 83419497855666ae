package com.google.vr.jump.preview.player.videoplayer.walle;

import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.util.Log;

import com.google.vr.jump.preview.player.texture.VideoTexture$OnUpdateListener;

import java.util.Vector;

// A stateful OnUpdateListener that updates the renderOptions (and modelViewMatrix).
class WalleVideoPlayer$1 implements VideoTexture$OnUpdateListener {
  private WalleVideoPlayer player;

  WalleVideoPlayer$1(WalleVideoPlayer player) {
    this.player = player;
  }

  @Override
  public final void onFrameUpdated(SurfaceTexture videoSurface) {
    // For example, 33366000 ns becomes 33366 us, which matches a key in rotationsByTimeUs.
    long timestamp = videoSurface.getTimestamp() / 1000; // convert from ns to us.
    if (player.trackRenderer == null) {
      Log.e("WalleVideoPlayer", "trackRenderer is not created yet");
      Matrix.multiplyMM(player.renderOptions.matrix, 0, player.flipMatrix, 0, player.baseRotation, 0);
    } else {
      float[] modelViewMatrix = player.modelViewMatrix;
      WalleMediaCodecVideoTrackRenderer trackRenderer = player.trackRenderer;
      // Removing consumes each rotation once. A frame with no entry keeps the previous
      // rotationMatrix.
      Vector<Float> rotations = trackRenderer.rotationsByTimeUs.remove(timestamp);
      if (rotations != null) {
        float x = rotations.get(0);
        float y = rotations.get(1);
        float z = rotations.get(2);
        float[] rotationMatrix = trackRenderer.rotationMatrix;
        // The vector is read as an axis and an angle. Its length is the angle in radians and its
        // direction is the axis. x and y are negated, z is not.
        float rotateAngle = Matrix.length(x, y, z);
        // A zero vector has no axis, so identity is used rather than dividing by zero.
        if (rotateAngle != 0) {
          Matrix.setRotateM(
              rotationMatrix,
              0,
              (float) Math.toDegrees(rotateAngle),
              -x / rotateAngle,
              -y / rotateAngle,
              z / rotateAngle);
        } else {
          Matrix.setIdentityM(rotationMatrix, 0);
        }
      }
      Matrix.multiplyMM(modelViewMatrix, 0, trackRenderer.rotationMatrix, 0, player.baseRotation, 0);
      // The final matrix is flip times (frame rotation times base rotation).
      Matrix.multiplyMM(player.renderOptions.matrix, 0, player.flipMatrix, 0, player.modelViewMatrix, 0);
    }
  }
}
