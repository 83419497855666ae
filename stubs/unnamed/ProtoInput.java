// Stand-in for the proto runtime's input (outside code): reads wire-format fields from a byte array.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ProtoInput {
  private final byte[] buffer;
  private final int start;
  private int position;
  private int limit;

  public ProtoInput(byte[] buffer, int offset, int length) {
    this.buffer = buffer;
    this.start = offset;
    this.position = offset;
    this.limit = offset + length;
  }

  /** The next field's tag, or 0 at the limit. */
  public int readTag() {
    return position == limit ? 0 : readInt32();
  }

  /** Skips the field of the tag just read; false for the tag that ends a group. */
  public boolean skipField(int tag) {
    switch (tag & 7) {
      case 0:
        readInt64();
        return true;
      case 1:
        readFixed64();
        return true;
      case 2:
        skip(readInt32());
        return true;
      case 3:
        int next;
        do {
          // End-group tags are not matched to this group's field, as the library's input checks.
          next = readTag();
        } while (next != 0 && skipField(next));
        return true;
      case 4:
        return false;
      case 5:
        readFixed32();
        return true;
      default:
        throw new IllegalStateException("Unknown wire type in tag " + tag);
    }
  }

  public boolean readBool() {
    return readInt64() != 0;
  }

  public String readString() {
    int length = readInt32();
    int offset = position;
    skip(length);
    return new String(buffer, offset, length, StandardCharsets.UTF_8);
  }

  /** A varint as an int32: the low 32 bits of up to ten bytes. */
  public int readInt32() {
    return (int) readInt64();
  }

  /** A varint of up to ten bytes. */
  public long readInt64() {
    long value = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      byte next = readByte();
      value |= (long) (next & 0x7F) << shift;
      if (next >= 0) {
        return value;
      }
    }
    throw new IllegalStateException("Varint longer than ten bytes at " + position);
  }

  public int readFixed32() {
    return (int) readLittleEndian(4);
  }

  public long readFixed64() {
    return readLittleEndian(8);
  }

  /** The bytes left before the current limit. */
  public int bytesLeft() {
    return limit - position;
  }

  public int getPosition() {
    return position - start;
  }

  /** Limits reading to the next {@code length} bytes; returns the limit to restore. */
  public int limitTo(int length) {
    if (length < 0 || length > limit - position) {
      throw new IllegalStateException("Length " + length + " past the limit at " + position);
    }
    int oldLimit = limit;
    limit = position + length;
    return oldLimit;
  }

  public void restoreLimit(int oldLimit) {
    limit = oldLimit;
  }

  /** Goes back to a position that getPosition() gave. */
  public void rewindTo(int position) {
    this.position = start + position;
  }

  /** Reads a length-delimited nested message into {@code message}. */
  public void readMessage(ProtoMessage message) {
    // No nesting-depth limit and no check of the last tag read, both of which the library's
    // readMessage enforces.
    int oldLimit = limitTo(readInt32());
    message.mergeFrom(this);
    restoreLimit(oldLimit);
  }

  private long readLittleEndian(int bytes) {
    long value = 0;
    for (int i = 0; i < bytes; i++) {
      value |= (readByte() & 0xFFL) << (8 * i);
    }
    return value;
  }

  private void skip(int length) {
    restoreLimit(limitTo(length));
    position += length;
  }

  private byte readByte() {
    if (position == limit) {
      // Unchecked here; the library's input throws an IOException subclass for truncated data.
      throw new IllegalStateException("Truncated field at " + position);
    }
    return buffer[position++];
  }
}
