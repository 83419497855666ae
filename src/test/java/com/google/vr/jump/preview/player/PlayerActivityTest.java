/*
 * Runs PlayerActivity end to end under Robolectric. Media is faked through Robolectric's
 * extractor, audio is captured by an AudioTrack listener, and head poses are set on the GvrView by
 * hand. Tests open the player either by tapping a name in the picker or by building it from a
 * player intent. Because decoding and rendering go on off the test thread, each test then polls
 * with await while idling the main looper. Private state, such as the metrics logger's fields, is
 * read by reflection. close() runs after every test through tearDown, so the next open starts with
 * no activity, no listener and no captured audio.
 */
package com.google.vr.jump.preview.player;

import static com.google.vr.jump.preview.AppStart.idle;
import static com.google.vr.jump.preview.AppStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.midi.IMidiManager;
import android.net.Uri;
import android.opengl.Matrix;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.vr.courtside.proto.nano.PlaybackMetricsProto$PlaybackMetrics;
import com.google.vr.courtside.proto.nano.PlaybackMetricsProto$PlaybackMetrics$SnapshotData;
import com.google.vr.courtside.proto.nano.PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo;
import com.google.vr.jump.preview.AppStart;
import com.google.vr.jump.preview.R;
import com.google.vr.jump.preview.common.LocalFileUtils;
import com.google.vr.jump.preview.picker.PickerActivity;
import com.google.vr.jump.preview.player.texture.BitmapTexture;
import com.google.vr.jump.preview.player.texture.VideoTexture;
import com.google.vr.jump.preview.player.widget.Widget;
import com.google.vr.jump.preview.player.widget.commons.WidgetState.Visibility;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import midi.MidiSystemService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.util.DataSource;

