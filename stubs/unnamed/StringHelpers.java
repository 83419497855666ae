// Stand-in for the maker's string helper (outside code): null becomes the empty string.
package unnamed;

public final class StringHelpers {
  private StringHelpers() {}

  public static String nullToEmpty(String string) {
    return string == null ? "" : string;
  }
}
