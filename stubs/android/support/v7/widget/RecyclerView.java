// Stand-in for the support library's RecyclerView (outside code): shows one row for each item of
// its adapter through its layout manager, lays the rows out again when the adapter's data changes,
// and scrolls them when they overflow.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import unnamed.wb;
import unnamed.xc;
import unnamed.xn;

public class RecyclerView extends ScrollView {
  /** Holds the rows, one below the other. */
  public final LinearLayout rows;
  /** Hears of adapter changes. */
  public final Observer c = new Observer();
  public final xn d = new xn();
  public final AdapterHelper e = new AdapterHelper();
  public xc j;
  public wb k;
  /** Whether the size is fixed. */
  public boolean n;
  /** Whether a layout was asked for while frozen. */
  public boolean p;
  /** Whether layout is frozen. */
  public boolean q;
  public final ItemAnimator w = new ItemAnimator();
  public final State y = new State();

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    rows = new LinearLayout(context);
    rows.setOrientation(LinearLayout.VERTICAL);
    addView(rows);
  }

  /** Sets the layout manager. */
  public void a(wb layoutManager) {
    k = layoutManager;
    layoutManager.setRecyclerView(this);
    requestLayout();
  }

  /** Fails when called during a layout or scroll; neither runs outside this class here. */
  public void a(String message) {
  }

  /** Marks the views known to the recycler invalid: the next layout binds them again. */
  public void l() {
    y.f = true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (y.f && k != null && j != null) {
      y.f = false;
      k.fill(d, j);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /** Hears of adapter changes and lays the rows out again. */
  public class Observer {
    public void onChanged() {
      y.f = true;
      requestLayout();
    }
  }

  /** Pending adapter updates; changes are applied whole here, so none are kept. */
  public static class AdapterHelper {
    public void a() {
    }
  }

  /** Item animations; rows change without animation here. */
  public static class ItemAnimator {
    public void d() {
    }
  }

  /** The layout state. */
  public static class State {
    /** Whether the structure changed since the last layout. */
    public boolean f;
  }
}
