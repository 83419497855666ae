// Stand-in for the proto runtime's write error (outside code): the output buffer has no room left.
package unnamed;

import java.io.IOException;

public class ProtoWriteException extends IOException {
  public ProtoWriteException(String message) {
    super(message);
  }
}
