// Stand-in for the media engine's buffer allocator (outside code): the stand-in's reader reads samples straight into the
// decoders' buffers, so it only keeps the size it is given.
package unnamed;

public final class DefaultAllocator {
  final int individualAllocationSize;

  public DefaultAllocator(int individualAllocationSize) {
    this.individualAllocationSize = individualAllocationSize;
  }
}
