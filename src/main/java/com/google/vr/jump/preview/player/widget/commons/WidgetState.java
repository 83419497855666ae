/*
 * Bundles a widget's visibility, focus selection, inside or outside target state and hit-test
 * result, all required non-null. It also orders visibilities so the less visible of two can be
 * picked.
 */
package com.google.vr.jump.preview.player.widget.commons;

import unnamed.NullCheck;

import java.util.Comparator;

/**
 * Defines the possible states of a widget.
 */
public class WidgetState
{
  public final WidgetState.Selection selection;
  public final WidgetState.Target target;
  public final Intersection intersection;
  public final WidgetState.Visibility visibility;
  
  public WidgetState(WidgetState.Visibility visibility, WidgetState.Selection selection, WidgetState.Target target, Intersection intersection)
  {
    this.visibility = NullCheck.checkNotNull(visibility);
    this.selection = NullCheck.checkNotNull(selection);
    this.target = NullCheck.checkNotNull(target);
    this.intersection = NullCheck.checkNotNull(intersection);
  }
  
  /**
   * Only a visible widget can be targeted; a HIDDEN or GONE widget whose target is INSIDE still
   * reports false.
   */
  public final boolean isTargeted()
  {
    return (this.visibility == WidgetState.Visibility.VISIBLE) && (this.target == WidgetState.Target.INSIDE);
  }
  
  public static enum Target
  {
    INSIDE,  OUTSIDE;
  }
  
  public static enum Selection
  {
    FOCUSED,  UNFOCUSED;
  }
  
  public static enum Visibility
  {
    VISIBLE,  HIDDEN,  GONE;
    
    /**
     * Orders visibilities from the most visible (VISIBLE) to the least
     * visible (GONE).
     */
    public static class VisibilityComparator
      implements Comparator
    {
      public int compare(Object firstObject, Object secondObject)
      {
        WidgetState.Visibility first = (WidgetState.Visibility)firstObject;
        WidgetState.Visibility second = (WidgetState.Visibility)secondObject;
        int result;
        // Less visible sorts higher, GONE > HIDDEN > VISIBLE, so Collections.max picks the least
        // visible. This branch catches a first value more visible than the second, e.g. (VISIBLE,
        // GONE), returning -1.
        if (((first != WidgetState.Visibility.VISIBLE) || (second == WidgetState.Visibility.VISIBLE)) && ((first != WidgetState.Visibility.HIDDEN) || (second != WidgetState.Visibility.GONE))) {
          if (first == second) {
            result = 0;
          } else if (((first == WidgetState.Visibility.HIDDEN) && (second == WidgetState.Visibility.VISIBLE)) || ((first == WidgetState.Visibility.GONE) && (second != WidgetState.Visibility.GONE))) {
            result = 1;
          } else {
            throw new IllegalArgumentException("Cannot compare the visibilities.");
          }
        } else {
          result = -1;
        }
        return result;
      }
    }
  }
}
