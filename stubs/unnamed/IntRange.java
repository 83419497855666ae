// Stand-in for the maker's integer range (outside code): two end points, each held or not.
package unnamed;

public final class IntRange {
  final int lower;
  final RangeEnd lowerEnd;
  final int upper;
  final RangeEnd upperEnd;

  private IntRange(int lower, RangeEnd lowerEnd, int upper, RangeEnd upperEnd) {
    this.lower = lower;
    this.lowerEnd = lowerEnd;
    this.upper = upper;
    this.upperEnd = upperEnd;
  }

  public static IntRange of(Integer lower, RangeEnd lowerEnd, Integer upper, RangeEnd upperEnd) {
    return new IntRange(lower, NullCheck.checkNotNull(lowerEnd), upper, NullCheck.checkNotNull(upperEnd));
  }
}
