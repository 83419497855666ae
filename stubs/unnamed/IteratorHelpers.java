// Stand-in for the maker's iterator helpers (outside code).
package unnamed;

import java.util.Iterator;

public final class IteratorHelpers {
  private IteratorHelpers() {}

  public static <E> PeekableIterator<E> peekable(Iterator<? extends E> iterator) {
    return new PeekableIterator<E>(iterator);
  }
}
