// Stand-in for the media engine's plain audio renderer (outside code): decodes the audio track and plays it through the
// audio output, whose position is the player's clock.
package unnamed;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class MediaCodecAudioRenderer extends BaseAudioRenderer implements MediaClock {
  private final AudioSink audioSink = new AudioSink();
  private int audioSessionId;
  private long currentPositionUs;
  private boolean resetPosition;

  public MediaCodecAudioRenderer(SampleSource source, DrmSessionManager drmSessionManager) {
    super(source, MediaCodecSelectors.DEFAULT, drmSessionManager, true, null, null);
  }

  @Override
  protected MediaClock getMediaClock() {
    return this;
  }

  @Override
  protected boolean supportsFormat(MediaCodecSelector codecSelector, TrackFormat format) throws DecoderQueryException {
    return ExoPlayers.isAudio(format.mimeType) && codecSelector.selectDecoder(format.mimeType, false) != null;
  }

  @Override
  protected void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
    audioSink.configure("audio/raw", format.getInteger(MediaFormat.KEY_CHANNEL_COUNT), format.getInteger(MediaFormat.KEY_SAMPLE_RATE), AudioFormat.ENCODING_PCM_16BIT, 0);
  }

  @Override
  protected void onStarted() {
    audioSink.play();
  }

  @Override
  protected void onStopped() {
    audioSink.pause();
  }

  @Override
  protected boolean isEnded() {
    return super.isEnded() && !audioSink.hasPendingData();
  }

  @Override
  protected void onDisabled() {
    audioSink.release();
    super.onDisabled();
  }

  @Override
  protected void seekTo(long positionUs) throws ExoPlaybackException {
    super.seekTo(positionUs);
    audioSink.reset();
    currentPositionUs = positionUs;
    resetPosition = true;
  }

  /** The position never moves back, except right after a seek or a jump in the audio's time. */
  @Override
  public long getPositionUs() {
    long positionUs = audioSink.getCurrentPositionUs(isEnded());
    if (positionUs != Long.MIN_VALUE) {
      currentPositionUs = resetPosition ? positionUs : Math.max(currentPositionUs, positionUs);
      resetPosition = false;
    }
    return currentPositionUs;
  }

  @Override
  protected boolean processOutputBuffer(long positionUs, long elapsedRealtimeUs, MediaCodec codec, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, int bufferIndex, boolean shouldSkip) throws ExoPlaybackException {
    if (shouldSkip) {
      codec.releaseOutputBuffer(bufferIndex, false);
      counters.skippedOutputBufferCount++;
      audioSink.handleDiscontinuity();
      return true;
    }
    try {
      if (!audioSink.isInitialized()) {
        audioSessionId = audioSink.initialize(audioSessionId);
        if (getState() == 3) {
          audioSink.play();
        }
      }
      int result = audioSink.write(buffer, bufferInfo.offset, bufferInfo.size, bufferInfo.presentationTimeUs);
      resetPosition |= (result & 1) != 0;
      if ((result & 2) == 0) {
        return false;
      }
    } catch (AudioTrackInitializationException | AudioTrackWriteException error) {
      // These errors reach only the player, as the playback error's cause; the engine's audio
      // renderer first posts them to its AudioTrackRendererEventListener, and this one has none.
      throw new ExoPlaybackException(error);
    }
    codec.releaseOutputBuffer(bufferIndex, false);
    counters.renderedOutputBufferCount++;
    return true;
  }

  @Override
  protected void onOutputStreamEnded() {
    audioSink.handleEndOfStream();
  }
}
