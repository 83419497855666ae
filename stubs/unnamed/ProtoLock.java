// Stand-in for the proto runtime's shared lock (outside code): guards the lazily made empty arrays.
package unnamed;

public final class ProtoLock {
  public static final Object EMPTY_ARRAYS = new Object();

  private ProtoLock() {}
}
