// Stand-in for the media engine's track format (outside code): b mime type, o channel count, p sample rate, over the platform format.
package unnamed;

import android.media.MediaFormat;

public final class aam {
  public final String b;
  public final int o;
  public final int p;
  final MediaFormat format;

  aam(MediaFormat format) {
    this.format = format;
    this.b = format.getString(MediaFormat.KEY_MIME);
    this.o = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : -1;
    this.p = format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : -1;
  }
}
