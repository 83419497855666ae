/*
 * Tests VrPlaybackControls through a live GvrView. A renderer draws the widgets each frame and
 * copies the head pose into the EventManager, which turns touches on the view into taps on
 * whichever widget the gaze falls on. Listener calls are recorded as strings. Each test sets a
 * pose, waits for frames, touches, and then settles both threads before asserting. Work crosses
 * threads two ways: the controls post to the view's thread through queueEvent, and results come
 * back on the main looper, so settle alternates between the two.
 */
package com.google.vr.jump.preview.player.playbackcontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.vr.jump.preview.common.VideoUtils;
import com.google.vr.jump.preview.player.renderer.WidgetRenderer;
import com.google.vr.jump.preview.player.widget.EventManager;
import com.google.vr.jump.preview.player.widget.ViewWidget;
import com.google.vr.jump.preview.player.widget.Widget;
import com.google.vr.jump.preview.player.widget.commons.WidgetState.Visibility;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.HeadTransform;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The controls as the player hosts them: drawn on the view's thread, tapped with a head pose. */
@RunWith(RobolectricTestRunner.class)
public class VrPlaybackControlsTest {
  /**
   * Listener calls in order, as "paused", "started" or "info " plus milliseconds, which position()
   * parses back.
   */
  private final List<String> calls = new ArrayList<>();
  /**
   * Counted on the render thread and read by the test thread, hence atomic.
   */
  private final AtomicInteger frames = new AtomicInteger();
  private GvrView view;
  private VrPlaybackControls controls;

