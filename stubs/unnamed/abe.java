// Stand-in for the media engine's audio output error (outside code): the AudioTrack could not be opened.
package unnamed;

public final class abe extends Exception {
  public abe(String message, Throwable cause) {
    super(message, cause);
  }
}
