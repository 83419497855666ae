// Stand-in for the maker's range bound type (outside code): whether a range holds its end point.
package unnamed;

public enum RangeEnd {
  OPEN,
  CLOSED
}
