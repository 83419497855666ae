// Stand-in for the media engine's media clock (outside code): a renderer that plays audio tells the position.
package unnamed;

public interface MediaClock {
  /** The playback position in microseconds. */
  long getPositionUs();
}
