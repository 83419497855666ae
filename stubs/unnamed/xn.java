// Stand-in for the support library's RecyclerView.Recycler (outside code): hands out holders,
// reusing those its pool keeps.
package unnamed;

import android.view.ViewGroup;

public class xn {
  private xm pool;

  /** Clears the holders kept for the current layout; none are kept between layouts here. */
  public void a() {
  }

  /** The pool of spare holders. */
  public xm c() {
    if (pool == null) {
      pool = new xm();
    }
    return pool;
  }

  xu holderFor(ViewGroup parent, xc adapter, int position) {
    int viewType = adapter.a(position);
    xu holder = c().take(viewType);
    if (holder == null) {
      holder = adapter.a(parent, viewType);
      holder.itemViewType = viewType;
    }
    adapter.a(holder, position);
    return holder;
  }

  void recycle(xu holder) {
    c().put(holder);
  }
}
