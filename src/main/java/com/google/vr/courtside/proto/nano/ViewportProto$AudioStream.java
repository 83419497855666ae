/*
 * Holds one audio entry as a protocol-buffer style message: two strings, three doubles and two
 * nested Range messages, each defaulting to empty, zero or null. writeTo emits only the fields
 * that differ from those defaults, and computeFieldsSize applies the very same checks so the size
 * it reports matches the bytes written. mergeFrom reads tags until it gets a 0 tag or one that
 * skipField refuses; it overwrites scalars and merges into Range objects it already holds. clone,
 * cloneMessage and deepCopy all return a copy whose Range fields come from Range.deepCopy.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoLock;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class ViewportProto$AudioStream extends ProtoMessage implements Cloneable {

  /**
   * Shared zero-length array, created lazily by emptyArray; being volatile, a thread that sees it
   * non-null also sees the finished array.
   */
  private static volatile ViewportProto$AudioStream[] emptyArrays;
  private String name;
  private String codec;
  private double startSeconds;
  private double endSeconds;
  private ViewportProto$Range leftRange;
  private ViewportProto$Range rightRange;
  private double gain;

  @Override
  public final ProtoMessage cloneMessage() {
    return deepCopy();
  }

  @Override
  public final Object clone() {
    return deepCopy();
  }

  /**
   * Double-checked locking: the unlocked check skips the lock once the array exists, and the
   * second check inside the lock stops two racing threads from each creating one. A zero-length
   * array has no slots to change, so every caller can share the one instance, and ViewportSet uses
   * it as its default.
   */
  public static ViewportProto$AudioStream[] emptyArray() {
    if (emptyArrays == null) {
      synchronized (ProtoLock.EMPTY_ARRAYS) {
        if (emptyArrays == null) {
            emptyArrays = new ViewportProto$AudioStream[0];
        }
      }
    }
    return emptyArrays;
  }

  public ViewportProto$AudioStream() {
    this.name = "";
    this.codec = "";
    this.startSeconds = 0.0;
    this.endSeconds = 0.0;
    this.leftRange = null;
    this.rightRange = null;
    this.gain = 0.0;
    this.computedSize = -1;
  }

  public final ViewportProto$AudioStream deepCopy() {
    try {
      // The cast result keeps its Range fields only until the checks below set them from
      // leftRange.deepCopy() and rightRange.deepCopy(); a null Range is left untouched.
      ViewportProto$AudioStream cloned = (ViewportProto$AudioStream) super.cloneMessage();
      if (this.leftRange != null) {
        cloned.leftRange = this.leftRange.deepCopy();
      }
      if (this.rightRange != null) {
        cloned.rightRange = this.rightRange.deepCopy();
      }
      return cloned;
    } catch (CloneNotSupportedException e) {
      // The class implements Cloneable, so this branch is treated as impossible and surfaces as an
      // AssertionError.
      throw new AssertionError(e);
    }
  }

  @Override
  public final void writeTo(ProtoOutput output) throws ProtoWriteException {
    // A null string and an empty one are both skipped, so the two cases write the same bytes.
    if (this.name != null && !this.name.equals("")) {
      output.writeField(1, this.name);
    }
    if (this.codec != null && !this.codec.equals("")) {
      output.writeField(2, this.codec);
    }
    // Doubles are compared by bit pattern: 0.0 is skipped, but -0.0 has a different pattern and is
    // written, and so is NaN.
    if (Double.doubleToLongBits(this.startSeconds) != Double.doubleToLongBits(0.0)) {
      output.writeField(3, this.startSeconds);
    }
    if (Double.doubleToLongBits(this.endSeconds) != Double.doubleToLongBits(0.0)) {
      output.writeField(4, this.endSeconds);
    }
    if (this.leftRange != null) {
      output.writeField(5, this.leftRange);
    }
    if (this.rightRange != null) {
      output.writeField(6, this.rightRange);
    }
    if (Double.doubleToLongBits(this.gain) != Double.doubleToLongBits(0.0)) {
      output.writeField(7, this.gain);
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeFieldsSize() {
    // Each check below must match its counterpart in writeTo; if one differs, the reported size
    // disagrees with the bytes actually written.
    int size = super.computeFieldsSize();
    if (this.name != null && !this.name.equals("")) {
      size += ProtoOutput.fieldSize(1, this.name);
    }
    if (this.codec != null && !this.codec.equals("")) {
      size += ProtoOutput.fieldSize(2, this.codec);
    }
    // A double takes its tag plus a fixed 8 bytes.
    if (Double.doubleToLongBits(this.startSeconds) != Double.doubleToLongBits(0.0)) {
      size += ProtoOutput.tagSize(3) + 8;
    }
    if (Double.doubleToLongBits(this.endSeconds) != Double.doubleToLongBits(0.0)) {
      size += ProtoOutput.tagSize(4) + 8;
    }
    if (this.leftRange != null) {
      size += ProtoOutput.fieldSize(5, this.leftRange);
    }
    if (this.rightRange != null) {
      size += ProtoOutput.fieldSize(6, this.rightRange);
    }
    if (Double.doubleToLongBits(this.gain) != Double.doubleToLongBits(0.0)) {
      size += ProtoOutput.tagSize(7) + 8;
    }
    return size;
  }

  @Override
  public final ProtoMessage mergeFrom(ProtoInput input) {
    while (true) {
      // Each tag is field number * 8 + wire type, which matches the writeField calls: 10 is field
      // 1 length-delimited, and 25 is field 3 as fixed 64-bit.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          // A tag of 0 ends this message's input and returns it with what was read.
          return this;
        case 10:
          // Repeated scalar fields overwrite, so the last value read wins.
          this.name = input.readString();
          break;
        case 18:
          this.codec = input.readString();
          break;
        case 25:
          this.startSeconds = Double.longBitsToDouble(input.readFixed64());
          break;
        case 33:
          this.endSeconds = Double.longBitsToDouble(input.readFixed64());
          break;
        case 42:
          // An existing range is kept and handed to input.readMessage, so a repeated field 5
          // reaches the same object rather than a new one.
          if (this.leftRange == null) {
            this.leftRange = new ViewportProto$Range();
          }
          input.readMessage(this.leftRange);
          break;
        case 50:
          if (this.rightRange == null) {
            this.rightRange = new ViewportProto$Range();
          }
          input.readMessage(this.rightRange);
          break;
        case 57:
          this.gain = Double.longBitsToDouble(input.readFixed64());
          break;
        // Any other tag goes to input.skipField. A false result stops parsing and returns the
        // fields read so far.
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

}
