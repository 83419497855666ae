// Stand-in for the maker's peeking iterator (outside code): shows the next element without taking it.
package unnamed;

import java.util.Iterator;

public class PeekableIterator<E> implements Iterator<E> {
  private final Iterator<? extends E> iterator;
  private boolean peeked;
  private E next;

  PeekableIterator(Iterator<? extends E> iterator) {
    this.iterator = iterator;
  }

  @Override
  public boolean hasNext() {
    return peeked || iterator.hasNext();
  }

  @Override
  public E next() {
    E result = peek();
    peeked = false;
    next = null;
    return result;
  }

  public E peek() {
    if (!peeked) {
      next = iterator.next();
      peeked = true;
    }
    return next;
  }
}
