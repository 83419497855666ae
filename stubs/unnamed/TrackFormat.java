// Stand-in for the media engine's track format (outside code): its mime type, channel count and sample rate, over the platform format.
package unnamed;

import android.media.MediaFormat;

public final class TrackFormat {
  public final String mimeType;
  public final int channelCount;
  public final int sampleRate;
  final MediaFormat format;

  TrackFormat(MediaFormat format) {
    this.format = format;
    this.mimeType = format.getString(MediaFormat.KEY_MIME);
    this.channelCount = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : -1;
    this.sampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : -1;
  }
}
