// Stand-in for the media engine's data source (outside code): opens a uri in the platform extractor with the app's user agent.
package unnamed;

import android.content.Context;
import android.media.MediaExtractor;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;

public final class DefaultDataSource {
  private final Context context;
  private final String userAgent;

  public DefaultDataSource(Context context, String userAgent) {
    this.context = NullCheck.checkNotNull(context);
    this.userAgent = userAgent;
  }

  void open(MediaExtractor extractor, Uri uri) throws IOException {
    extractor.setDataSource(context, uri, Collections.singletonMap("User-Agent", userAgent));
  }
}
