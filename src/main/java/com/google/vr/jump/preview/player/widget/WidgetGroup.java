package com.google.vr.jump.preview.player.widget;

import android.opengl.Matrix;

import com.google.vr.jump.preview.player.mesh.Mesh;
import com.google.vr.jump.preview.player.texture.Texture;
import com.google.vr.jump.preview.player.texture.TextureProgram;
import com.google.vr.jump.preview.player.widget.commons.Event;
import com.google.vr.jump.preview.player.widget.commons.Intersection;
import com.google.vr.jump.preview.player.widget.commons.WidgetState;
import com.google.vr.jump.preview.player.widget.commons.WidgetState.Visibility.VisibilityComparator;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.ListCopier;
import unnamed.NullCheck;

/*
* Provides a simple way to form widget trees. The group itself does not
* draw anything, only nested widgets do. In addition to hiding/showing
* its nested widgets with a given alpha value, the group transforms upon
* request the events it get and triggers nested widgets with them.
*
* Nested widgets can be arranged into patterns with given layouts.
*
* When a nested widget is inserted to the group, it cannot be removed or
* replaced by another widget regardless of the widget's state or the group's
* state.
 */
public class WidgetGroup
  extends Widget
{
  private static final LinearLayout$Axis defaultAxis;
  private static final LinearLayout$Arrangement defaultArrangement;
  private static final VisibilityComparator visibilityComparator = new VisibilityComparator();
  /**
   * Children are only ever appended; nothing in this class removes them, so list order is
   * insertion order, which layout, drawing and hit testing follow.
   */
  private final List<Widget> children;
  private Layout layout;
  
  static
  {
    defaultAxis = LinearLayout$Axis.X;
    defaultArrangement = LinearLayout$Arrangement.DISTRIBUTED;
  }
  
  public WidgetGroup(float width, float height)
  {
    super(width, height);
    this.children = new LinkedList();
    this.layout = new LinearLayout(defaultAxis, defaultArrangement);
  }
  
  public final void addWidget(Widget widget)
  {
    NullCheck.checkNotNull(widget);
    this.children.add(widget);
    // Marking the group dirty makes the next clearDirty run the layout again with the new child.
    this.dirty = true;
  }
  
  public final void setLayout(Layout layout)
  {
    this.layout = NullCheck.checkNotNull(layout);
    this.dirty = true;
  }
  
  public final void uploadBuffers()
  {
    super.uploadBuffers();
    Iterator iterator = this.children.iterator();
    while (iterator.hasNext()) {
      ((Widget)iterator.next()).uploadBuffers();
    }
  }
  
  public final void releaseBuffers()
  {
    super.releaseBuffers();
    Iterator iterator = this.children.iterator();
    while (iterator.hasNext()) {
      ((Widget)iterator.next()).releaseBuffers();
    }
  }
  
  public final void draw(TextureProgram program, float[] matrix, float alpha)
  {
    super.draw(program, matrix, alpha);
    clearDirty();
    // Children are drawn only while the group is VISIBLE; HIDDEN and GONE skip the whole subtree.
    if (getVisibility() == WidgetState.Visibility.VISIBLE)
    {
      // Children get the parent matrix times this group's model matrix, and group opacity times
      // inherited alpha: opacity 0.5 under alpha 0.8 draws them at 0.4.
      float[] childMatrix = new float[16];
      Matrix.multiplyMM(childMatrix, 0, matrix, 0, getModelMatrix(), 0);
      Iterator iterator = this.children.iterator();
      while (iterator.hasNext())
      {
        Widget child = (Widget)iterator.next();
        child.draw(program, childMatrix, this.opacity * alpha);
      }
    }
  }
  
  public final void onEvent(Event event, WidgetState.Visibility parentVisibility)
  {
    NullCheck.checkNotNull(event);
    float[] transformedMatrix = new float[16];
    // The event matrix is transformed the same way as the draw matrix, so children see the event
    // in the group's space.
    Matrix.multiplyMM(transformedMatrix, 0, event.matrix, 0, getModelMatrix(), 0);
    Event childEvent = new Event(transformedMatrix, event.action);
    // The less visible of the parent's and the group's visibility is passed on.
    WidgetState.Visibility childVisibility = Collections.max(
        Arrays.asList(new WidgetState.Visibility[] { parentVisibility, getVisibility() }), visibilityComparator);
    Iterator iterator = this.children.iterator();
    while (iterator.hasNext()) {
      ((Widget)iterator.next()).onEvent(childEvent, childVisibility);
    }
  }
  
  protected final boolean isDirty()
  {
    // The group is dirty if it or any direct child is dirty; child groups check their own children
    // in turn.
    if (!super.isDirty())
    {
      Iterator iterator = this.children.iterator();
      while (iterator.hasNext()) {
        if (((Widget)iterator.next()).isDirty()) {
          return true;
        }
      }
      return false;
    }
    return true;
  }
  
  protected final Texture getTexture()
  {
    // A group has no texture or mesh of its own; only its children are drawn.
    return null;
  }
  
  protected final Mesh getMesh()
  {
    return null;
  }
  
  protected final Intersection hitTest(float[] ray)
  {
    super.hitTest(ray);
    // Children are tested in insertion order and the first hit wins; each child must return a
    // non-null Intersection. Returns a miss when no child is hit.
    Iterator iterator = this.children.iterator();
    while (iterator.hasNext())
    {
      Intersection intersection = NullCheck.checkNotNull(((Widget)iterator.next()).hitTest(ray));
      if (intersection.intersected) {
        return intersection;
      }
    }
    return new Intersection(false, null);
  }
  
  protected final void clearDirty()
  {
    // Layout must run before any flag is cleared, because isDirty reads the children's flags; it
    // receives the size as width, height and a depth of 0.
    if (isDirty()) {
      this.layout.layoutWidgets(ListCopier.copyOf(this.children), new float[] { this.width, this.height, 0.0F });
    }
    super.clearDirty();
    Iterator iterator = this.children.iterator();
    while (iterator.hasNext()) {
      ((Widget)iterator.next()).clearDirty();
    }
  }
}
