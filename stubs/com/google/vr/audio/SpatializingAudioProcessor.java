// Stand-in for the native spatializing audio processor (outside code): mixes the input channels to the output channels,
// each output the mean of the inputs i with i modulo the output count equal to its index (a mono input goes to all).
package com.google.vr.audio;

class SpatializingAudioProcessor extends MixingAudioProcessor {
  SpatializingAudioProcessor(int sampleRate, int outputChannelCount, int framesPerChunk, int inputChannelCount, int decoderOutputChannelCount, ReadableOrientation orientation) {
    super(sampleRate, outputChannelCount, framesPerChunk, decoderOutputChannelCount);
  }

  @Override
  void mix(float[] input, float[] output) {
    for (int channel = 0; channel < output.length; channel++) {
      float sum = 0;
      int count = 0;
      for (int i = channel % input.length; i < input.length; i += output.length) {
        sum += input[i];
        count++;
      }
      output[channel] = sum / count;
    }
  }
}
