/*
 * Robolectric tests of the widget rules: layout placement, hit testing through nested groups,
 * visibility order, opacity animation, focus, button clicks and the release of a destroyed
 * activity. Most tests build Box widgets, whose hit test answers a flag and ignores the matrix.
 * They drive the widgets with the identity matrix AHEAD and read each placement back from the
 * translation part of the widget's model matrix. Widget.focusedWidget is static and shared by
 * every widget, so it is cleared before each test.
 */
package com.google.vr.jump.preview.player.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.Matrix;
import android.os.Looper;
import android.view.View;

import com.google.vr.jump.preview.player.mesh.Mesh;
import com.google.vr.jump.preview.player.texture.Texture;
import com.google.vr.jump.preview.player.widget.animator.AlphaAnimator;
import com.google.vr.jump.preview.player.widget.commons.Event;
import com.google.vr.jump.preview.player.widget.commons.Intersection;
import com.google.vr.jump.preview.player.widget.commons.WidgetState.Selection;
import com.google.vr.jump.preview.player.widget.commons.WidgetState.Visibility;
import com.google.vr.jump.preview.player.widget.view.ViewEventManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.Duration;
import org.joda.time.Instant;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
  /**
   * An identity matrix used as the event and hit-test matrix; Box ignores it, but ButtonWidget's
   * own hit test depends on it.
   */
  private static final float[] AHEAD = new float[16];

  static {
    Matrix.setIdentityM(AHEAD, 0);
  }

  /** A widget that is hit while `hit` is set. */
  static class Box extends Widget {
    /**
     * Read on every hitTest call, so a test can flip it between events to turn a hit into a miss.
     */
    boolean hit = true;

    Box(float width, float height) {
      super(width, height);
    }

    @Override protected Texture getTexture() { return null; }

    @Override protected Mesh getMesh() { return null; }

    @Override protected Intersection hitTest(float[] matrix) {
      return new Intersection(hit, new float[3]);
    }
  }

  @Before
  public void releaseFocus() {
    // Focus lives in this one static field, and a widget left focused by an earlier test would
    // keep the next test's widgets from taking it.
    Widget.focusedWidget = null;
  }

  @Test
  public void linearLayoutPlacesVisibleChildren() {
    Box first = new Box(0.2f, 0.2f);
    Box gone = new Box(0.3f, 0.3f);
    Box last = new Box(0.4f, 0.2f);
    gone.setVisibility(Visibility.GONE);
    gone.setPosition(9, 9, 9);
    List<Widget> children = Arrays.asList(first, gone, last);
    float[] size = {2, 1, 0};
    // 0.6 of widgets and one 0.05 gap, centred on 0.
    new LinearLayout(LinearLayout$Axis.X, LinearLayout$Arrangement.CENTERED).layoutWidgets(children, size);
    // The row is 0.2 + 0.05 + 0.4 = 0.65 wide and starts at -0.325, so first centres at -0.325 +
    // 0.1 = -0.225, and last starts at -0.075 and centres at 0.125.
    assertArrayEquals(new float[] {-0.225f, 0, 0}, position(first), 1e-6f);
    assertArrayEquals(new float[] {0.125f, 0, 0}, position(last), 1e-6f);
    // The tolerance is zero: the layout never moves a GONE child, which keeps its own position.
    assertArrayEquals(new float[] {9, 9, 9}, position(gone), 0);
    // The outer widgets touch the ends of the height.
    new LinearLayout(LinearLayout$Axis.Y, LinearLayout$Arrangement.DISTRIBUTED).layoutWidgets(children, size);
    // With height 1 and boxes 0.2 high, the centres are -0.5 + 0.1 and 0.5 - 0.1; first, earlier
    // in the list, takes the lower end.
    assertArrayEquals(new float[] {0, -0.4f, 0}, position(first), 1e-6f);
    assertArrayEquals(new float[] {0, 0.4f, 0}, position(last), 1e-6f);
    // A single widget sits at the start.
    last.setVisibility(Visibility.GONE);
    new LinearLayout(LinearLayout$Axis.Y, LinearLayout$Arrangement.DISTRIBUTED).layoutWidgets(children, size);
    // A lone visible box is not centred at 0; it keeps the place it would have as the first of
    // several.
    assertArrayEquals(new float[] {0, -0.4f, 0}, position(first), 1e-6f);
  }

  @Test
  public void groupLaysOutOverItsWidth_andANestedGroupsMissIsAMiss() {
    WidgetGroup outer = new WidgetGroup(1.2f, 1);
    WidgetGroup inner = new WidgetGroup(2, 1);
    Box left = new Box(0.2f, 0.2f);
    Box right = new Box(0.2f, 0.2f);
    inner.addWidget(left);
    inner.addWidget(right);
    outer.addWidget(inner);
    outer.clearDirty();
    // -0.9 is -1 + 0.1: left is placed half its width in from the edge of the inner group's width
    // 2, though the outer group is only 1.2 wide.
    assertArrayEquals(new float[] {-0.9f, 0, 0}, position(left), 1e-6f);
    assertTrue(outer.hitTest(AHEAD).intersected);
    left.hit = false;
    right.hit = false;
    // With both boxes missing, the outer group misses as well, so the groups' own areas do not
    // count as hits.
    assertFalse(outer.hitTest(AHEAD).intersected);
  }

  @Test
  public void visibilityComparatorPutsLeastVisibleLast() {
    List<Visibility> visibilities = new ArrayList<>(Arrays.asList(
        Visibility.GONE, Visibility.VISIBLE, Visibility.HIDDEN, Visibility.VISIBLE, Visibility.GONE));
    Collections.sort(visibilities, new Visibility.VisibilityComparator());
    assertEquals("[VISIBLE, VISIBLE, HIDDEN, GONE, GONE]", visibilities.toString());
  }

  @Test
  public void animatorProgressesThenCompletes() {
    Box box = new Box(1, 1);
    box.setOpacity(0.2f);
    AlphaAnimator animator = new AlphaAnimator(new Duration(400), progress -> progress, 1f);
    int[] completions = {0};
    animator.completedListener = () -> completions[0]++;
    animator.start(box, new Instant(1000));
    animator.update(new Instant(1200));
    // 200 of the 400 ms have passed, so progress is 0.5 and opacity is 0.2 + 0.5 * (1 - 0.2) =
    // 0.6.
    assertEquals(0.6f, box.opacity, 1e-6f);
    assertTrue(animator.isRunning());
    assertThrows(IllegalArgumentException.class, () -> animator.update(new Instant(999)));
    // 500 ms is past the 400 ms duration, so opacity ends exactly at the target 1, the animator
    // stops and the listener fires once.
    animator.update(new Instant(1500));
    assertEquals(1f, box.opacity, 0);
    assertFalse(animator.isRunning());
    assertEquals(1, completions[0]);
  }

  @Test
  public void triggeredTakesFocusAndUntriggeredReleasesIt() {
    Box first = new Box(1, 1);
    Box second = new Box(1, 1);
    first.onEvent(new Event(AHEAD, Event.Action.TRIGGERED), Visibility.VISIBLE);
    // first already holds focus, so second stays unfocused even though it is hit.
    second.onEvent(new Event(AHEAD, Event.Action.TRIGGERED), Visibility.VISIBLE);
    assertEquals(Selection.FOCUSED, first.state.selection);
    assertEquals(Selection.UNFOCUSED, second.state.selection);
    first.onEvent(new Event(AHEAD, Event.Action.UNTRIGGERED), Visibility.VISIBLE);
    assertEquals(Selection.UNFOCUSED, first.state.selection);
    // Neither a widget under a hidden parent nor a missed one takes focus.
    first.onEvent(new Event(AHEAD, Event.Action.TRIGGERED), Visibility.HIDDEN);
    second.hit = false;
    second.onEvent(new Event(AHEAD, Event.Action.TRIGGERED), Visibility.VISIBLE);
    assertEquals(Selection.UNFOCUSED, first.state.selection);
    assertEquals(Selection.UNFOCUSED, second.state.selection);
  }

  @Test
  public void clickOnlyWhenFocusEndsInside() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ButtonWidget button = ButtonWidget.createButton(
        0.25f, 0.2f, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), activity, Runnable::run);
    button.setPosition(0, 0, -1);
    int[] clicks = {0};
    button.clickListener = () -> clicks[0]++;
    float[] away = AHEAD.clone();
    // Shifts the event matrix one unit along x, more than the button's half-width of 0.125, so an
    // event with this matrix misses the button.
    Matrix.translateM(away, 0, 1, 0, 0);
    button.onEvent(new Event(AHEAD, Event.Action.TRIGGERED), Visibility.VISIBLE);
    button.onEvent(new Event(AHEAD, Event.Action.UNTRIGGERED), Visibility.VISIBLE);
    assertEquals(1, clicks[0]);
    button.onEvent(new Event(AHEAD, Event.Action.TRIGGERED), Visibility.VISIBLE);
    button.onEvent(new Event(away, Event.Action.UNTRIGGERED), Visibility.VISIBLE);
    assertEquals(1, clicks[0]);
  }

  @Test
  public void aDestroyedActivityIsNotKeptForItsViews() throws Exception {
    // The activity is made and destroyed in another method, so no local of this frame still holds
    // it when the collector runs.
    WeakReference<Activity> activity = openAndDestroy();
    // One System.gc call need not clear a weak reference, so up to 50 collections are tried, 10 ms
    // apart.
    for (int i = 0; i < 50 && activity.get() != null; i++) {
      System.gc();
      Thread.sleep(10);
    }
    assertNull(activity.get());
  }

  private static WeakReference<Activity> openAndDestroy() {
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    new ViewEventManager(new View(controller.get()), controller.get());
    controller.pause().stop().destroy();
    shadowOf(Looper.getMainLooper()).idle();
    return new WeakReference<>(controller.get());
  }

  private static float[] position(Widget widget) {
    // OpenGL matrices are column-major, so the x, y and z translation is at indices 12, 13 and 14.
    float[] model = widget.getModelMatrix();
    return new float[] {model[12], model[13], model[14]};
  }
}
