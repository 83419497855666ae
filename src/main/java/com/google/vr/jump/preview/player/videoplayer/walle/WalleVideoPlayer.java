/*
 * Plays a video through a custom track renderer and, on each decoded frame, tilts the render
 * matrix by a rotation carried in that frame's samples. createVideoRenderer keeps the renderer it
 * builds, and the frame listener set up in the constructor reads that renderer's timestamp-keyed
 * rotation map and its shared rotation matrix. Once the renderer exists, each frame writes
 * renderOptions.matrix as flip × (frame rotation × base rotation); before that it writes flip ×
 * base rotation. The base rotation comes from the spherical metadata, and the flip is a fixed 180°
 * turn about y.
 */
package com.google.vr.jump.preview.player.videoplayer.walle;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Handler;
import android.util.Log;

import com.google.vr.jump.preview.common.SnackbarFactory;
import com.google.vr.jump.preview.model.SphericalMetadata;
import com.google.vr.jump.preview.player.renderer.RenderOptions;
import com.google.vr.jump.preview.player.texture.VideoTexture;
import com.google.vr.jump.preview.player.texture.VideoTexture$OnUpdateListener;
import com.google.vr.jump.preview.player.videoplayer.PlaybackMetricsLogger;
import com.google.vr.jump.preview.player.videoplayer.SimpleVideoPlayer;
import com.google.vr.jump.preview.player.videoplayer.TrackRendererFactory;

import java.util.Vector;

import unnamed.NullCheck;
import unnamed.SampleSource;
import unnamed.TrackRenderer;

/**
 * A video player for Walle videos that applies the per-frame rotations to the render matrix.
 */
public class WalleVideoPlayer extends SimpleVideoPlayer {
  final float[] baseRotation = new float[16];
  final float[] flipMatrix = new float[16];
  /**
   * Scratch product of frame rotation and base rotation, reused on every frame so no array is
   * allocated.
   */
  final float[] modelViewMatrix = new float[16];
  /**
   * Null until createVideoRenderer runs, and the frame listener checks it before touching the
   * renderer's rotation data.
   */
  WalleMediaCodecVideoTrackRenderer trackRenderer = null;
  final RenderOptions renderOptions;

  public WalleVideoPlayer(Uri uri, SphericalMetadata metadata, VideoTexture videoTexture,
      TrackRendererFactory trackRendererFactory, Context context,
      SnackbarFactory snackbarFactory, PlaybackMetricsLogger metricsLogger,
      RenderOptions renderOptions) {
    super(uri, metadata, videoTexture, trackRendererFactory, context, snackbarFactory, metricsLogger);
    this.renderOptions = NullCheck.checkNotNull(renderOptions);
    // A stateful OnUpdateListener that updates the renderOptions (and modelViewMatrix).
    videoTexture.updateListener = NullCheck.checkNotNull(
        new VideoTexture$OnUpdateListener() {
          @Override
          public final void onFrameUpdated(SurfaceTexture videoSurface) {
            long timestamp = videoSurface.getTimestamp() / 1000; // convert from ns to us.
            if (trackRenderer == null) {
              Log.e("WalleVideoPlayer", "trackRenderer is not created yet");
              Matrix.multiplyMM(renderOptions.matrix, 0, flipMatrix, 0, baseRotation, 0);
            } else {
              // Removing the entry means each rotation is applied once and shown frames don't pile
              // up in the map. The lookup only hits when the key stored by processInputBuffer
              // equals this microsecond value exactly.
              Vector<Float> rotations = trackRenderer.rotationsByTimeUs.remove(timestamp);
              // With no rotation parsed for this timestamp, the renderer's matrix keeps the last
              // rotation set, which is identity at first.
              if (rotations != null) {
                float x = rotations.get(0);
                float y = rotations.get(1);
                float z = rotations.get(2);
                float[] rotationMatrix = trackRenderer.rotationMatrix;
                // The vector's length is the angle in radians and its direction is the axis: (0,
                // 0, 0.5) gives 0.5 rad, about 28.6°, about the unit z axis.
                float rotateAngle = Matrix.length(x, y, z);
                // A zero vector has no axis, and dividing by its zero length would give NaN
                // components, so it maps to identity.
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
              Matrix.multiplyMM(modelViewMatrix, 0, trackRenderer.rotationMatrix, 0, baseRotation, 0);
              Matrix.multiplyMM(renderOptions.matrix, 0, flipMatrix, 0, modelViewMatrix, 0);
            }
          }
        });
    Matrix.setRotateM(baseRotation, 0, metadata.cropRegion.rotation, 0.0f, 1.0f, 0.0f);
    // Rotate by 180 degrees about the y axis.
    Matrix.setRotateM(flipMatrix, 0, 180, 0.0f, 1.0f, 0.0f);
  }

  public static boolean isWalleVideo(Uri videoUri) {
    String path = videoUri.getLastPathSegment();
    return path.endsWith("-walle.mp4") || path.endsWith("-wally.mp4");
  }

  @Override
  protected final TrackRenderer createVideoRenderer(Context context, SampleSource source,
      Handler mainHandler, VideoTexture videoTexture) {
    this.trackRenderer = new WalleMediaCodecVideoTrackRenderer(context, source, mainHandler, videoTexture);
    return trackRenderer;
  }
}