/** The player as the library opens it: the media engine and the VR view run on threads of their own. */
@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
  private final Context context = RuntimeEnvironment.getApplication();
  /** Audio written to any AudioTrack: its sample rate and first frame's two samples. */
  private final List<int[]> written = new CopyOnWriteArrayList<>();
  /**
   * Called for each write with the raw bytes. The samples are 16-bit little-endian, so bytes 0-1
   * and 2-3 hold the first frame's first two channels.
   */
  private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
    ByteBuffer samples = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    // The list is copy-on-write because audio may be written away from the test thread while await
    // reads the list.
    written.add(new int[] {format.getSampleRate(), samples.getShort(0), samples.getShort(2)});
  };
  /**
   * Set by open or openFromLibrary and cleared by close, which uses null to skip a second
   * teardown.
   */
  private ActivityController<PlayerActivity> controller;
  private PlayerActivity activity;

  @After
  public void tearDown() {
    close();
  }

  @Test
  public void theLibraryPlaysAVideoThatLoops_andNextShowsThePhoto() throws Exception {
    AppStart.layOutSampleContent();
    openFromLibrary("beach.mp4");
    // A video file gives the activity a VideoTexture; it is cast once here so the wait below can
    // read its size.
    VideoTexture video = (VideoTexture) activity.texture;
    // The decoder got the texture's surface and told the texture the video's size.
    await(() -> video.width == 3840 && video.height == 2160);
    // At its end the video starts again, and so do its metrics.
    Object metrics = get(activity.metricsLogger, "metrics");
    // The check compares by reference, so it needs a new metrics object, not changes to the old
    // one.
    await(() -> get(activity.metricsLogger, "metrics") != metrics);

    tap("nextButton");
    await(() -> activity.texture instanceof BitmapTexture && activity.texture.getTextureId() != 0);
    assertEquals(1, activity.index);
    assertNull(activity.videoPlayer);
  }

  @Test
  public void pauseHoldsThePosition_andPlayGoesOnFromIt() throws Exception {
    // Plain two-channel audio.
    media("song.mp4", 48000, new short[] {100, 200});
    openFromLibrary("song.mp4");
    // Playing past 100 ms first gives the pause a nonzero position to hold.
    await(() -> activity.videoPlayer.getCurrentPosition() > 100);
    Widget play = (Widget) get(activity.controls, "playButton");
    tap("pauseButton");
    // The play button shows once the pause is on its way to the player.
    await(() -> play.getVisibility() == Visibility.VISIBLE);
    // Idling and a short sleep let the pause reach the player's thread before the position is
    // sampled.
    idle();
    Thread.sleep(100);
    long held = activity.videoPlayer.getCurrentPosition();
    Thread.sleep(300);
    // 300 ms with no change shows that playback itself stopped, not just that the button changed.
    assertEquals(held, activity.videoPlayer.getCurrentPosition());
    // Play goes on from there, without a jump.
    tap("playButton");
    await(() -> activity.videoPlayer.getCurrentPosition() > held);
    assertTrue(activity.videoPlayer.getCurrentPosition() < held + 300);
  }

  @Test
  public void theLoggerHoldsTheViewerStreamAndHeadPoses() throws Exception {
    File file = AppStart.write(new File(LocalFileUtils.getContentDir(), "beach.mp4"));
    AppStart.addVideo(file, 3840, 2160, 90_500_000L);
    // The controller is built without visible(), so the view is not yet laid out; this order lets
    // the assertion below see no screen params.
    controller = Robolectric.buildActivity(PlayerActivity.class,
        PlayerIntentUtil.createPlayerIntent(context, Uri.fromFile(file))).create().start().postCreate(null).resume();
    activity = controller.get();
    VideoTexture video = (VideoTexture) activity.texture;
    await(() -> video.width == 3840);
    // Paused, the video no longer loops, so its metrics stay.
    activity.onPlaybackPaused();
    idle();
    float[] headView = new float[16];
    // A rotation of -90 degrees about y is the pose both yaw checks read back: 90 in degrees in
    // the viewer, PI/2 in radians in the snapshot.
    Matrix.setRotateM(headView, 0, -90, 0, 1, 0);
    activity.gvrView.setHeadView(headView);
    // Laid out, the view knows its screen.
    assertNull(activity.gvrView.getScreenParams());
    controller.visible();
    PlaybackMetricsProto$PlaybackMetrics metrics = (PlaybackMetricsProto$PlaybackMetrics) get(activity.metricsLogger, "metrics");
    List<?> snapshots = (List<?>) get(activity.metricsLogger, "snapshots");
    // Waits until a viewer is logged and the latest snapshot carries the turned pose; a value
    // above 1.5 is near PI/2 and well away from 0.
    await(() -> metrics.viewer != null && !snapshots.isEmpty()
        && ((PlaybackMetricsProto$PlaybackMetrics$SnapshotData) snapshots.get(snapshots.size() - 1)).rebufferRatio > 1.5f);
    assertEquals("Generic Viewer", metrics.viewer.deviceModel);
    assertEquals(90f, metrics.viewer.yaw, 0f);
    assertEquals(activity.gvrView.getWidth(), metrics.viewer.viewportWidth);
    List<?> streams = (List<?>) get(activity.metricsLogger, "videoStreamInfos");
    assertEquals(1, streams.size());
    PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo stream = (PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo) streams.get(0);
    assertEquals(Uri.fromFile(file).toString(), stream.mimeType);
    assertEquals(2160, stream.height);
    assertEquals(1, stream.projection.format);
    // The head turned left: yaw (in the rebuffer ratio field) is a quarter turn.
    assertEquals(Math.PI / 2, ((PlaybackMetricsProto$PlaybackMetrics$SnapshotData) snapshots.get(snapshots.size() - 1)).rebufferRatio, 1e-4);
  }

  @Test
  public void ambisonicSoundTurnsWithTheHead() throws Exception {
    // First order, a sound from the left: W = Y = 0.5.
    open(media("field.ambisonic.mp4", 48000, new short[] {16384, 16384, 0, 0}));
    await(() -> last()[1] == 16384 && last()[2] == 0);
    float[] headView = new float[16];
    Matrix.setRotateM(headView, 0, -90, 0, 1, 0);
    // Turned left, the head faces the sound, heard in both ears.
    activity.gvrView.setHeadView(headView);
    await(() -> last()[1] == 8192 && last()[2] == 8192);
  }

  @Test
  public void aProcessorThatFailsFallsBackToPlainAudio() throws Exception {
    // Two channels are not an ambisonic field: plain audio, without a word.
    open(media("two.ambisonic.mp4", 48000, new short[] {100, 200}));
    await(() -> last()[1] == 100 && last()[2] == 200);
    assertFalse(texts(activity).contains("Spatial audio is not available; playing plain audio"));
    close();
    // The processors don't start at 96 kHz: plain audio, and the user is told.
    open(media("fast.spatialized.mp4", 96000, new short[] {300, 400}));
    await(() -> last()[0] == 96000 && last()[1] == 300);
    assertTrue(texts(activity).contains("Spatial audio is not available; playing plain audio"));
  }

  @Test
  public void externalSyncSeeksToTheDevicesTimeCode_andSendsTheHeadsOrientation() throws Exception {
    // Registered under MIDI_SERVICE so that the activity's MIDI manager reaches this device.
    MidiSystemService device = new MidiSystemService(true);
    ShadowServiceManager.addBinderService(Context.MIDI_SERVICE, IMidiManager.class, device);
    // Sync is switched on, and committed at once, before the player opens, so the setting is in
    // place when the player starts.
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putBoolean(context.getString(R.string.pref_external_sync_key), true).commit();
    File file = AppStart.write(new File(LocalFileUtils.getContentDir(), "beach.mp4"));
    AppStart.addVideo(file, 3840, 2160, 90_500_000L);
    open(Uri.fromFile(file));
    await(() -> texts(activity).contains(context.getString(R.string.external_sync_connected)));
    // Paused, the video stays where the time code puts it: full frame 00:01:02:12 at 24 fps.
    activity.onPlaybackPaused();
    device.send(0xF0, 0x7F, 0x7F, 0x01, 0x01, 0x00, 0x01, 0x02, 0x0C, 0xF7);
    // One minute and two seconds plus 12 frames of 24 is 62.5 s, which is 62_500 ms.
    await(() -> activity.videoPlayer.getCurrentPosition() == 62_500);

    // Turned left, a quarter turn of yaw: 95 on controller 16, 64 (level) on 17 and 18.
    float[] headView = new float[16];
    Matrix.setRotateM(headView, 0, -90, 0, 1, 0);
    activity.gvrView.setHeadView(headView);
    // Three control change messages, one per controller, each opened by status 0xB0.
    byte[] expected = {(byte) 0xB0, 16, 95, (byte) 0xB0, 17, 64, (byte) 0xB0, 18, 64};
    // Only the first nine bytes received are compared, which are the three messages in order.
    await(() -> Arrays.equals(expected, Arrays.copyOf(device.awaitReceived(5000), 9)));
  }

  /** A file with one raw audio track of the given frame, repeated 48000 times (a second at 48 kHz). */
  private Uri media(String name, int sampleRate, short[] frame) throws Exception {
    File file = AppStart.write(new File(LocalFileUtils.getContentDir(), name));
    // The size is channels × 2 bytes × 48000 frames; for example {100, 200} gives 192000 bytes.
    // That is always a whole number of frames, so the fill loop ends on a frame boundary.
    ByteBuffer samples = ByteBuffer.allocate(frame.length * 2 * 48000).order(ByteOrder.LITTLE_ENDIAN);
    while (samples.hasRemaining()) {
      for (short sample : frame) {
        samples.putShort(sample);
      }
    }
    // The track is keyed by the file's data source, and its channel count is the frame length. The
    // frame count stays at 48000, so at 96 kHz the track lasts half a second.
    ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, Uri.fromFile(file), null),
        MediaFormat.createAudioFormat("audio/raw", sampleRate, frame.length), samples.array());
    return Uri.fromFile(file);
  }

  /** Taps the file's name in the launcher's list. */
  private void openFromLibrary(String name) {
    // Granted first so the picker may read the content directory.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    PickerActivity picker = AppStart.launch(PickerActivity.class);
    click(picker.getWindow().getDecorView(), name);
    // The player is built from the intent the picker started, so it opens as the library would
    // open it. No audio listener is added on this path.
    controller = Robolectric.buildActivity(PlayerActivity.class, shadowOf(picker).getNextStartedActivity()).setup();
    activity = controller.get();
  }

  /** Gazes at the controls' button and taps. */
  private void tap(String button) throws Exception {
    // Composes the controls, button group and button models. The product's translation, in
    // elements 12 to 14 of the column-major matrix, is the button's centre as seen from a head at
    // the origin.
    float[] model = activity.controls.getModelMatrix();
    for (String name : new String[] {"buttonGroup", button}) {
      // clone() is needed because multiplyMM gives undefined results when the result array
      // overlaps an input.
      Matrix.multiplyMM(model, 0, model.clone(), 0, ((Widget) get(activity.controls, name)).getModelMatrix(), 0);
    }
    float[] headView = new float[16];
    Matrix.setLookAtM(headView, 0, 0, 0, 0, model[12], model[13], model[14], 0, 1, 0);
    activity.gvrView.setHeadView(headView);
    // Touches are sent only after a frame has copied this pose into the event manager, so the tap
    // is judged with the new gaze.
    await(() -> Arrays.equals(headView, activity.eventManager.eventMatrix));
    activity.gvrView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    activity.gvrView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
  }

  private void open(Uri uri) {
    // Registered before the activity starts, so the first audio written is captured.
    ShadowAudioTrack.addAudioDataListener(listener);
    controller = Robolectric.buildActivity(PlayerActivity.class, PlayerIntentUtil.createPlayerIntent(context, uri)).setup();
    activity = controller.get();
  }

  private void close() {
    if (controller != null) {
      // Steps the activity through pause, stop and destroy, in that order, before dropping it.
      controller.pause().stop().destroy();
      controller = null;
    }
    ShadowAudioTrack.removeAudioDataListener(listener);
    // Cleared so that last() after the next open sees only that file's audio.
    written.clear();
  }

  private int[] last() {
    // Zeros stand in when nothing has been written, so conditions can index without a check. Every
    // wait looks for a nonzero value, so these zeros never satisfy a wait by accident.
    return written.isEmpty() ? new int[3] : written.get(written.size() - 1);
  }

  private interface Condition {
    boolean holds() throws Exception;
  }

  /** Lets the main looper run until the condition holds, for up to ten seconds. */
  private static void await(Condition condition) throws Exception {
    // 1000 rounds of 10 ms give the limit. A condition that is already true returns before any
    // sleep or idle.
    for (int i = 0; !condition.holds(); i++) {
      assertTrue("timed out", i < 1000);
      Thread.sleep(10);
      idle();
    }
  }

  private static Object get(Object object, String name) throws Exception {
    // getDeclaredField searches only the runtime class itself, so a field inherited from a
    // superclass is not found.
    Field field = object.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(object);
  }

  private static boolean click(View view, String text) {
    // A match clicks the TextView's parent view, not the text itself.
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return ((View) view.getParent()).performClick();
    }
    // The search goes depth-first through the child views; the first match ends it, and true
    // climbs back up.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (click(((ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    // false means no TextView in this subtree has that text; openFromLibrary ignores the result.
    return false;
  }
}