  @Before
  public void setUp() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    view = new GvrView(activity);
    activity.setContentView(view);
    // The controls get the view's queue as their way to post work onto its thread.
    controls = new VrPlaybackControls(activity, view::queueEvent);
    WidgetRenderer renderer = new WidgetRenderer(controls);
    EventManager events = new EventManager(controls, activity, view);
    view.setOnTouchListener(events);
    view.setRenderer(new GvrView.FrameRenderer() {
      @Override public void onSurfaceCreated() { renderer.initialize(); }
      @Override public void onNewFrame(HeadTransform head) {
        // Each frame copies the current head view into the event manager, and touches are judged
        // against that pose.
        head.getHeadView(events.eventMatrix, 0);
        renderer.onFrame();
        frames.incrementAndGet();
      }
      @Override public void onDrawEye(Eye eye) { renderer.renderEye(eye, view.getGvrViewerParams()); }
      @Override public void onRendererShutdown() { renderer.release(); }
    });
    controls.setPlaybackListener(new PlaybackControls.OnPlaybackListener() {
      @Override public void onInfoChanged(Duration position) { calls.add("info " + position.getMillis()); }
      @Override public void onPlaybackStarted() { calls.add("started"); }
      @Override public void onPlaybackPaused() { calls.add("paused"); }
      @Override public void onNext() { calls.add("next"); }
      @Override public void onPrevious() { calls.add("previous"); }
    });
    // Resuming starts the render thread; settle then waits for it to draw.
    view.onResume();
    settle();
  }

  @After
  public void tearDown() {
    // Shuts the view down so its render thread stops between tests.
    view.shutdown();
  }

  @Test
  public void tapsOnPauseAndPlayReachTheListener() throws Exception {
    // A tap that no widget takes goes back to the view, also with the head turned straight away
    // from a button.
    int[] viewClicks = {0};
    // The count is held in an array so the lambda can change it.
    view.setOnClickListener(v -> viewClicks[0]++);
    lookAlong(-1, 0, controls.buttonGroup, controls.pauseButton);
    touch(MotionEvent.ACTION_DOWN);
    touch(MotionEvent.ACTION_UP);
    settle();
    assertEquals(1, viewClicks[0]);
    assertEquals("[]", calls.toString());
    look(0, controls.buttonGroup, controls.pauseButton);
    touch(MotionEvent.ACTION_DOWN);
    touch(MotionEvent.ACTION_UP);
    settle();
    assertEquals("[paused]", calls.toString());
    // Pause hides itself and shows play, so the next look aims at playButton.
    assertEquals(Visibility.GONE, controls.pauseButton.getVisibility());
    assertEquals(Visibility.VISIBLE, controls.playButton.getVisibility());
    // Still 1: the tap on the pause button was taken by the widget and not passed on to the view.
    assertEquals(1, viewClicks[0]);
    look(0, controls.buttonGroup, controls.playButton);
    touch(MotionEvent.ACTION_DOWN);
    touch(MotionEvent.ACTION_UP);
    settle();
    assertEquals("[paused, started]", calls.toString());
  }

  @Test
  public void dragOnSeekBarReachesListener() throws Exception {
    // A 100 s duration, so 50000 ms is the middle of the bar.
    controls.setPrimaryInfo(new Duration(100000));
    settle();
    // Down on the bar's left and up on its right, so the reported positions cross 50000 ms.
    look(-0.15f, controls.seekBarGroup, controls.seekBar);
    touch(MotionEvent.ACTION_DOWN);
    look(0.15f, controls.seekBarGroup, controls.seekBar);
    touch(MotionEvent.ACTION_UP);
    settle();
    // At least two calls are needed, so that the first and last can differ.
    assertTrue(calls.toString(), calls.size() >= 2);
    assertTrue(calls.toString(), position(0) < 50000 && position(calls.size() - 1) > 50000);
  }

  @Test
  public void infoReachesLabelsAndSeekBar() throws Exception {
    // Primary info is the duration, and secondary info is the current time.
    controls.setPrimaryInfo(new Duration(61000));
    controls.setSecondaryInfo(new Duration(75000));
    settle();
    assertEquals(VideoUtils.formatTimestamp(new Duration(61000)), text(controls.durationLabel));
    assertEquals(VideoUtils.formatTimestamp(new Duration(75000)), text(controls.currentTimeLabel));
    ProgressBar bar = (ProgressBar) view(controls.seekBar);
    // The duration sets the bar's maximum in milliseconds.
    assertEquals(61000, bar.getMax());
    // Clamped to the duration, and not echoed back as a seek.
    assertEquals(61000, bar.getProgress());
    assertEquals("[]", calls.toString());
  }

  @Test
  public void hideTogglesWithAnimation() throws Exception {
    controls.hide();
    settle();
    // 250 ms is partway through the hide, so opacity lies between 0 and 1 and the controls are
    // still visible.
    SystemClock.sleep(250);
    settle();
    assertTrue(controls.opacity > 0 && controls.opacity < 1);
    assertEquals(Visibility.VISIBLE, controls.getVisibility());
    // Partway through hiding, hide shows the controls again.
    controls.hide();
    settle();
    SystemClock.sleep(600);
    settle();
    assertEquals(Visibility.VISIBLE, controls.getVisibility());
    assertEquals(1f, controls.opacity, 0.001f);
    // An offset y of 0 is the shown place; fully hidden, it is -1, as asserted below.
    assertEquals(0f, controls.getOffset()[1], 0.001f);
    controls.hide();
    settle();
    SystemClock.sleep(600);
    settle();
    assertEquals(Visibility.GONE, controls.getVisibility());
    assertEquals(0f, controls.opacity, 0f);
    assertEquals(-1f, controls.getOffset()[1], 0f);
  }

  /** Turns the head to the widget's centre, moved by dx along the widget, and waits for a frame. */
  private void look(float dx, Widget... chain) throws Exception {
    lookAlong(1, dx, chain);
  }

  /** As look with sign 1; with sign -1 the head turns straight away from that point. */
  private void lookAlong(float sign, float dx, Widget... chain) throws Exception {
    float[] model = controls.getModelMatrix();
    for (Widget widget : chain) {
      Matrix.multiplyMM(model, 0, model.clone(), 0, widget.getModelMatrix(), 0);
    }
    float[] target = new float[4];
    Matrix.multiplyMV(target, 0, model, 0, new float[] {dx, 0, 0, 1}, 0);
    float[] headView = new float[16];
    Matrix.setLookAtM(headView, 0, 0, 0, 0,
        sign * target[0], sign * target[1], sign * target[2], 0, 1, 0);
    view.setHeadView(headView);
    awaitFrame();
  }

  private void awaitFrame() throws Exception {
    int seen = frames.get();
    // Two more frames, not one: a frame already under way may have read the pose set before the
    // call, and the second frame starts after it. 1000 waits of 5 ms bound this at about five
    // seconds.
    for (int wait = 0; frames.get() < seen + 2; wait++) {
      assertTrue("no frame", wait < 1000);
      Thread.sleep(5);
    }
  }

  private void touch(int action) throws Exception {
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    // Waiting on the view's thread after the dispatch lets whatever the touch queued there run
    // before the next step.
    onViewThread();
  }

  /** Lets work pass between the view's thread and the UI thread until both are idle. */
  private void settle() throws Exception {
    awaitFrame();
    // Four rounds allow a chain of up to four hand-offs each way between the view's thread and the
    // main looper.
    for (int i = 0; i < 4; i++) {
      onViewThread();
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private void onViewThread() throws Exception {
    CountDownLatch done = new CountDownLatch(1);
    view.queueEvent(done::countDown);
    // The latch counts down once the view's thread reaches it, after the events queued ahead of
    // it, with five seconds as the limit.
    assertTrue(done.await(5, TimeUnit.SECONDS));
  }

  private long position(int call) {
    // Strips the "info " prefix and parses the milliseconds.
    return Long.parseLong(calls.get(call).substring("info ".length()));
  }

  private static String text(ViewWidget label) throws Exception {
    return ((TextView) view(label)).getText().toString();
  }

  private static Object view(ViewWidget widget) throws Exception {
    // Looked up on ViewWidget itself rather than the runtime class, so an instance of a subclass
    // still finds the private field.
    java.lang.reflect.Field field = ViewWidget.class.getDeclaredField("view");
    field.setAccessible(true);
    return field.get(widget);
  }
}
