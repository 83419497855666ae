// Stand-in for the media engine's video renderer (outside code): decodes the video track onto the output surface, each
// frame released at its time on the player's clock.
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import java.nio.ByteBuffer;

public class MediaCodecVideoRenderer extends BaseAudioRenderer {
  /** Hears the video's size, on the event handler's thread. */
  public interface EventListener {
    void onVideoSizeChanged(int width, int height);
  }

  /** How late or early (us) a frame may be and still be shown now. */
  private static final long FRAME_WINDOW_US = 30000;
  private final EventListener eventListener;
  private final int scalingMode;
  private Surface surface;
  private boolean renderedFirstFrame;

  /** The stand-in joins no running playback and tells no dropped frames, so those two arguments go unused. */
  public MediaCodecVideoRenderer(Context context, SampleSource source, MediaCodecSelector selector, int scalingMode, long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener, int maxDroppedFrameCountToNotify) {
    super(source, selector, null, true, eventHandler, null);
    this.scalingMode = scalingMode;
    this.eventListener = eventListener;
  }

  public MediaCodecVideoRenderer(Context context, SampleSource source, DrmSessionManager drmSessionManager, int scalingMode, long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener, int maxDroppedFrameCountToNotify) {
    this(context, source, MediaCodecSelectors.DEFAULT, scalingMode, allowedJoiningTimeMs, eventHandler, eventListener, maxDroppedFrameCountToNotify);
  }

  @Override
  protected boolean supportsFormat(MediaCodecSelector codecSelector, TrackFormat format) throws DecoderQueryException {
    return format.mimeType.startsWith("video/") && codecSelector.selectDecoder(format.mimeType, false) != null;
  }

  /** The decoder waits for a surface to draw on. */
  @Override
  boolean canInitCodec() {
    // The library's renderer also waits until the surface is valid.
    return surface != null;
  }

  @Override
  protected void configureCodec(MediaCodec codec, boolean codecIsAdaptive, MediaFormat format, MediaCrypto crypto) {
    codec.configure(format, surface, crypto, 0);
    codec.setVideoScalingMode(scalingMode);
  }

  @Override
  protected void onOutputFormatChanged(MediaCodec codec, MediaFormat outputFormat) {
    final int width = outputFormat.getInteger(MediaFormat.KEY_WIDTH);
    final int height = outputFormat.getInteger(MediaFormat.KEY_HEIGHT);
    if (eventHandler != null && eventListener != null) {
      eventHandler.post(new Runnable() {
        @Override
        public void run() {
          eventListener.onVideoSizeChanged(width, height);
        }
      });
    }
  }

  @Override
  public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    // A null surface goes to super here; the library's renderer accepts null to clear its surface.
    if (messageType == 1 && message != null) {
      surface = (Surface) message;
      if (codec != null) {
        // Needs API 23; the library's renderer instead releases and re-creates a running codec for
        // a new surface.
        codec.setOutputSurface(surface);
      }
    } else {
      super.handleMessage(messageType, message);
    }
  }

  @Override
  protected void seekTo(long positionUs) throws ExoPlaybackException {
    super.seekTo(positionUs);
    renderedFirstFrame = false;
  }

  /** Until the renderer is started only the first frame is shown; late frames are dropped, early ones wait. */
  @Override
  protected boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, MediaCodec codec, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, int bufferIndex, boolean shouldSkip) {
    long earlyUs = bufferInfo.presentationTimeUs - positionUs - (SystemClock.elapsedRealtime() * 1000 - elapsedRealtimeUs);
    if (shouldSkip || (getState() == 3 && earlyUs < -FRAME_WINDOW_US)) {
      codec.releaseOutputBuffer(bufferIndex, false);
      // Late frames count as skipped here; the library's renderer counts them as dropped and
      // reports them.
      counters.skippedOutputBufferCount++;
      return true;
    }
    if (getState() != 3) {
      if (renderedFirstFrame) {
        return false;
      }
      earlyUs = 0;
    } else if (earlyUs > FRAME_WINDOW_US) {
      return false;
    }
    renderOutputBuffer(codec, bufferIndex, System.nanoTime() + earlyUs * 1000);
    renderedFirstFrame = true;
    return true;
  }

  /** Shows the buffer on the surface; timeNs is the frame's release time and the surface's timestamp. */
  protected void renderOutputBuffer(MediaCodec codec, int bufferIndex, long timeNs) {
    codec.releaseOutputBuffer(bufferIndex, timeNs);
    counters.renderedOutputBufferCount++;
  }
}
