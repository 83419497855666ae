// Stand-in for the media engine's format holder (outside code): carries a track's format to its renderer.
package unnamed;

public final class aao {
  public TrackFormat a;

  aao(TrackFormat format) {
    this.a = format;
  }
}
