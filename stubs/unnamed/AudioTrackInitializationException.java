// Stand-in for the media engine's audio output error (outside code): the AudioTrack could not be opened.
package unnamed;

public final class AudioTrackInitializationException extends Exception {
  public AudioTrackInitializationException(String message, Throwable cause) {
    super(message, cause);
  }
}
