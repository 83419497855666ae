// Stand-in for the support library's refresh listener (outside code): a() runs on a pull.
package unnamed;

public interface nz {
  void a();
}
