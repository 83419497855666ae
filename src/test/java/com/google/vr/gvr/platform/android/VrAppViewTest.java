/*
 * Drives a VrAppView, wired to a NativeVrApp through a VrAppRenderer, through touch, resume,
 * configuration change, pause and removal inside a Robolectric activity, and checks on the app
 * that each step reached it.
 */
package com.google.vr.gvr.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.vr.ndk.base.GvrApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VrAppViewTest {
  @Test
  public void touchResumePauseAndDetachReachTheRenderer() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    NativeVrApp app = new NativeVrApp();
    VrAppView view = new VrAppView(activity, new VrAppRenderer(app), new GvrApi(activity));
    // Attaching through setContentView gives the view a parent, which the removal at the end
    // needs.
    activity.setContentView(view);

    // A down and an up together make one touch, so the app counts 1 for the pair.
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    assertEquals(1, app.touches);
    view.onResume();
    assertTrue(app.resumed);
    view.onConfigurationChanged(new Configuration());
    view.onPause();
    assertFalse(app.resumed);

    ((ViewGroup) view.getParent()).removeView(view);
    assertTrue(app.shutDown);
    assertEquals(2, app.displayRefreshes);
  }
}
