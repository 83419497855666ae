// Stand-in for the proto runtime's message base (outside code): size, write, merge and copy of a message.
package unnamed;

public abstract class ProtoMessage {
  /** The size computed last, or -1 while none has been. */
  protected int computedSize = -1;

  /** Computes the message's size in bytes and keeps it for writing it as a nested message. */
  public int computeSerializedSize() {
    computedSize = computeFieldsSize();
    return computedSize;
  }

  /** The size of the fields; each message adds its own to this. */
  protected int computeFieldsSize() {
    return 0;
  }

  /** Writes the fields; each message writes its own before calling this. */
  public void writeTo(ProtoOutput output) throws ProtoWriteException {}

  /** Reads fields from the input until its limit, merging them into this message. */
  public abstract ProtoMessage mergeFrom(ProtoInput input);

  /** A field-by-field copy; each message returns its own copy, nested messages copied too. */
  public ProtoMessage cloneMessage() throws CloneNotSupportedException {
    return (ProtoMessage) super.clone();
  }
}
