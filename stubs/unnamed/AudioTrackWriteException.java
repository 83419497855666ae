// Stand-in for the media engine's audio write error (outside code): AudioTrack.write returned an error code.
package unnamed;

public final class AudioTrackWriteException extends Exception {
  public final int errorCode;

  public AudioTrackWriteException(int errorCode) {
    super("AudioTrack write failed: " + errorCode);
    this.errorCode = errorCode;
  }
}
