// Stand-in for the native audio processors' common part (outside code): takes interleaved 16-bit PCM, mixes each frame to
// the output channels and hands the result out in chunks of a fixed number of frames. It does not start at
// sample rates above 48 kHz.
package com.google.vr.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

abstract class MixingAudioProcessor implements AudioProcessor {
  private final int outputChannelCount;
  private final int inputChannelCount;
  private final int framesPerChunk;
  /** Mixed 16-bit output not yet handed out. */
  private short[] pending = new short[0];
  private int pendingCount;

  static final int MAX_SAMPLE_RATE = 48000;

  MixingAudioProcessor(int sampleRate, int outputChannelCount, int framesPerChunk, int inputChannelCount) {
    if (sampleRate > MAX_SAMPLE_RATE) {
      throw new IllegalArgumentException("Sample rate " + sampleRate + " Hz is above " + MAX_SAMPLE_RATE + " Hz");
    }
    this.outputChannelCount = outputChannelCount;
    this.framesPerChunk = framesPerChunk;
    this.inputChannelCount = inputChannelCount;
  }

  /** Mixes one input frame (samples in [-1, 1]) into output. */
  abstract void mix(float[] input, float[] output);

  @Override
  public int getChannelCount() {
    return outputChannelCount;
  }

  /** Takes the range while less than one chunk is waiting; a partial last frame is dropped. */
  @Override
  public synchronized boolean queueInputRange(ByteBuffer buffer, int offset, int size) {
    if (pendingCount >= framesPerChunk * outputChannelCount) {
      return false;
    }
    ByteBuffer data = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
    int frames = size / (2 * inputChannelCount);
    if (pending.length < pendingCount + frames * outputChannelCount) {
      short[] grown = new short[pendingCount + frames * outputChannelCount];
      System.arraycopy(pending, 0, grown, 0, pendingCount);
      pending = grown;
    }
    float[] input = new float[inputChannelCount];
    float[] output = new float[outputChannelCount];
    for (int frame = 0; frame < frames; frame++) {
      for (int channel = 0; channel < inputChannelCount; channel++) {
        input[channel] = data.getShort(offset + 2 * (frame * inputChannelCount + channel)) / 32768f;
      }
      mix(input, output);
      for (int channel = 0; channel < outputChannelCount; channel++) {
        pending[pendingCount++] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(output[channel] * 32768)));
      }
    }
    return true;
  }

  /** Fills buffer (from position 0) with up to one chunk of output. */
  @Override
  public synchronized boolean queueInput(ByteBuffer buffer) {
    int count = Math.min(pendingCount, framesPerChunk * outputChannelCount);
    if (count == 0) {
      return false;
    }
    buffer.clear();
    for (int i = 0; i < count; i++) {
      buffer.putShort(pending[i]);
    }
    buffer.flip();
    System.arraycopy(pending, count, pending, 0, pendingCount - count);
    pendingCount -= count;
    return true;
  }

  @Override
  public synchronized void flush() {
    pendingCount = 0;
  }
}
