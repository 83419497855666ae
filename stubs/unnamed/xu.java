// Stand-in for the support library's RecyclerView.ViewHolder (outside code): one row's view.
package unnamed;

import android.view.View;

public abstract class xu {
  public final View a;
  int itemViewType;

  public xu(View itemView) {
    if (itemView == null) {
      throw new IllegalArgumentException("itemView may not be null");
    }
    this.a = itemView;
  }
}
