// Stand-in for the media engine's codec renderer base (outside code): reads its track's samples from the source's reader,
// decodes them with android.media.MediaCodec and hands each output buffer to the subclass (audio and video renderers).
package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class BaseAudioRenderer extends TrackRenderer {
  /** Output buffer counts. */
  public static final class Counters {
    public int renderedOutputBufferCount;
    public int skippedOutputBufferCount;
  }

  /** Where the renderer posts its events; may be null. */
  protected final Handler eventHandler;
  protected final Counters counters = new Counters();
  private final SampleSource source;
  private final MediaCodecSelector selector;
  private final MediaCodec.BufferInfo outputInfo = new MediaCodec.BufferInfo();
  private final MediaCodec.BufferInfo sampleInfo = new MediaCodec.BufferInfo();
  private ExtractorSampleSource reader;
  private int track = -1;
  private TrackFormat format;
  MediaCodec codec;
  private int inputIndex = -1;
  private int outputIndex = -1;
  private boolean inputEnded;
  private boolean outputEnded;
  /** Samples before the last seek position are decoded but not shown. */
  private long skipBeforeUs;

  /** The stand-in plays clear content only, and the subclasses post their own events. */
  protected BaseAudioRenderer(SampleSource source, MediaCodecSelector selector, DrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys, Handler eventHandler, AudioTrackRendererEventListener eventListener) {
    this.source = NullCheck.checkNotNull(source);
    this.selector = NullCheck.checkNotNull(selector);
    this.eventHandler = eventHandler;
  }

  /** Whether the renderer plays a track of this format. */
  protected abstract boolean supportsFormat(MediaCodecSelector codecSelector, TrackFormat format) throws DecoderQueryException;

  /** The track's format has arrived. */
  protected void onInputFormatChanged(FormatHolder formatHolder) throws ExoPlaybackException {
    format = formatHolder.format;
  }

  protected void configureCodec(MediaCodec codec, boolean codecIsAdaptive, MediaFormat format, MediaCrypto crypto) {
    codec.configure(format, null, crypto, 0);
  }

  /** The decoder's output format has arrived. */
  protected void onOutputFormatChanged(MediaCodec codec, MediaFormat outputFormat) throws ExoPlaybackException {
  }

  /** A sample is about to be queued to the decoder; disabled when it is decoded but not shown. */
  protected void processInputBuffer(long positionUs, ByteBuffer buffer, int size, boolean disabled) {
  }

  /** Takes a decoded buffer; true once it is released, false to be offered it again. */
  protected abstract boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, MediaCodec codec, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, int bufferIndex, boolean shouldSkip) throws ExoPlaybackException;

  /** The decoder has given its last buffer. */
  protected void onOutputStreamEnded() {
  }

  /** Whether the decoder can be made now. */
  boolean canInitCodec() {
    return true;
  }

  @Override
  final boolean findTrack() throws ExoPlaybackException {
    reader = source.build();
    reader.isPrepared();
    if (reader.error != null) {
      throw new ExoPlaybackException(reader.error);
    }
    try {
      for (int i = 0; i < reader.getTrackCount() && track < 0; i++) {
        if (supportsFormat(selector, new TrackFormat(reader.getFormat(i)))) {
          track = i;
        }
      }
    } catch (DecoderQueryException error) {
      throw new ExoPlaybackException(error);
    }
    return track >= 0;
  }

  @Override
  final void onEnabled(long positionUs) throws ExoPlaybackException {
    onInputFormatChanged(new FormatHolder(new TrackFormat(reader.getFormat(track))));
    seekTo(positionUs);
  }

  @Override
  final long getDurationUs() {
    return reader.getTrackInfo(track).durationUs;
  }

  @Override
  final void doSomeWork(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
    render(positionUs, elapsedRealtimeUs, true);
  }

  /** Drains the decoder's output, then feeds it samples. */
  protected void render(long positionUs, long elapsedRealtimeUs, boolean sourceIsReady) throws ExoPlaybackException {
    if (codec == null && canInitCodec()) {
      try {
        String type = selector.selectDecoder(format.mimeType, false);
        if (type == null) {
          throw new IOException("No decoder for " + format.mimeType);
        }
        codec = MediaCodec.createDecoderByType(type);
        // Adaptivity is always passed as false and the crypto as null here, whereas the engine's
        // codec renderer passes what the chosen decoder reports and its DRM session's crypto.
        configureCodec(codec, false, format.format, null);
        codec.start();
      } catch (IOException | DecoderQueryException | RuntimeException error) {
        throw new ExoPlaybackException(error);
      }
    }
    if (codec != null) {
      while (drainOutput(positionUs, elapsedRealtimeUs)) {
      }
      while (feedInput()) {
      }
    }
  }

  private boolean drainOutput(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException {
    if (outputEnded) {
      return false;
    }
    if (outputIndex < 0) {
      outputIndex = codec.dequeueOutputBuffer(outputInfo, 0);
      if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        onOutputFormatChanged(codec, codec.getOutputFormat());
        return true;
      }
      if (outputIndex < 0) {
        return false;
      }
      if ((outputInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
        codec.releaseOutputBuffer(outputIndex, false);
        outputIndex = -1;
        outputEnded = true;
        onOutputStreamEnded();
        return false;
      }
    }
    if (processOutputBuffer(positionUs, elapsedRealtimeUs, codec, codec.getOutputBuffer(outputIndex), outputInfo, outputIndex, outputInfo.presentationTimeUs < skipBeforeUs)) {
      outputIndex = -1;
      return true;
    }
    return false;
  }

  private boolean feedInput() {
    if (inputEnded) {
      return false;
    }
    if (inputIndex < 0) {
      inputIndex = codec.dequeueInputBuffer(0);
      if (inputIndex < 0) {
        return false;
      }
    }
    ByteBuffer buffer = codec.getInputBuffer(inputIndex);
    buffer.clear();
    if (reader.readSample(track, buffer, sampleInfo)) {
      processInputBuffer(sampleInfo.presentationTimeUs, buffer, sampleInfo.size, sampleInfo.presentationTimeUs < skipBeforeUs);
      codec.queueInputBuffer(inputIndex, 0, sampleInfo.size, sampleInfo.presentationTimeUs, 0);
    } else {
      codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
      inputEnded = true;
    }
    inputIndex = -1;
    return !inputEnded;
  }

  @Override
  protected boolean isEnded() {
    return outputEnded;
  }

  @Override
  protected boolean isReady() {
    // Ready as soon as the format is known, even with no sample or decoded buffer at hand; the
    // engine's codec renderer also needs its source to have data or an output buffer waiting.
    return format != null;
  }

  @Override
  protected void seekTo(long positionUs) throws ExoPlaybackException {
    try {
      reader.seek(track, positionUs);
    } catch (IOException error) {
      throw new ExoPlaybackException(error);
    }
    skipBeforeUs = positionUs;
    inputEnded = false;
    outputEnded = false;
    if (codec != null) {
      codec.flush();
      inputIndex = -1;
      outputIndex = -1;
    }
  }

  @Override
  protected void onDisabled() {
    if (codec != null) {
      codec.release();
      codec = null;
    }
    reader.disable(track);
    format = null;
    inputIndex = -1;
    outputIndex = -1;
  }

  @Override
  final void onReleased() {
    if (reader != null) {
      reader.release();
    }
  }
}
