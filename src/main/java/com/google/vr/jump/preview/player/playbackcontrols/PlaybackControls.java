package com.google.vr.jump.preview.player.playbackcontrols;

import org.joda.time.Duration;

/**
 * Controls of the player: they show the media's duration and position and pass the user's choices
 * to an {@link OnPlaybackListener}.
 */
public interface PlaybackControls {
  void setPlaybackListener(OnPlaybackListener listener);

  /** The duration of the media. */
  void setPrimaryInfo(Duration info);

  /** The position in the media. */
  void setSecondaryInfo(Duration info);

  /** One of the {@link State} values. */
  void setState(int state);

  void show();

  /** Hides the controls, or shows them again when they are hidden or hiding. */
  void hide();

  /** Hides the controls at once. */
  void reset();

  /** The states the controls show. */
  interface State {
    int PAUSED = 0;
    int PLAYING = 1;
  }

  /** Called on the UI thread. */
  interface OnPlaybackListener {
    /** The user sought to this position. */
    void onInfoChanged(Duration position);

    /** The user tapped play. */
    void onPlaybackStarted();

    /** The user tapped pause. */
    void onPlaybackPaused();

    /** The user tapped next. */
    void onNext();

    /** The user tapped previous. */
    void onPrevious();
  }
}
