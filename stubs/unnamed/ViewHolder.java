// Stand-in for the support library's RecyclerView.ViewHolder (outside code): one row's view.
package unnamed;

import android.view.View;

public abstract class ViewHolder {
  public final View itemView;
  int itemViewType;

  public ViewHolder(View itemView) {
    if (itemView == null) {
      throw new IllegalArgumentException("itemView may not be null");
    }
    this.itemView = itemView;
  }
}
