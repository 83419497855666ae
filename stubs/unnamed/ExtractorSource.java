// Stand-in for the media engine's extractor source (outside code): the media at a uri, read with the platform extractor.
package unnamed;

import android.net.Uri;

public final class ExtractorSource implements SampleSource {
  private final Uri uri;
  private final DefaultDataSource dataSource;

  /** The platform extractor buffers for itself, so the allocator and the buffer size go unused. */
  public ExtractorSource(Uri uri, DefaultDataSource dataSource, DefaultAllocator allocator, int requestedBufferSize) {
    this.uri = NullCheck.checkNotNull(uri);
    this.dataSource = NullCheck.checkNotNull(dataSource);
  }

  /** A new reader of the media; the caller releases it. */
  @Override
  public ExtractorSampleSource build() {
    return new ExtractorSampleSource(uri, dataSource);
  }
}
