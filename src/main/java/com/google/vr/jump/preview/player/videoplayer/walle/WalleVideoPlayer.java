package com.google.vr.jump.preview.player.videoplayer.walle;

import android.content.Context;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Handler;

import com.google.vr.jump.preview.common.SnackbarFactory;
import com.google.vr.jump.preview.model.SphericalMetadata;
import com.google.vr.jump.preview.player.renderer.RenderOptions;
import com.google.vr.jump.preview.player.texture.VideoTexture;
import com.google.vr.jump.preview.player.videoplayer.PlaybackMetricsLogger;
import com.google.vr.jump.preview.player.videoplayer.SimpleVideoPlayer;
import com.google.vr.jump.preview.player.videoplayer.TrackRendererFactory;

import unnamed.NullCheck;
import unnamed.SampleSource;
import unnamed.TrackRenderer;

/**
 * A video player for Walle videos that applies the per-frame rotations to the render matrix.
 */
public class WalleVideoPlayer extends SimpleVideoPlayer {
  final float[] baseRotation = new float[16];
  final float[] flipMatrix = new float[16];
  final float[] modelViewMatrix = new float[16];
  WalleMediaCodecVideoTrackRenderer trackRenderer = null;
  final RenderOptions renderOptions;

  public WalleVideoPlayer(Uri uri, SphericalMetadata metadata, VideoTexture videoTexture,
      TrackRendererFactory trackRendererFactory, Context context,
      SnackbarFactory snackbarFactory, PlaybackMetricsLogger metricsLogger,
      RenderOptions renderOptions) {
    super(uri, metadata, videoTexture, trackRendererFactory, context, snackbarFactory, metricsLogger);
    this.renderOptions = NullCheck.checkNotNull(renderOptions);
    videoTexture.updateListener = NullCheck.checkNotNull(
        new WalleVideoPlayer$1(this));
    // setRotateM takes degrees, so the crop region rotation turns the sphere about the y axis by
    // that many degrees.
    Matrix.setRotateM(baseRotation, 0, metadata.cropRegion.rotation, 0.0f, 1.0f, 0.0f);
    // Rotate by 180 degrees about the y axis.
    Matrix.setRotateM(flipMatrix, 0, 180, 0.0f, 1.0f, 0.0f);
  }

  /**
   * Matches on the last path segment only. The suffix check is case-sensitive.
   */
  public static boolean isWalleVideo(Uri videoUri) {
    String path = videoUri.getLastPathSegment();
    return path.endsWith("-walle.mp4") || path.endsWith("-wally.mp4");
  }

  @Override
  protected final TrackRenderer createVideoRenderer(Context context, SampleSource source,
      Handler mainHandler, VideoTexture videoTexture) {
    // Kept so the frame listener can read the parsed rotations. Until this runs, frames are drawn
    // with only the flip and base rotation.
    this.trackRenderer = new WalleMediaCodecVideoTrackRenderer(context, source, mainHandler, videoTexture);
    return trackRenderer;
  }
}
