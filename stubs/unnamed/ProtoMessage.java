// Stand-in for the proto runtime's message base (outside code): size, write, merge and copy of a message.
package unnamed;

public abstract class ProtoMessage {
  /** The size computed last, or -1 while none has been. */
  protected int b = -1;

  /** Computes the message's size in bytes and keeps it for writing it as a nested message. */
  public int computeSerializedSize() {
    b = a();
    return b;
  }

  /** The size of the fields; each message adds its own to this. */
  protected int a() {
    return 0;
  }

  /** Writes the fields; each message writes its own before calling this. */
  public void a(ProtoOutput output) throws ProtoWriteException {}

  /** Reads fields from the input until its limit, merging them into this message. */
  public abstract ProtoMessage a(ProtoInput input);

  public ProtoMessage c() throws CloneNotSupportedException {
    return (ProtoMessage) super.clone();
  }
}
