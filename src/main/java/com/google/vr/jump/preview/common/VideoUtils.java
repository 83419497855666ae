package com.google.vr.jump.preview.common;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

import org.joda.time.Duration;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Helper functions for Video logic.
 */
public class VideoUtils {

  /**
   * Utility method to get a Media info instance for a given Uri. This method searches for any video
   * or audio track in the file, and returns the format of that track in MediaInfo.
   */
  public static MediaInfo getMediaInfo(Context context, Uri uri) {
    MediaExtractor extractor = new MediaExtractor();
    try {
      // Returns null when the source cannot be opened, after releasing the extractor.
      extractor.setDataSource(context, uri, null);
    } catch (IOException e) {
      Log.e("VideoUtils", "Error setting data source in getMediaInfo; uri: " + uri);
      extractor.release();
      return null;
    }

    MediaFormat videoFormat = null;
    MediaFormat audioFormat = null;
    // When several tracks share a kind, the last one found is kept.
    for (int track = 0; track < extractor.getTrackCount(); track++) {
      MediaFormat format = extractor.getTrackFormat(track);
      String mime = format.getString(MediaFormat.KEY_MIME);
      if (mime.startsWith("video")) {
        videoFormat = format;
      }
      if (mime.startsWith("audio")) {
        audioFormat = format;
      }
    }
    extractor.release();
    // Returns null, not an empty MediaInfo, when the file has neither a video nor an audio track.
    if (videoFormat == null && audioFormat == null) {
      Log.e("VideoUtils", "Failed to extract information from track.");
      return null;
    }
    return new MediaInfo(videoFormat, audioFormat);
  }

  /** Formats the timestamp as three colon-separated fields. */
  public static String formatTimestamp(Duration timestamp) {
    // Three fields are added in order, each joined to the previous one by ":", and the last
    // builder produces the formatter.
    PeriodFormatterBuilder builder = new PeriodFormatterBuilder();
    builder.appendHours();
    PeriodFormatterBuilder minutesBuilder = builder.appendSeparator(":");
    minutesBuilder.printZeroAlways();
    minutesBuilder.appendMinutes();
    PeriodFormatterBuilder secondsBuilder = minutesBuilder.appendSeparator(":");
    secondsBuilder.printZeroAlways();
    secondsBuilder.minimumPrintedDigits(2);
    secondsBuilder.appendSeconds();
    return secondsBuilder.toFormatter().print(new Duration(timestamp.getMillis()).toPeriod());
  }
}
