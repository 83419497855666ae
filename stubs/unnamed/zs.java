// Stand-in for the media engine's audio renderer listener (outside code): audio output errors, posted to the event handler.
package unnamed;

public interface zs {
  /** The audio output could not be opened. */
  void a(AudioTrackInitializationException error);

  /** Writing to the audio output failed. */
  void a(AudioTrackWriteException error);
}
