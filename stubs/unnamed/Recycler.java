// Stand-in for the support library's RecyclerView.Recycler (outside code): hands out holders,
// reusing those its pool keeps.
package unnamed;

import android.view.ViewGroup;

public class Recycler {
  private ViewHolderPool pool;

  /** Clears the holders kept for the current layout; none are kept between layouts here. */
  public void clear() {
  }

  /** The pool of spare holders. */
  public ViewHolderPool getPool() {
    if (pool == null) {
      pool = new ViewHolderPool();
    }
    return pool;
  }

  ViewHolder holderFor(ViewGroup parent, RecyclerAdapter adapter, int position) {
    // The position is not checked against the item count, as the support library's recycler does.
    int viewType = adapter.getItemViewType(position);
    ViewHolder holder = getPool().take(viewType);
    if (holder == null) {
      holder = adapter.createViewHolder(parent, viewType);
      holder.itemViewType = viewType;
    }
    adapter.bindViewHolder(holder, position);
    return holder;
  }

  void recycle(ViewHolder holder) {
    getPool().put(holder);
  }
}
