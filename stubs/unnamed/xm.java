// Stand-in for the support library's RecyclerView.RecycledViewPool (outside code): spare holders
// by view type, shared by the adapters attached to it.
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;

public class xm {
  public final SparseArray<ArrayList<xu>> a = new SparseArray<>();
  /** How many adapters are attached. */
  public int c;

  xu take(int viewType) {
    ArrayList<xu> spares = a.get(viewType);
    return spares == null || spares.isEmpty() ? null : spares.remove(spares.size() - 1);
  }

  void put(xu holder) {
    ArrayList<xu> spares = a.get(holder.itemViewType);
    if (spares == null) {
      spares = new ArrayList<>();
      a.put(holder.itemViewType, spares);
    }
    spares.add(holder);
  }
}
