/*
 * Checks how detectTrackType picks an audio type. Tags in the file name are tested first, with
 * spatialized winning over ambisonic. Otherwise the channel count of the first audio track
 * decides, read through the extractor.
 */
package com.google.vr.jump.preview.player.videoplayer;

import static com.google.vr.jump.preview.player.videoplayer.MultiFormatAudioTrackRendererFactory.Type.detectTrackType;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;

import com.google.vr.jump.preview.player.videoplayer.MultiFormatAudioTrackRendererFactory.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MultiFormatAudioTrackRendererFactoryTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void theNameDecidesBeforeTheChannels() {
    assertEquals(Type.TYPE_SPATIALIZED, detectTrackType(Uri.parse("file:///m/a.spatialized.ambisonic.mp4"), context));
    assertEquals(Type.TYPE_AMBISONIC, detectTrackType(Uri.parse("file:///m/a.ambisonic.mp4"), context));
  }

  @Test
  public void theFirstAudioTrackNeedsAnAmbisonicChannelCount() {
    // The leading video track is passed over to reach the four-channel audio.
    Uri ambisonic = media("four.mp4", MediaFormat.createVideoFormat("video/avc", 64, 32), audio(4));
    // Only the first audio track counts: its two channels make the file plain although the second
    // track has nine.
    Uri plain = media("two.mp4", audio(2), audio(9));
    assertEquals(Type.TYPE_AMBISONIC, detectTrackType(ambisonic, context));
    assertEquals(Type.TYPE_PLAIN, detectTrackType(plain, context));
  }

  private static MediaFormat audio(int channels) {
    return MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, channels);
  }

  /**
   * Registers the formats with Robolectric's extractor under the Uri's data source. No file is
   * written, and each track gets a 16-byte dummy payload.
   */
  private Uri media(String name, MediaFormat... tracks) {
    Uri uri = Uri.parse("file:///m/" + name);
    for (MediaFormat track : tracks) {
      ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), track, new byte[16]);
    }
    return uri;
  }
}
