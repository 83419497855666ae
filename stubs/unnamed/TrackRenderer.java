// Stand-in for the media engine's track renderer (outside code): renders one track; ExoPlayer's playback thread drives
// its life (prepared, enabled, started) through the hooks below.
package unnamed;

public abstract class TrackRenderer {
  /** -1 released, 0 unprepared, 1 prepared, 2 enabled, 3 started. */
  private int state;

  public final int getState() {
    return state;
  }

  /** The renderer's media clock, or null. */
  protected MediaClock getMediaClock() {
    return null;
  }

  /** Handles a message sent through ExoPlayer.sendMessage. */
  public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
  }

  /** Finds the renderer's track; false when it has none, and then it takes no part in playback. */
  abstract boolean findTrack() throws ExoPlaybackException;

  abstract void onEnabled(long positionUs) throws ExoPlaybackException;

  abstract void doSomeWork(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException;

  /** The track's duration, -1 when unknown. */
  abstract long getDurationUs();

  abstract void onReleased();

  /** Started. */
  protected void onStarted() {
  }

  /** Stopped. */
  protected void onStopped() {
  }

  /** Disabled. */
  protected void onDisabled() {
  }

  /** Ended. */
  protected abstract boolean isEnded();

  /** Ready to play. */
  protected abstract boolean isReady();

  /** Playback continues from positionUs (the renderer was just enabled, or a seek). */
  protected void seekTo(long positionUs) throws ExoPlaybackException {
  }

  /**
   * No transition here checks the current state; the library's renderer asserts each step's
   * expected starting state.
   */
  final boolean prepare() throws ExoPlaybackException {
    state = findTrack() ? 1 : 0;
    return state == 1;
  }

  final void enable(long positionUs) throws ExoPlaybackException {
    state = 2;
    onEnabled(positionUs);
  }

  final void start() {
    state = 3;
    onStarted();
  }

  final void stop() {
    state = 2;
    onStopped();
  }

  final void disable() {
    state = 1;
    onDisabled();
  }

  final void release() {
    state = -1;
    onReleased();
  }
}
