// Stand-in for the VR runtime's API object (outside code): it keeps the display's metrics and a
// head-rotation sensor connection, which the VR view refreshes and reconnects.
package com.google.vr.ndk.base;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class GvrApi {
  private final Context context;
  private final SensorManager sensorManager;
  private final SensorEventListener headListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      System.arraycopy(event.values, 0, headRotation, 0, Math.min(4, event.values.length));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
  };

  /** The display's metrics as of the last refresh. */
  public final DisplayMetrics displayMetrics = new DisplayMetrics();
  /** The head's rotation vector as the sensor last reported it. */
  public final float[] headRotation = new float[4];

  /**
   * Takes only a context; the runtime's GvrApi also takes a display synchronizer.
   */
  public GvrApi(Context context) {
    this.context = context;
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    refreshDisplayMetrics();
    reconnectSensors();
  }

  public void refreshDisplayMetrics() {
    ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
        .getRealMetrics(displayMetrics);
  }

  public void reconnectSensors() {
    sensorManager.unregisterListener(headListener);
    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
    if (sensor != null) {
      sensorManager.registerListener(headListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }
  }
}
