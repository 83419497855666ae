/*
 * Builds a fixed library in the content folder, registers tracks for one video with Robolectric's
 * media extractor, launches activities, drains the main looper and reads back the visible texts of
 * a screen. PickerActivityTest relies on these helpers and on the sample names, so changing the
 * layout changes its expected rows.
 */
package com.google.vr.jump.preview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.vr.jump.preview.common.LocalFileUtils;
import com.google.vr.jump.preview.picker.PickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app as Android does, through its launcher activity, on sample content laid in the
 * content folder, and prints what the screen shows. The tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  public void start() throws IOException {
    // The content is laid out before launch so the first screen already reflects it.
    layOutSampleContent();
    Activity activity = launch(PickerActivity.class);
    System.out.println("Screen: " + activity.getTitle());
    for (String line : texts(activity)) {
      System.out.println("  " + line);
    }
  }

  /** Folders, media files whose tracks the media extractor knows, and a non-media file. */
  public static void layOutSampleContent() throws IOException {
    File dir = LocalFileUtils.getContentDir();
    // Writing into Trips creates the folder as well, so Trips holds one file while Concerts stays
    // empty.
    write(new File(dir, "Trips/canyon.mp4"));
    new File(dir, "Concerts").mkdirs();
    // Only beach.mp4 gets tracks: 3840 x 2160 and 90,500,000 microseconds, which is 90.5 seconds.
    addVideo(write(new File(dir, "beach.mp4")), 3840, 2160, 90_500_000L);
    write(new File(dir, "sunset.jpg"));
    write(new File(dir, "notes.txt"));
  }

  public static File write(File file) throws IOException {
    // Missing parent folders are created first, so nested paths such as Trips/canyon.mp4 work.
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      // The eight bytes are a four-byte big-endian size of 8 followed by the type free, a box made
      // only of its header.
      out.write(new byte[] {0, 0, 0, 8, 'f', 'r', 'e', 'e'});
    }
    return file;
  }

  /** Registers a video and an audio track for the file with Robolectric's media extractor. */
  public static void addVideo(File file, int width, int height, long durationUs) {
    Context context = RuntimeEnvironment.getApplication();
    // The data source is keyed by the file's Uri, so an extractor opened on that same Uri sees
    // these tracks.
    DataSource source = DataSource.toDataSource(context, Uri.fromFile(file), null);
    MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
    video.setLong(MediaFormat.KEY_DURATION, durationUs);
    ShadowMediaExtractor.addTrack(source, video, new byte[16]);
    MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 2);
    audio.setLong(MediaFormat.KEY_DURATION, durationUs);
    ShadowMediaExtractor.addTrack(source, audio, new byte[16]);
  }

  public static <T extends Activity> T launch(Class<T> activityClass) {
    // setup runs create, start and resume; the idle that follows runs whatever those steps posted
    // to the main looper.
    T activity = Robolectric.buildActivity(activityClass).setup().get();
    idle();
    return activity;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The texts the activity's screen shows, in order. */
  public static List<String> texts(Activity activity) {
    List<String> texts = new ArrayList<>();
    collect(activity.getWindow().getDecorView(), texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    // A view that is not visible is skipped together with all its children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Empty texts are left out.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
