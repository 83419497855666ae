// Stand-in for the media engine's codec selector (outside code): asks the platform for a decoder.
package unnamed;

import android.media.MediaCodec;

import java.io.IOException;

public class MediaCodecSelector {
  /** The decoder type to create for mimeType, or null when the platform has no decoder for it. */
  public String selectDecoder(String mimeType, boolean requiresSecureDecoder) throws DecoderQueryException {
    try {
      // Ignores requiresSecureDecoder, which the library's selector honours.
      MediaCodec.createDecoderByType(mimeType).release();
      return mimeType;
    } catch (IOException e) {
      return null;
    } catch (RuntimeException e) {
      throw new DecoderQueryException(e);
    }
  }
}
