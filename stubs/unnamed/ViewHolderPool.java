// Stand-in for the support library's RecyclerView.RecycledViewPool (outside code): spare holders
// by view type, shared by the adapters attached to it.
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;

public class ViewHolderPool {
  public final SparseArray<ArrayList<ViewHolder>> sparesByType = new SparseArray<>();
  /** How many adapters are attached. */
  public int attachedAdapterCount;

  ViewHolder take(int viewType) {
    ArrayList<ViewHolder> spares = sparesByType.get(viewType);
    return spares == null || spares.isEmpty() ? null : spares.remove(spares.size() - 1);
  }

  void put(ViewHolder holder) {
    ArrayList<ViewHolder> spares = sparesByType.get(holder.itemViewType);
    if (spares == null) {
      spares = new ArrayList<>();
      sparesByType.put(holder.itemViewType, spares);
    }
    // No cap per view type, unlike the support library's pool, which keeps five spares by default.
    spares.add(holder);
  }
}
