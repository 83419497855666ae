// Stand-in for the media engine's track description (outside code), as a reader reports it.
package unnamed;

import android.media.MediaFormat;

public final class TrackInfo {
  public final String mimeType;
  public final int channelCount;
  /** -1 when the container does not tell. */
  public final long durationUs;

  TrackInfo(MediaFormat format) {
    mimeType = format.getString(MediaFormat.KEY_MIME);
    channelCount = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 0;
    durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : -1;
  }
}
