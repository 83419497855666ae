// Stand-in for the media engine's player factory and mime helpers (outside code).
package unnamed;

public final class ExoPlayers {
  private ExoPlayers() {}

  /** A player for the given number of renderers; the stand-in keeps no buffering targets. */
  public static ExoPlayer newPlayer(int rendererCount, int minBufferMs, int minRebufferMs) {
    return new ExoPlayer();
  }

  public static boolean isAudio(String mimeType) {
    return mimeType != null && mimeType.startsWith("audio/");
  }
}
