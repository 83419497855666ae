package com.google.vr.jump.preview.player.widget;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.google.vr.jump.preview.player.widget.commons.Intersection;
import com.google.vr.jump.preview.player.widget.commons.WidgetState;
import com.google.vr.jump.preview.player.widget.detector.ClickDetector;
import com.google.vr.jump.preview.player.widget.detector.ClickDetector$OnClickListener;
import com.google.vr.jump.preview.player.widget.detector.DragDetector;
import com.google.vr.jump.preview.player.widget.detector.DragDetector$OnDragListener;
import com.google.vr.jump.preview.player.widget.view.ViewUtils;
import com.google.vr.libraries.gl.GlThreadScheduler;

import unnamed.NullCheck;

/**
 * A widget containing a button.
 */
public class ButtonWidget extends ViewWidget {
  /** A listener that receives the button click events. */
  public ButtonWidget$OnClickListener clickListener;
  private final DragDetector dragDetector = new DragDetector();
  private final ClickDetector clickDetector = new ClickDetector();

  /**
   * Private; buttons are built only through createButton.
   */
  private ButtonWidget(float width, float height, View view, GlThreadScheduler glThreadScheduler) {
    super(width, height, view, NullCheck.checkNotNull(glThreadScheduler));
    dragDetector.listener = new DragDetector$OnDragListener() {
      /**
       * Push the button back by 0.1 along z while it is held.
       */
      @Override
      public final void onDragStart(Intersection startIntersection) {
        // Move the widget back along the z axis while it is dragged.
        setOffset(0f, 0f, -0.1f);
      }

      /**
       * The button does not follow the drag.
       */
      @Override
      public final void onDrag(Intersection currentIntersection) {}

      @Override
      public final void onDragEnd(Intersection endIntersection) {
        // Pull the widget back to the zero offset
        setOffset(0f, 0f, 0f);
      }
    };
    clickDetector.listener = new ClickDetector$OnClickListener() {
      @Override
      public final void onClick() {
        // Read at click time, so a listener can be set after construction. With none set, the click is
        // dropped.
        if (clickListener != null) {
          clickListener.onClick();
        }
      }
    };
  }

  /**
   * Create a new {@link ButtonWidget} with the provided image and background.
   *
   * @param width   the button's width in meters.
   * @param height  the button's height in meters.
   * @param image   the bitmap image to display onscreen.
   * @param activity the application activity.
   */
  public static ButtonWidget createButton(float width, float height, Bitmap image, Activity activity,
      GlThreadScheduler glThreadScheduler) {
    ImageButton imageButton = new ImageButton(activity);
    imageButton.setImageBitmap(image);
    // An opaque white ripple.
    ColorStateList rippleColor = ColorStateList.valueOf(Color.WHITE);
    RippleDrawable rippleBackground = new RippleDrawable(rippleColor, ViewUtils.createTranslucentBackground(),
        null);
    imageButton.setBackground(rippleBackground);
    return new ButtonWidget(width, height, imageButton, NullCheck.checkNotNull(glThreadScheduler));
  }

  @Override
  protected final void onStateChanged(WidgetState newState) {
    super.onStateChanged(newState);
    // The drag detector sees every state before the click check runs.
    dragDetector.setState(newState);
    NullCheck.checkNotNull(newState);
    // Report a click when the focus is released.
    if (clickDetector.listener != null
        && clickDetector.state.selection == WidgetState.Selection.FOCUSED
        && newState.selection == WidgetState.Selection.UNFOCUSED
        && newState.isTargeted()) {
      clickDetector.listener.onClick();
    }
    // Updated only after the comparison. Updating it earlier would make the stored state always
    // equal newState, so no click would ever fire.
    clickDetector.state = newState;
  }
}
