package com.google.vr.jump.preview.common;

import android.media.MediaFormat;

import unnamed.NullCheck;

/**
 * Information about a media stream.
 */
public class MediaInfo {

  /**
   * Either format may be null when the stream has no track of that kind.
   */
  public final MediaFormat videoFormat;
  public final MediaFormat audioFormat;

  /**
   * A non-null video format must have a "video" MIME type and a non-null audio format an "audio"
   * one, or the argument check fails.
   */
  public MediaInfo(MediaFormat videoFormat, MediaFormat audioFormat) {
    if (videoFormat != null) {
      NullCheck.checkArgument(videoFormat.getString(MediaFormat.KEY_MIME).startsWith("video"));
    }
    if (audioFormat != null) {
      NullCheck.checkArgument(audioFormat.getString(MediaFormat.KEY_MIME).startsWith("audio"));
    }
    this.videoFormat = videoFormat;
    this.audioFormat = audioFormat;
  }

  /**
   * @return The render width associated with the video track.
   */
  public final int getWidth() {
    // Zero when there is no video track or it has no width.
    return videoFormat != null && videoFormat.containsKey(MediaFormat.KEY_WIDTH)
        ? videoFormat.getInteger(MediaFormat.KEY_WIDTH)
        : 0;
  }

    /**
     * @return The render height associated with the video track.
     */
    public final int getHeight() {
      // Zero when there is no video track or it has no height.
      return videoFormat != null && videoFormat.containsKey(MediaFormat.KEY_HEIGHT)
          ? videoFormat.getInteger(MediaFormat.KEY_HEIGHT)
          : 0;
    }
}
