// Stand-in for the maker's primitive array helper (outside code): a collection of numbers as an int array.
package unnamed;

import java.util.Collection;

public final class IntArrays {
  private IntArrays() {}

  public static int[] toArray(Collection<? extends Number> values) {
    int[] array = new int[values.size()];
    int i = 0;
    for (Number value : values) {
      array[i++] = value.intValue();
    }
    return array;
  }
}
