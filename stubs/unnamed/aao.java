// Stand-in for the media engine's format holder (outside code): carries a track's format to its renderer.
package unnamed;

public final class aao {
  public aam a;

  aao(aam format) {
    this.a = format;
  }
}
