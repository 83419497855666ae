// Stand-in for the maker's byte-array helpers (outside code): joins arrays end to end.
package unnamed;

public final class ByteArrays {
  private ByteArrays() {}

  public static byte[] concat(byte[]... arrays) {
    int length = 0;
    for (byte[] array : arrays) {
      length += array.length;
    }
    byte[] result = new byte[length];
    int position = 0;
    for (byte[] array : arrays) {
      System.arraycopy(array, 0, result, position, array.length);
      position += array.length;
    }
    return result;
  }
}
