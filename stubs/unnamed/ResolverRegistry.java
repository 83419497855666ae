// Stand-in for the maker's resolver registry (outside code): keeps the resolvers it is given.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ResolverRegistry {
  private static final List<Object> resolvers = new ArrayList<>();

  private ResolverRegistry() {}

  public static synchronized void register(Object[] newResolvers) {
    resolvers.addAll(Arrays.asList(newResolvers));
  }
}
