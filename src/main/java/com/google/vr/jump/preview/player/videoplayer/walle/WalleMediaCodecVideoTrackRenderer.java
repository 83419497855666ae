package com.google.vr.jump.preview.player.videoplayer.walle;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.opengl.Matrix;
import android.os.Handler;

import com.google.vr.jump.preview.player.texture.VideoTexture;
import com.google.vr.jump.preview.player.videoplayer.MediaCodecVideoTrackRendererEventListener;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import unnamed.MediaCodecSelectors;
import unnamed.MediaCodecVideoRenderer;
import unnamed.SampleSource;

/**
 * A video renderer that records the frame rotations parsed from H.264 samples and renders each
 * output buffer with the presentation time of the last processed output buffer.
 */
public class WalleMediaCodecVideoTrackRenderer extends MediaCodecVideoRenderer {
  // Presentation timestamp of the last processed output buffer.
  private long presentationTimeUs;
  private final FrameRotationParser rotationParser = new FrameRotationParser();

  private boolean isAvcStream = false;

  /** The rotation matrix of the most recently updated frame. */
  final float[] rotationMatrix = new float[16];

  /** Rotation vectors parsed from the input samples, keyed by timestamp in microseconds. */
  final Map<Long, Vector<Float>> rotationsByTimeUs = Collections.synchronizedMap(
      new HashMap<Long, Vector<Float>>());

  /**
   * Only the first 128 bytes of a sample are handed to the rotation parser.
   */
  private final byte[] parseBuffer = new byte[128];
  /**
   * Scratch output reused on every call, so its values are copied before they are stored.
   */
  private final float[] rotationVector = new float[3];

  public WalleMediaCodecVideoTrackRenderer(Context context, SampleSource source, Handler eventHandler,
      VideoTexture videoTexture) {
    super(
        context,
        source,
        MediaCodecSelectors.DEFAULT,
        MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
        0,
        eventHandler,
        new MediaCodecVideoTrackRendererEventListener(
            WalleMediaCodecVideoTrackRenderer.class.getSimpleName(), videoTexture),
        1);
    // Identity until a rotation is parsed, so earlier frames are shown unrotated.
    Matrix.setIdentityM(rotationMatrix, 0);
    presentationTimeUs = 0;
  }

  @Override
  protected final void processInputBuffer(long positionUs, ByteBuffer buffer, int size, boolean disabled) {
    // Nothing is recorded for disabled or non-AVC input, so the last rotation matrix stays in use.
    if (disabled || !isAvcStream) {
      return;
    }
    byte [] data = parseBuffer;
    // Caps the parsed length at the sample size and at the scratch buffer size, whichever is
    // smaller.
    int capacity = Math.min(parseBuffer.length, size);
    // Use the backing array directly when the buffer has one.
    if (buffer.hasArray()) {
      data = buffer.array();
    } else {
      // Reads from index 0 whatever the buffer's current position is.
      buffer.position(0);
      buffer.get(parseBuffer, 0, capacity);
    }
    if (rotationParser.parseRotationFromBuffer(data, capacity, rotationVector)) {
      // Store the rotation vector for this timestamp.
      Vector<Float> rotations = new Vector<Float>();
      for (int i = 0; i < 3; i++) {
        rotations.add(rotationVector[i]);
      }
      // The key is the input position in microseconds. The frame listener removes the entry whose
      // key equals the frame timestamp.
      rotationsByTimeUs.put(positionUs, rotations);
    }
  }

  @Override
  protected final void configureCodec(MediaCodec codec, boolean codecIsAdaptive, MediaFormat format,
      MediaCrypto crypto) {
    // Set before the codec is configured, so the flag already holds when the first input buffers
    // are processed.
    isAvcStream = format.getString(MediaFormat.KEY_MIME).equals("video/avc");
    super.configureCodec(codec, codecIsAdaptive, format, crypto);
  }

  @Override
  protected final boolean processOutputBuffer(long timeUs, long elapsedRealtimeUs, MediaCodec codec,
      ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, int bufferIndex, boolean shouldSkip) {
    // Stored here so renderOutputBuffer uses this buffer's own presentation time.
    presentationTimeUs = bufferInfo.presentationTimeUs;
    return super.processOutputBuffer(timeUs, elapsedRealtimeUs, codec, buffer, bufferInfo,
        bufferIndex, shouldSkip);
  }

  @Override
  protected final void renderOutputBuffer(MediaCodec codec, int bufferIndex, long presentationTimeUs) {
    // The timestamp argument is replaced by the one recorded in processOutputBuffer, times 1000 to
    // turn microseconds into nanoseconds, e.g. 33366 us becomes 33366000 ns. The frame listener
    // divides the SurfaceTexture timestamp by 1000 to look rotations up again.
    super.renderOutputBuffer(codec, bufferIndex, this.presentationTimeUs * 1000);
  }
}
