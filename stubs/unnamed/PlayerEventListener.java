// Stand-in for the media engine's player listener (outside code): hears state changes and errors on the player's thread.
package unnamed;

public interface PlayerEventListener {
  /** playbackState: 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended. */
  void onPlayerStateChanged(boolean playWhenReady, int playbackState);

  void onPlayerError(ExoPlaybackException error);
}
