package com.google.vr.audio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import unnamed.DefaultAllocator;
import unnamed.DefaultDataSource;
import unnamed.ExoPlaybackException;
import unnamed.ExoPlayer;
import unnamed.ExoPlayers;
import unnamed.ExtractorSource;
import unnamed.PlayerEventListener;
import unnamed.abe;
import unnamed.abf;

@RunWith(RobolectricTestRunner.class)
public class ProcessingAudioTrackRendererTest {
  private final List<Throwable> errors = new ArrayList<>();

  @Test
  public void aProcessorThatFailsReachesTheListenerAndThePlayer() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Uri uri = Uri.parse("file:///m/stereo.ambisonic.mp4");
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null),
        MediaFormat.createAudioFormat("audio/raw", 48000, 2), new byte[4096]);
    ExoPlayer player = ExoPlayers.newPlayer(1, 0, 0);
    player.addListener(new PlayerEventListener() {
      @Override
      public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

      @Override
      public void onPlayerError(ExoPlaybackException error) {
        errors.add(error.getCause());
      }
    });
    player.prepare(new AmbisonicAudioTrackRenderer(
        new ExtractorSource(uri, new DefaultDataSource(context, "test"), new DefaultAllocator(65536), 0),
        new Handler(Looper.getMainLooper()),
        new AmbisonicAudioTrackRenderer$EventListener() {
          @Override
          public void onAudioProcessorInitializationError(AudioProcessorInitializationException exception) {
            errors.add(exception);
          }

          @Override
          public void a(abe error) {}

          @Override
          public void a(abf error) {}
        },
        new Orientation()));
    player.setPlayWhenReady(true);
    for (int i = 0; i < 500 && errors.size() < 2; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    player.release();
    // The renderer's listener first, then the player, both with the wrong channel count as the cause.
    assertTrue(errors.size() == 2 && errors.get(0) == errors.get(1));
    assertTrue(errors.get(0).getCause() instanceof IncorrectInputChannelCountException);
  }
}
