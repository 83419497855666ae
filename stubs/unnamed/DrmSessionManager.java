// Stand-in for the media engine's DRM session manager (outside code): the app plays clear content only, so it declares nothing.
package unnamed;

public interface DrmSessionManager {
}
