// Stand-in for the maker's string helper (outside code): null becomes the empty string.
package unnamed;

public final class m {
  private m() {}

  public static String l(String string) {
    return string == null ? "" : string;
  }
}
