// Stand-in for the support library's SwipeRefreshLayout (outside code): a frame around one list
// that starts a refresh, and tells its listener, when the finger pulls down far enough from the
// list's top; elsewhere the list scrolls.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import unnamed.OnRefreshListener;
import unnamed.RefreshProgress;

public class SwipeRefreshLayout extends FrameLayout {
  /** How far, in pixels, a pull must go to start a refresh. */
  private static final float PULL_DISTANCE = 64;

  public OnRefreshListener listener;
  public RefreshProgress progress;
  private boolean refreshing;
  private float downY;

  public SwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Makes the progress indicator. */
  public void createProgress() {
    if (progress == null) {
      progress = new RefreshProgress();
    }
  }

  /** Sets whether a refresh is running, telling the listener when notify is set. */
  public void setRefreshing(boolean refreshing, boolean notify) {
    this.refreshing = refreshing;
    if (refreshing && notify && listener != null) {
      listener.onRefresh();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
    }
    // The library does not intercept while it is refreshing or disabled, and it waits for a move
    // past the touch slop; this stub does neither.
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
        // This compares raw pixels with 64; the library scales its pull distance by the screen
        // density.
        if (!refreshing && event.getY() - downY > PULL_DISTANCE) {
          setRefreshing(true, true);
        }
        return true;
      default:
        return true;
    }
  }
}
