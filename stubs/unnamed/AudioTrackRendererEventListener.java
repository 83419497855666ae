// Stand-in for the media engine's audio renderer listener (outside code): audio output errors, posted to the event handler.
package unnamed;

public interface AudioTrackRendererEventListener {
  /** The audio output could not be opened. */
  void onAudioTrackInitializationError(AudioTrackInitializationException error);

  /** Writing to the audio output failed. */
  void onAudioTrackWriteError(AudioTrackWriteException error);
}
