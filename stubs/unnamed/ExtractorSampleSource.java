// Stand-in for the media engine's extractor reader (outside code): the tracks of a uri from android.media.MediaExtractor,
// each enabled track read by an extractor of its own.
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ExtractorSampleSource {
  private final Uri uri;
  private final DefaultDataSource dataSource;
  private MediaFormat[] formats;
  private MediaExtractor[] extractors;
  /** Why the media can't be read, once isPrepared() has looked. */
  IOException error;

  ExtractorSampleSource(Uri uri, DefaultDataSource dataSource) {
    this.uri = uri;
    this.dataSource = dataSource;
  }

  /** Reads the track formats on the first call, so it is true from then on; a source without tracks keeps an error. */
  public boolean isPrepared() {
    if (formats == null) {
      MediaExtractor extractor = new MediaExtractor();
      try {
        dataSource.open(extractor, uri);
        formats = new MediaFormat[extractor.getTrackCount()];
        for (int i = 0; i < formats.length; i++) {
          formats[i] = extractor.getTrackFormat(i);
        }
        if (formats.length == 0) {
          error = new IOException("No tracks in " + uri);
        }
      } catch (IOException e) {
        error = e;
        formats = new MediaFormat[0];
      } finally {
        extractor.release();
      }
      extractors = new MediaExtractor[formats.length];
    }
    return true;
  }

  public int getTrackCount() {
    return formats.length;
  }

  public TrackInfo getTrackInfo(int track) {
    return new TrackInfo(formats[track]);
  }

  MediaFormat getFormat(int track) {
    return formats[track];
  }

  /** Reads the track from the sync sample at or before positionUs, on a newly opened extractor. */
  void seek(int track, long positionUs) throws IOException {
    disable(track);
    MediaExtractor extractor = new MediaExtractor();
    extractors[track] = extractor;
    dataSource.open(extractor, uri);
    extractor.selectTrack(track);
    extractor.seekTo(positionUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
  }

  /** Reads the track's next sample into buffer and its size and time into info; false at the end of the track. */
  boolean readSample(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
    MediaExtractor extractor = extractors[track];
    int size = extractor.readSampleData(buffer, 0);
    if (size < 0) {
      return false;
    }
    info.set(0, size, extractor.getSampleTime(), 0);
    extractor.advance();
    return true;
  }

  void disable(int track) {
    if (extractors[track] != null) {
      extractors[track].release();
      extractors[track] = null;
    }
  }

  public void release() {
    for (int i = 0; extractors != null && i < extractors.length; i++) {
      disable(i);
    }
  }
}
