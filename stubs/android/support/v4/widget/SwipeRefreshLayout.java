// Stand-in for the support library's SwipeRefreshLayout (outside code): a frame around one list
// that starts a refresh, and tells its listener, when the finger pulls down far enough from the
// list's top; elsewhere the list scrolls.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.my;
import unnamed.nz;

public class SwipeRefreshLayout extends FrameLayout {
  /** How far, in pixels, a pull must go to start a refresh. */
  private static final float PULL_DISTANCE = 64;

  public nz a;
  public my g;
  private boolean refreshing;
  private float downY;

  public SwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Makes the progress indicator. */
  public void c() {
    if (g == null) {
      g = new my();
    }
  }

  /** Sets whether a refresh is running, telling the listener when notify is set. */
  public void a(boolean refreshing, boolean notify) {
    this.refreshing = refreshing;
    if (refreshing && notify && a != null) {
      a.a();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
    }
    return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > 0
        && !getChildAt(0).canScrollVertically(-1);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = event.getY();
        return true;
      case MotionEvent.ACTION_UP:
        if (!refreshing && event.getY() - downY > PULL_DISTANCE) {
          a(true, true);
        }
        return true;
      default:
        return true;
    }
  }
}
