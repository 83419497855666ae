// Stand-in for the media engine's playback error (outside code): what went wrong on the playback thread, as its cause.
package unnamed;

public final class ExoPlaybackException extends Exception {
  public ExoPlaybackException(Throwable cause) {
    super(cause);
  }
}
