// Stand-in for the support library's RecyclerView (outside code): shows one row for each item of
// its adapter through its layout manager, lays the rows out again when the adapter's data changes,
// and scrolls them when they overflow.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import unnamed.LinearLayoutManager;
import unnamed.Recycler;
import unnamed.RecyclerAdapter;

/**
 * Unlike the library's RecyclerView, a ViewGroup that recycles rows scrolled off screen, this stub
 * is a ScrollView that keeps every row in one vertical LinearLayout.
 */
public class RecyclerView extends ScrollView {
  /** Holds the rows, one below the other. */
  public final LinearLayout rows;
  /** Hears of adapter changes. */
  public final Observer observer = new Observer();
  public final Recycler recycler = new Recycler();
  public final AdapterHelper adapterHelper = new AdapterHelper();
  public RecyclerAdapter adapter;
  public LinearLayoutManager layoutManager;
  /** Whether the size is fixed. */
  public boolean hasFixedSize;
  /** Whether a layout was asked for while frozen. */
  public boolean layoutRequestedWhileFrozen;
  /** Whether layout is frozen. */
  public boolean layoutFrozen;
  public final ItemAnimator itemAnimator = new ItemAnimator();
  public final State state = new State();

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    rows = new LinearLayout(context);
    rows.setOrientation(LinearLayout.VERTICAL);
    addView(rows);
  }

  /** Sets the layout manager. */
  public void setLayoutManager(LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
    // A null manager throws here, while the library's setLayoutManager accepts null.
    layoutManager.setRecyclerView(this);
    requestLayout();
  }

  /** Fails when called during a layout or scroll; neither runs outside this class here. */
  public void assertNotInLayoutOrScroll(String message) {
  }

  /** Marks the views known to the recycler invalid: the next layout binds them again. */
  public void markKnownViewsInvalid() {
    state.structureChanged = true;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (state.structureChanged && layoutManager != null && adapter != null) {
      state.structureChanged = false;
      layoutManager.fill(recycler, adapter);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /** Hears of adapter changes and lays the rows out again. */
  public class Observer {
    public void onChanged() {
      state.structureChanged = true;
      requestLayout();
    }
  }

  /** Pending adapter updates; changes are applied whole here, so none are kept. */
  public static class AdapterHelper {
    public void reset() {
    }
  }

  /** Item animations; rows change without animation here. */
  public static class ItemAnimator {
    public void endAnimations() {
    }
  }

  /** The layout state. */
  public static class State {
    /** Whether the structure changed since the last layout. */
    public boolean structureChanged;
  }
}
