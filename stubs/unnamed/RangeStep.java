// Stand-in for the maker's discrete domain (outside code): the steps a range of integers is walked in.
package unnamed;

public enum RangeStep {
  /** Steps of one. */
  DEFAULT
}
