// Stand-in for the maker's contiguous set (outside code): the integers a range holds, in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RangeValues {
  private RangeValues() {}

  public static List<Integer> create(IntRange range, RangeStep step) {
    NullCheck.checkNotNull(step);
    int first = range.lowerEnd == RangeEnd.CLOSED ? range.lower : range.lower + 1;
    int last = range.upperEnd == RangeEnd.CLOSED ? range.upper : range.upper - 1;
    List<Integer> values = new ArrayList<>();
    for (int value = first; value <= last; value++) {
      values.add(value);
    }
    return values;
  }
}
