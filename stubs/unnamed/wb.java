// Stand-in for the support library's LinearLayoutManager (outside code): lays the rows out one
// below the other.
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class wb {
  private final List<xu> attached = new ArrayList<>();
  private RecyclerView recyclerView;

  public wb(Context context) {
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  /** Removes and recycles every row. */
  public void b(xn recycler) {
    recyclerView.rows.removeAllViews();
    for (xu holder : attached) {
      recycler.recycle(holder);
    }
    attached.clear();
  }

  /** Recycles the scrapped rows; rows are never scrapped here, so there is nothing to do. */
  public void a(xn recycler) {
  }

  /** Recycles the current rows and adds one row for each item of the adapter. */
  public void fill(xn recycler, xc adapter) {
    b(recycler);
    for (int position = 0; position < adapter.a(); position++) {
      xu holder = recycler.holderFor(recyclerView, adapter, position);
      attached.add(holder);
      recyclerView.rows.addView(holder.a);
    }
  }
}
