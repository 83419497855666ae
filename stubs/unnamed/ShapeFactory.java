// Stand-in for the maker's contiguous set (outside code): the integers a range holds, in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ShapeFactory {
  private ShapeFactory() {}

  public static List<Integer> create(ShapeSpec range, Winding domain) {
    NullCheck.checkNotNull(domain);
    int first = range.lowerClosure == PathClosure.CLOSED ? range.lower : range.lower + 1;
    int last = range.upperClosure == PathClosure.CLOSED ? range.upper : range.upper - 1;
    List<Integer> values = new ArrayList<>();
    for (int value = first; value <= last; value++) {
      values.add(value);
    }
    return values;
  }
}
