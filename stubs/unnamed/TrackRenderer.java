// Stand-in for the media engine's track renderer (outside code): renders one track; ExoPlayer's playback thread drives
// its life (prepared, enabled, started) through the hooks below.
package unnamed;

public abstract class TrackRenderer {
  /** -1 released, 0 unprepared, 1 prepared, 2 enabled, 3 started. */
  private int state;

  public final int b_() {
    return state;
  }

  /** The renderer's media clock, or null. */
  protected MediaClock a() {
    return null;
  }

  /** Handles a message sent through ExoPlayer.sendMessage. */
  public void a(int messageType, Object message) throws ExoPlaybackException {
  }

  /** Finds the renderer's track; false when it has none, and then it takes no part in playback. */
  abstract boolean findTrack() throws ExoPlaybackException;

  abstract void onEnabled(long positionUs) throws ExoPlaybackException;

  abstract void doSomeWork(long positionUs, long elapsedRealtimeUs) throws ExoPlaybackException;

  /** The track's duration, -1 when unknown. */
  abstract long getDurationUs();

  abstract void onReleased();

  /** Started. */
  protected void e() {
  }

  /** Stopped. */
  protected void g() {
  }

  /** Disabled. */
  protected void i() {
  }

  /** Ended. */
  protected abstract boolean l();

  /** Ready to play. */
  protected abstract boolean m();

  /** Playback continues from positionUs (the renderer was just enabled, or a seek). */
  protected void d(long positionUs) throws ExoPlaybackException {
  }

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
    e();
  }

  final void stop() {
    state = 2;
    g();
  }

  final void disable() {
    state = 1;
    i();
  }

  final void release() {
    state = -1;
    onReleased();
  }
}
