// Stand-in for the support library's RecyclerView.Adapter (outside code): makes and binds the rows
// and tells its observers when its data changes.
package unnamed;

import android.database.Observable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class RecyclerAdapter {
  /**
   * The bare hasStableIds field below can change while observers are registered; the support
   * library's setHasStableIds throws then.
   */
  public final AdapterObservable observable = new AdapterObservable();
  /** Whether the adapter has stable ids. */
  public boolean hasStableIds;

  /** Creates the view holder of a view type. */
  public abstract ViewHolder createViewHolder(ViewGroup parent, int viewType);

  /** Binds the item at a position to a holder. */
  public abstract void bindViewHolder(ViewHolder holder, int position);

  /** The item count. */
  public abstract int getItemCount();

  /** The view type of a position. */
  public int getItemViewType(int position) {
    return 0;
  }

  /** The stable id of a position. */
  public long getItemId(int position) {
    return -1;
  }

  /** The observers of one adapter. */
  public static class AdapterObservable extends Observable<RecyclerView.Observer> {
    /** Whether any observer is registered. */
    public boolean hasObservers() {
      return !mObservers.isEmpty();
    }

    /** Tells every observer that the data changed. */
    public void notifyChanged() {
      for (int i = mObservers.size() - 1; i >= 0; i--) {
        mObservers.get(i).onChanged();
      }
    }
  }
}
