/*
 * Positions the visible children of a container in a row along one axis, centered on the origin.
 * layoutWidgets makes two passes. The first counts the non-GONE widgets and sums their sizes along
 * the axis, which fixes the gap and the start point. The second places each widget's center while
 * moving a running edge forward by its size plus the gap.
 */
package com.google.vr.jump.preview.player.widget;

import com.google.vr.jump.preview.player.widget.commons.WidgetState;

import java.util.List;

import unnamed.NullCheck;

/**
 * A {@link LinearLayout} lays out the position of its child {@link Widget}s next to each other
 * on a line.
 */
public class LinearLayout implements Layout {
  private LinearLayout$Axis axis;
  private LinearLayout$Arrangement arrangement;

  public LinearLayout(LinearLayout$Axis axis, LinearLayout$Arrangement arrangement) {
    this.axis = NullCheck.checkNotNull(axis);
    this.arrangement = NullCheck.checkNotNull(arrangement);
  }

  /**
   * Returns the widget size along the layout axis.
   */
  private final float widgetSize(Widget widget) {
    // Widgets expose only width and height, so the Z case gives no size and a Z layout is spaced
    // by gaps alone.
    switch (this.axis) {
      case X:
        return widget.width;
      case Y:
        return widget.height;
      case Z:
        // Sizes along the z axis are treated as 0.
        return 0.0f;
      default:
        throw new UnsupportedOperationException(
          String.format("Cannot return the widget size of '%s' dimension.", this.axis));
    }
  }

  /**
   * Returns the layout size along the layout axis.
   */
  private final float layoutSize(float[] layoutSize) {
    switch (this.axis) {
      case X:
        return layoutSize[0];
      case Y:
        return layoutSize[1];
      case Z:
        return layoutSize[2];
      default:
        throw new UnsupportedOperationException(
            String.format("Cannot return the layout size of '%s' dimension.", this.axis));
    }
  }

  @Override
  public final void layoutWidgets(List<Widget> childWidgets, float[] layoutSize) {
    NullCheck.checkNotNull(childWidgets);
    NullCheck.checkNotNull(layoutSize);
    // One entry per axis, x, y and z, indexed by layoutSize.
    NullCheck.checkArgument(layoutSize.length == 3);

    int visibleWidgets = 0;
    float totalWidgetSize = 0;
    for (Widget childWidget : childWidgets) {
      NullCheck.checkNotNull(childWidget);
      // GONE widgets take neither space nor a gap, and the placing pass must skip them by the same
      // test.
      if (childWidget.state.visibility == WidgetState.Visibility.GONE) {
        continue;
      }
      visibleWidgets++;
      totalWidgetSize += widgetSize(childWidget);
    }

    final float padding;
    switch (this.arrangement) {
      case CENTERED:
        padding = 0.05f;
        break;
      case DISTRIBUTED:
        // Spreads the leftover length between widgets, e.g. layout 1.0 with three 0.2 widgets
        // gives (1.0 - 0.6) / 2 = 0.2. A single widget has no gap and sits at the start.
        padding = visibleWidgets > 1
            ? (layoutSize(layoutSize) - totalWidgetSize) / (visibleWidgets - 1) : 0;
        break;
      default:
        throw new UnsupportedOperationException(
            String.format("Cannot return spacing for '%s' arrangement", this.arrangement));
    }

    final float start;
    switch (this.arrangement) {
      case CENTERED:
        // Centers the row on the origin: two 0.3 widgets with the 0.05 gap span 0.65, so the row
        // starts at -0.325.
        start = (totalWidgetSize + (visibleWidgets - 1) * padding) / -2;
        break;
      case DISTRIBUTED:
        start = layoutSize(layoutSize) / -2.0f;
        break;
      default:
        throw new UnsupportedOperationException(
          String.format("Cannot return start for '%s' arrangement", this.arrangement));
    }
    // Starting one gap early lets the loop add the gap before every widget, the first included.
    float currentPosition = start - padding;
    for (Widget childWidget : childWidgets) {
      if (childWidget.state.visibility == WidgetState.Visibility.GONE) {
        continue;
      }
      final float size = widgetSize(childWidget);
      // Continuing the example, the first center is -0.375 + 0.05 + 0.15 = -0.175, and the second,
      // after the edge moves to -0.025, is 0.175.
      final float position = currentPosition + padding + (size / 2);
      // The two off-axis coordinates are reset to 0, which replaces any earlier position on them.
      switch (this.axis) {
        case X:
          childWidget.setPosition(position, 0, 0);
          break;
        case Y:
          childWidget.setPosition(0, position, 0);
          break;
        case Z:
          childWidget.setPosition(0, 0, position);
          break;
      }
      currentPosition += size + padding;
    }

  }
}
