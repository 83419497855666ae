/*
 * Tracks an orientation code from sensor angle callbacks and keeps it in one private field. Both
 * enable and disable reset that field to -1, so each listening session starts with no known
 * orientation.
 */
package com.google.vr.cardboard;

import android.view.OrientationEventListener;

public class ScreenOrientationDetector extends OrientationEventListener {
    private int currentOrientation;

    @Override
    public void enable() {
        this.currentOrientation = -1;
        super.enable();
    }

    @Override
    public void disable() {
        super.disable();
        this.currentOrientation = -1;
    }

    // Maps exact sensor angles to a screen orientation; other angles keep the current one.
    @Override
    public void onOrientationChanged(int orientation) {
        int newOrientation = -1;
        // The listener's unknown value sets the current orientation back to -1.
        if(orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            // After the modulo, 0 falls to the else branch and gives 2. For example, 90 gives 1,
            // 180 gives 3 and 270 gives 0, while 45 keeps whatever value is stored.
            orientation %= 360;
            if(orientation > 0 && orientation < 360) {
                if(Math.abs(orientation - 90) <= 0) {
                    newOrientation = 1;
                } else if(Math.abs(orientation - 180) <= 0) {
                    newOrientation = 3;
                } else if(Math.abs(orientation - 270) <= 0) {
                    newOrientation = 0;
                } else {
                    newOrientation = this.currentOrientation;
                }
            } else {
                newOrientation = 2;
            }
        }

        if(newOrientation != this.currentOrientation) {
            this.currentOrientation = newOrientation;
        }

    }

    protected ScreenOrientationDetector() {
        // Protected, so only subclasses or classes in this package can create one;
        // OrientationEventListener is handed a null Context.
        super(null);
    }
}
