// Stand-in for the media engine's DRM session managers (outside code).
package unnamed;

public final class DrmSessionManagers {
  /** No DRM: clear content only. */
  public static final DrmSessionManager NO_DRM = null;

  private DrmSessionManagers() {}
}
