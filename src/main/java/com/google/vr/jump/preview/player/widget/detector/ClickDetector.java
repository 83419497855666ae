/*
 * Holds a click listener and a public widget state that starts visible, unfocused and outside with
 * Intersection(false, null); nothing here calls the listener.
 */
package com.google.vr.jump.preview.player.widget.detector;

import com.google.vr.jump.preview.player.widget.commons.Intersection;
import com.google.vr.jump.preview.player.widget.commons.WidgetState;

public class ClickDetector implements Detector {
    public ClickDetector$OnClickListener listener;
    public WidgetState state = new WidgetState(WidgetState.Visibility.VISIBLE, WidgetState.Selection.UNFOCUSED, WidgetState.Target.OUTSIDE, new Intersection(false, null));
}
