// Stand-in for the maker's integer range (outside code): two end points, each held or not.
package unnamed;

public final class ShapeSpec {
  final int lower;
  final PathClosure lowerClosure;
  final int upper;
  final PathClosure upperClosure;

  private ShapeSpec(int lower, PathClosure lowerClosure, int upper, PathClosure upperClosure) {
    this.lower = lower;
    this.lowerClosure = lowerClosure;
    this.upper = upper;
    this.upperClosure = upperClosure;
  }

  public static ShapeSpec of(Integer lower, PathClosure lowerClosure, Integer upper, PathClosure upperClosure) {
    return new ShapeSpec(lower, NullCheck.checkNotNull(lowerClosure), upper, NullCheck.checkNotNull(upperClosure));
  }
}
