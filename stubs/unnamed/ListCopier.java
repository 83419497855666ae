// Stand-in for the maker's immutable list (outside code): an unmodifiable copy of a collection.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ListCopier {
  private ListCopier() {}

  public static <E> List<E> copyOf(Collection<? extends E> elements) {
    return Collections.unmodifiableList(new ArrayList<E>(elements));
  }
}
