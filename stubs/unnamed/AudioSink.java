// Stand-in for the media engine's audio output (outside code): writes 16-bit PCM to an android.media.AudioTrack and tells
// the playback position from a playback head of its own, which moves in real time while the track plays and stops at the
// written audio's end (Robolectric's AudioTrack counts every written frame as played at once).
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.PlaybackParams;

import java.nio.ByteBuffer;

public final class AudioSink {
  /** A buffer whose time is this far (us) from where the written audio ends starts the position anew. */
  private static final long MAX_TIME_DRIFT_US = 200000;
  private int channelConfig;
  private int sampleRate;
  private int encoding;
  private int bufferSize;
  private int frameSize;
  private AudioTrack track;
  private long submittedBytes;
  /** The media time of the first written frame; -1 until a buffer is written. */
  private long startMediaTimeUs = -1;
  private boolean discontinuity;
  private int pendingOffset;
  private int pendingBytes;
  /** Frames played up to playStartNs, the time (System.nanoTime) the track last began to play; -1 while it doesn't. */
  private long playedFrames;
  private long playStartNs = -1;

  /** Sets the PCM layout for the next open; bufferSize 0 takes four times the platform's minimum. */
  public void configure(String mimeType, int channelCount, int sampleRate, int pcmEncoding, int bufferSize) {
    this.channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO
        : channelCount == 2 ? AudioFormat.CHANNEL_OUT_STEREO
        : channelCount == 4 ? AudioFormat.CHANNEL_OUT_QUAD
        : channelCount == 6 ? AudioFormat.CHANNEL_OUT_5POINT1
        : channelCount == 8 ? AudioFormat.CHANNEL_OUT_7POINT1_SURROUND : AudioFormat.CHANNEL_INVALID;
    this.sampleRate = sampleRate;
    this.encoding = pcmEncoding;
    this.frameSize = channelCount * 2;
    this.bufferSize = bufferSize != 0 ? bufferSize : 4 * AudioTrack.getMinBufferSize(sampleRate, channelConfig, pcmEncoding);
  }

  /** Whether the AudioTrack is open. */
  public boolean isInitialized() {
    return track != null;
  }

  /** Opens the AudioTrack in the audio session given (0: a new one) and returns its session. */
  public int initialize(int sessionId) throws AudioTrackInitializationException {
    try {
      track = sessionId == 0
          ? new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding, bufferSize, AudioTrack.MODE_STREAM)
          : new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig, encoding, bufferSize, AudioTrack.MODE_STREAM, sessionId);
    } catch (IllegalArgumentException error) {
      throw new AudioTrackInitializationException("AudioTrack rejected " + sampleRate + " Hz, channels " + channelConfig, error);
    }
    if (track.getState() != AudioTrack.STATE_INITIALIZED) {
      track.release();
      track = null;
      throw new AudioTrackInitializationException("AudioTrack did not initialize", null);
    }
    return track.getAudioSessionId();
  }

  /** Plays. */
  public void play() {
    if (track != null) {
      track.play();
      playedFrames = head();
      playStartNs = System.nanoTime();
    }
  }

  /** The next buffer's time restarts the position. */
  public void handleDiscontinuity() {
    discontinuity = true;
  }

  /** The stream has ended: what is written plays out. */
  public void handleEndOfStream() {
    if (track != null) {
      track.stop();
    }
  }

  /** Whether written audio is still to be played. */
  public boolean hasPendingData() {
    return track != null && submittedBytes / frameSize > head();
  }

  /** Pauses. */
  public void pause() {
    if (track != null) {
      track.pause();
      playedFrames = head();
      playStartNs = -1;
    }
  }

  /** Drops the written audio and closes the AudioTrack; the next buffer starts the position again. */
  public void reset() {
    if (track != null) {
      track.pause();
      track.flush();
      track.release();
      track = null;
    }
    submittedBytes = 0;
    startMediaTimeUs = -1;
    discontinuity = false;
    pendingBytes = 0;
    playedFrames = 0;
    playStartNs = -1;
  }

  /** Releases the AudioTrack. */
  public void release() {
    reset();
  }

  /** The media time being played, or Long.MIN_VALUE before any audio is written. */
  public long getCurrentPositionUs(boolean sourceEnded) {
    if (track == null || startMediaTimeUs < 0) {
      return Long.MIN_VALUE;
    }
    return startMediaTimeUs + framesToUs(head());
  }

  /** The frames played so far, no more than are written. */
  private long head() {
    long frames = playStartNs < 0 ? playedFrames : playedFrames + (System.nanoTime() - playStartNs) * sampleRate / 1000000000L;
    return Math.min(frames, submittedBytes / frameSize);
  }

  public void setVolume(float volume) {
    if (track != null) {
      track.setVolume(volume);
    }
  }

  public void setPlaybackParams(PlaybackParams params) {
    if (track != null) {
      track.setPlaybackParams(params);
    }
  }

  /**
   * Writes what the AudioTrack takes of size bytes at offset, media time presentationTimeUs; the same buffer comes back
   * until it is all written. Result bits: 1 the position starts anew, 2 the buffer is all written.
   */
  public int write(ByteBuffer buffer, int offset, int size, long presentationTimeUs) throws AudioTrackWriteException {
    int result = 0;
    if (pendingBytes == 0) {
      if (size == 0) {
        return 2;
      }
      long expectedUs = startMediaTimeUs + framesToUs(submittedBytes / frameSize);
      if (startMediaTimeUs < 0) {
        startMediaTimeUs = Math.max(0, presentationTimeUs);
      } else if (discontinuity || Math.abs(expectedUs - presentationTimeUs) > MAX_TIME_DRIFT_US) {
        startMediaTimeUs += presentationTimeUs - expectedUs;
        result = 1;
      }
      discontinuity = false;
      pendingOffset = offset;
      pendingBytes = size;
    }
    ByteBuffer data = buffer.duplicate();
    data.clear();
    data.limit(pendingOffset + pendingBytes).position(pendingOffset);
    int written = track.write(data, pendingBytes, AudioTrack.WRITE_NON_BLOCKING);
    if (written < 0) {
      throw new AudioTrackWriteException(written);
    }
    pendingOffset += written;
    pendingBytes -= written;
    submittedBytes += written;
    return pendingBytes == 0 ? result | 2 : result;
  }

  private long framesToUs(long frames) {
    return frames * 1000000L / sampleRate;
  }
}
