// Stand-in for the media engine's media clock (outside code): a renderer that plays audio tells the position.
package unnamed;

public interface zn {
  /** The playback position in microseconds. */
  long b();
}
