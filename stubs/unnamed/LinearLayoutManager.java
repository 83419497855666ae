// Stand-in for the support library's LinearLayoutManager (outside code): lays the rows out one
// below the other.
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LinearLayoutManager {
  private final List<ViewHolder> attached = new ArrayList<>();
  private RecyclerView recyclerView;

  public LinearLayoutManager(Context context) {
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  /** Removes and recycles every row. */
  public void removeAndRecycleAllRows(Recycler recycler) {
    recyclerView.rows.removeAllViews();
    for (ViewHolder holder : attached) {
      recycler.recycle(holder);
    }
    attached.clear();
  }

  /** Recycles the scrapped rows; rows are never scrapped here, so there is nothing to do. */
  public void recycleScrappedRows(Recycler recycler) {
  }

  /** Recycles the current rows and adds one row for each item of the adapter. */
  public void fill(Recycler recycler, RecyclerAdapter adapter) {
    removeAndRecycleAllRows(recycler);
    // Every adapter item gets a row at once, whereas the support library's LinearLayoutManager
    // lays out only the rows that fit the visible area.
    for (int position = 0; position < adapter.getItemCount(); position++) {
      ViewHolder holder = recycler.holderFor(recyclerView, adapter, position);
      attached.add(holder);
      recyclerView.rows.addView(holder.itemView);
    }
  }
}
