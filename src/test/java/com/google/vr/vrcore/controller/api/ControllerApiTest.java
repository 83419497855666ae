/*
 * Robolectric tests of the controller API. The first writes a ControllerEventPacket to a Parcel
 * and reads it back through its CREATOR. The second sends every listener call through
 * IControllerListenerProxy to a stub that records each call as a string, so the arguments, the
 * return values and the order of the calls are all checked with one comparison at the end.
 */
package com.google.vr.vrcore.controller.api;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControllerApiTest {
  @Test
  public void eventPacketRoundTripsThroughParcel() {
    // A new packet already holds an event object in each array slot, so the test sets fields
    // without creating events; each count is set next to the slots it fills.
    ControllerEventPacket packet = new ControllerEventPacket();
    packet.accelCount = 1;
    packet.accelEvents[0].timestampNanos = 42;
    packet.accelEvents[0].accelZ = 9.8f;
    packet.buttonCount = 2;
    packet.buttonEvents[1].button = 3;
    packet.buttonEvents[1].down = true;
    packet.gyroCount = 1;
    packet.gyroEvents[0].gyroY = 2f;
    packet.orientationCount = 1;
    packet.orientationEvents[0].w = 1f;
    packet.touchCount = 1;
    packet.touchEvents[0].action = 2;
    packet.touchEvents[0].touchY = 0.5f;
    Parcel parcel = Parcel.obtain();
    packet.writeToParcel(parcel, 0);
    // Writing leaves the position at the end of the data; reading has to start again from 0.
    parcel.setDataPosition(0);
    ControllerEventPacket read = (ControllerEventPacket) ControllerEventPacket.CREATOR.createFromParcel(parcel);
    assertEquals(42, read.accelEvents[0].timestampNanos);
    assertEquals(9.8f, read.accelEvents[0].accelZ, 0);
    assertEquals(2, read.buttonCount);
    assertEquals(3, read.getButtonEvent(1).button);
    assertEquals(true, read.getButtonEvent(1).down);
    assertEquals(2f, read.gyroEvents[0].gyroY, 0);
    assertEquals(1f, read.orientationEvents[0].w, 0);
    assertEquals(2, read.touchEvents[0].action);
    assertEquals(0.5f, read.touchEvents[0].touchY, 0);
    // The reader stops exactly where the writer stopped, so neither side writes or reads a field
    // that the other skips.
    assertEquals(parcel.dataSize(), parcel.dataPosition());
  }

  @Test
  public void stubReceivesEveryCallSentThroughItsProxy() throws Exception {
    final List<String> calls = new ArrayList<>();
    IControllerListener$Stub stub = new IControllerListener$Stub() {
      @Override public int getVersion() { return 7; }
      // This is string concatenation, not addition: onStatus(1, 2) records "status 12".
      @Override public void onStatus(int status, int prevStatus) { calls.add("status " + status + prevStatus); }
      @Override public void onTouchEvent(ControllerTouchEvent e) { calls.add("touch " + e.touchX); }
      @Override public void onOrientationChanged(ControllerOrientationEvent e) { calls.add("changed " + e.x); }
      // Returns the event's down flag, so the proxy has to carry the boolean result back to the
      // caller.
      @Override public boolean consumeButtonEvent(ControllerButtonEvent e) { calls.add("consume " + e.button); return e.down; }
      // Concatenating the event itself lets a null argument show up as "button null" after passing
      // through the proxy.
      @Override public void onButtonEvent(ControllerButtonEvent e) { calls.add("button " + e); }
      @Override public void onAccelEvent(ControllerAccelEvent e) { calls.add("accel " + e.accelY); }
      @Override public void onGyroEvent(ControllerGyroEvent e) { calls.add("gyro " + e.gyroZ); }
      @Override public void onEventPacket(ControllerEventPacket p) { calls.add("packet " + p.gyroCount); }
      @Override public void onOrientationEvent(ControllerOrientationEvent e) { calls.add("orientation " + e.timestampNanos); }
      @Override public ControllerListenerOptions getOptions() {
        ControllerListenerOptions options = new ControllerListenerOptions();
        options.enableGyro = true;
        return options;
      }
    };
    // The test calls only the proxy, never the stub, so every argument and result has to pass
    // through it.
    IControllerListener proxy = new IControllerListenerProxy(stub);
    ControllerTouchEvent touch = new ControllerTouchEvent();
    touch.touchX = 0.25f;
    ControllerOrientationEvent orientation = new ControllerOrientationEvent();
    orientation.x = 0.5f;
    orientation.timestampNanos = 9;
    ControllerButtonEvent button = new ControllerButtonEvent();
    button.button = 4;
    button.down = true;
    ControllerAccelEvent accel = new ControllerAccelEvent();
    accel.accelY = -1f;
    ControllerGyroEvent gyro = new ControllerGyroEvent();
    gyro.gyroZ = 3f;
    ControllerEventPacket packet = new ControllerEventPacket();
    packet.gyroCount = 1;

    assertEquals(7, proxy.getVersion());
    proxy.onStatus(1, 2);
    proxy.onTouchEvent(touch);
    proxy.onOrientationChanged(orientation);
    assertEquals(true, proxy.consumeButtonEvent(button));
    // Checks that the proxy passes a null event on instead of rejecting it.
    proxy.onButtonEvent(null);
    proxy.onAccelEvent(accel);
    proxy.onGyroEvent(gyro);
    assertEquals(true, proxy.getOptions().enableGyro);
    proxy.onEventPacket(packet);
    // The same orientation event went to onOrientationChanged, which records x; here its timestamp
    // is recorded instead.
    proxy.onOrientationEvent(orientation);
    // Floats are printed by Float.toString, so -1f shows as -1.0; the list order is the order of
    // the calls.
    assertEquals("[status 12, touch 0.25, changed 0.5, consume 4, button null, accel -1.0, gyro 3.0,"
        + " packet 1, orientation 9]", calls.toString());
  }
}
