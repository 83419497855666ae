// Stand-in for the proto runtime's output (outside code): writes wire-format fields into a byte array.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ProtoOutput {
  private final byte[] buffer;
  private final int limit;
  private int position;

  private ProtoOutput(byte[] buffer, int offset, int length) {
    this.buffer = buffer;
    this.position = offset;
    this.limit = offset + length;
  }

  public static ProtoOutput newInstance(byte[] buffer, int offset, int length) {
    return new ProtoOutput(buffer, offset, length);
  }

  public void writeField(int field, int value) throws ProtoWriteException {
    writeTag(field, 0);
    if (value >= 0) {
      writeUnsignedVarint(value);
    } else {
      // A negative int32 is sign-extended to 64 bits: ten bytes.
      writeVarint(value);
    }
  }

  public void writeField(int field, long value) throws ProtoWriteException {
    writeTag(field, 0);
    writeVarint(value);
  }

  public void writeField(int field, boolean value) throws ProtoWriteException {
    writeTag(field, 0);
    writeByte(value ? 1 : 0);
  }

  public void writeField(int field, float value) throws ProtoWriteException {
    writeTag(field, 5);
    writeLittleEndian(Float.floatToIntBits(value), 4);
  }

  public void writeField(int field, double value) throws ProtoWriteException {
    writeTag(field, 1);
    writeLittleEndian(Double.doubleToLongBits(value), 8);
  }

  public void writeField(int field, String value) throws ProtoWriteException {
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    writeTag(field, 2);
    writeUnsignedVarint(bytes.length);
    if (limit - position < bytes.length) {
      throw new ProtoWriteException("No room for " + bytes.length + " bytes at " + position);
    }
    System.arraycopy(bytes, 0, buffer, position, bytes.length);
    position += bytes.length;
  }

  /** A nested message: its tag, its size (computed earlier or now) and its fields. */
  public void writeField(int field, ProtoMessage message) throws ProtoWriteException {
    writeTag(field, 2);
    writeUnsignedVarint(
        message.computedSize < 0 ? message.computeSerializedSize() : message.computedSize);
    message.writeTo(this);
  }

  /** Writes a field's tag. */
  public void writeTag(int field, int wireType) throws ProtoWriteException {
    writeUnsignedVarint((field << 3) | wireType);
  }

  /** Writes a raw varint, reading the value as unsigned 32 bits. */
  public void writeUnsignedVarint(int value) throws ProtoWriteException {
    writeVarint(value & 0xFFFFFFFFL);
  }

  /** The size of a field's tag. */
  public static int tagSize(int field) {
    return unsignedVarintSize(field << 3);
  }

  public static int fieldSize(int field, int value) {
    return tagSize(field) + int32Size(value);
  }

  public static int fieldSize(int field, long value) {
    return tagSize(field) + varintSize(value);
  }

  public static int fieldSize(int field, String value) {
    int length = value.getBytes(StandardCharsets.UTF_8).length;
    return tagSize(field) + unsignedVarintSize(length) + length;
  }

  public static int fieldSize(int field, ProtoMessage message) {
    int size = message.computeSerializedSize();
    return tagSize(field) + unsignedVarintSize(size) + size;
  }

  /** The size of an int32 value without its tag. */
  public static int int32Size(int value) {
    return value >= 0 ? unsignedVarintSize(value) : 10;
  }

  /** The size of a raw varint, reading the value as unsigned 32 bits. */
  public static int unsignedVarintSize(int value) {
    return varintSize(value & 0xFFFFFFFFL);
  }

  private static int varintSize(long value) {
    int size = 1;
    while ((value & ~0x7FL) != 0) {
      value >>>= 7;
      size++;
    }
    return size;
  }

  private void writeVarint(long value) throws ProtoWriteException {
    while ((value & ~0x7FL) != 0) {
      writeByte((int) (value & 0x7F) | 0x80);
      value >>>= 7;
    }
    writeByte((int) value);
  }

  private void writeLittleEndian(long value, int bytes) throws ProtoWriteException {
    for (int i = 0; i < bytes; i++) {
      writeByte((int) (value >>> (8 * i)));
    }
  }

  private void writeByte(int value) throws ProtoWriteException {
    if (position == limit) {
      throw new ProtoWriteException("No room at " + position + " of " + limit);
    }
    buffer[position++] = (byte) value;
  }
}
