// Stand-in for the maker's precondition helpers (outside code): argument, state and null checks.
package unnamed;

import java.util.Arrays;

public final class NullCheck {
  private NullCheck() {}

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgument(boolean expression, String message, Object... args) {
    if (!expression) {
      // Args are appended in brackets; the library's checkArgument puts them in place of %s
      // placeholders.
      throw new IllegalArgumentException(message + (args.length > 0 ? " " + Arrays.toString(args) : ""));
    }
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  public static void checkState(boolean expression, String message) {
    if (!expression) {
      throw new IllegalStateException(message);
    }
  }
}
