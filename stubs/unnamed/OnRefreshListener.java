// Stand-in for the support library's refresh listener (outside code): onRefresh() runs on a pull.
package unnamed;

public interface OnRefreshListener {
  void onRefresh();
}
