// Stand-in for the media engine's format holder (outside code): carries a track's format to its renderer.
package unnamed;

public final class FormatHolder {
  public TrackFormat format;

  FormatHolder(TrackFormat format) {
    this.format = format;
  }
}
