// Stand-in for the support library's RecyclerView.Adapter (outside code): makes and binds the rows
// and tells its observers when its data changes.
package unnamed;

import android.database.Observable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class xc {
  public final AdapterObservable a = new AdapterObservable();
  /** Whether the adapter has stable ids. */
  public boolean b;

  /** Creates the view holder of a view type. */
  public abstract xu a(ViewGroup parent, int viewType);

  /** Binds the item at a position to a holder. */
  public abstract void a(xu holder, int position);

  /** The item count. */
  public abstract int a();

  /** The view type of a position. */
  public int a(int position) {
    return 0;
  }

  /** The stable id of a position. */
  public long b(int position) {
    return -1;
  }

  /** The observers of one adapter. */
  public static class AdapterObservable extends Observable<RecyclerView.Observer> {
    /** Whether any observer is registered. */
    public boolean a() {
      return !mObservers.isEmpty();
    }

    /** Tells every observer that the data changed. */
    public void b() {
      for (int i = mObservers.size() - 1; i >= 0; i--) {
        mObservers.get(i).onChanged();
      }
    }
  }
}
