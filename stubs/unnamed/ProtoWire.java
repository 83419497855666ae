// Stand-in for the proto runtime's wire helpers (outside code): empty int array, repeated-run length.
package unnamed;

public final class ProtoWire {
  public static final int[] EMPTY_INT_ARRAY = new int[0];

  private ProtoWire() {}

  /**
   * Called just after {@code tag} was read: counts the consecutive fields with that tag, this one
   * included, and leaves the input where it was.
   */
  public static int countRepeated(ProtoInput input, int tag) {
    int start = input.getPosition();
    int count = 1;
    input.skipField(tag);
    while (input.readTag() == tag) {
      input.skipField(tag);
      count++;
    }
    input.rewindTo(start);
    return count;
  }
}
