// Stand-in for the media engine's codec selectors (outside code).
package unnamed;

public final class MediaCodecSelectors {
  public static final MediaCodecSelector DEFAULT = new MediaCodecSelector();

  private MediaCodecSelectors() {}
}
