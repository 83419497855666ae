/*
 * Holds a pair of 64-bit integers, start and end, as a small message nested inside AudioStream and
 * ViewportStream. writeTo and computeFieldsSize both skip a zero value, and mergeFrom reads tags 8
 * and 16 as fields 1 and 2 until it reaches a 0 tag.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class ViewportProto$Range extends ProtoMessage implements Cloneable {

  private long start;
  private long end;

  @Override
  public final ProtoMessage cloneMessage() {
    return deepCopy();
  }

  @Override
  public final Object clone() {
    return deepCopy();
  }

  public ViewportProto$Range() {
    this.start = 0L;
    this.end = 0L;
    this.computedSize = -1;
  }

  public final ViewportProto$Range deepCopy() {
    try {
      // Only primitive fields, so nothing beyond super.cloneMessage() needs copying.
      return (ViewportProto$Range) super.cloneMessage();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final void writeTo(ProtoOutput output) throws ProtoWriteException {
    // Zero is the default and is never written, so a Range from 0 to 0 produces no field bytes at
    // all.
    if (this.start != 0L) {
      output.writeField(1, this.start);
    }
    if (this.end != 0L) {
      output.writeField(2, this.end);
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeFieldsSize() {
    int size = super.computeFieldsSize();
    if (this.start != 0L) {
      size += ProtoOutput.fieldSize(1, this.start);
    }
    if (this.end != 0L) {
      size += ProtoOutput.fieldSize(2, this.end);
    }
    return size;
  }

  @Override
  public final ProtoMessage mergeFrom(ProtoInput input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          // Tag 8 is field 1 with wire type 0, read as a 64-bit varint; a later duplicate
          // overwrites it.
          this.start = input.readInt64();
          break;
        case 16:
          this.end = input.readInt64();
          break;
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

}
