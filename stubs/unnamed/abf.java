// Stand-in for the media engine's audio write error (outside code): AudioTrack.write returned an error code.
package unnamed;

public final class abf extends Exception {
  public final int errorCode;

  public abf(int errorCode) {
    super("AudioTrack write failed: " + errorCode);
    this.errorCode = errorCode;
  }
}
