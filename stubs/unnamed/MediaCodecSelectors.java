// Stand-in for the media engine's codec selectors (outside code).
package unnamed;

public final class MediaCodecSelectors {
  public static final zt DEFAULT = new zt();

  private MediaCodecSelectors() {}
}
