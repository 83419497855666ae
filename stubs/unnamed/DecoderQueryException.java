// Stand-in for the media engine's decoder query error (outside code): the platform could not be asked for a decoder.
package unnamed;

public final class DecoderQueryException extends Exception {
  public DecoderQueryException(Throwable cause) {
    super(cause);
  }
}
