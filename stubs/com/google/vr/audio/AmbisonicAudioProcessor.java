// Stand-in for the native ambisonic audio processor (outside code): decodes the first-order part of an ambisonic sound
// field (ACN order W, Y, Z, X) to stereo, the field turned by the head orientation.
package com.google.vr.audio;

class AmbisonicAudioProcessor extends MixingAudioProcessor {
  private final ReadableOrientation orientation;
  private final float[] quaternion = new float[4];

  AmbisonicAudioProcessor(int sampleRate, int outputChannelCount, int framesPerChunk, int inputChannelCount, int decoderOutputChannelCount, ReadableOrientation orientation) throws IncorrectInputChannelCountException {
    super(sampleRate, outputChannelCount, framesPerChunk, decoderOutputChannelCount);
    if (!Utils.isValidAmbisonicChannelCount(decoderOutputChannelCount)) {
      throw new IncorrectInputChannelCountException(decoderOutputChannelCount);
    }
    this.orientation = orientation;
  }

  /**
   * The quaternion (x, y, z, w) turns world directions into head directions, in the view's axes (x right, y up, z back);
   * the field's X is front, Y left, Z up.
   */
  @Override
  void mix(float[] input, float[] output) {
    orientation.getQuaternion(quaternion);
    float[] v = {-input[1], input[2], -input[3]};
    float x = quaternion[0];
    float y = quaternion[1];
    float z = quaternion[2];
    float w = quaternion[3];
    // v' = v + 2w (q x v) + 2 q x (q x v), with q the quaternion's vector part.
    float cx = y * v[2] - z * v[1];
    float cy = z * v[0] - x * v[2];
    float cz = x * v[1] - y * v[0];
    float left = -(v[0] + 2 * w * cx + 2 * (y * cz - z * cy));
    output[0] = 0.5f * (input[0] + left);
    output[1] = 0.5f * (input[0] - left);
    for (int channel = 2; channel < output.length; channel++) {
      output[channel] = input[0];
    }
  }
}
