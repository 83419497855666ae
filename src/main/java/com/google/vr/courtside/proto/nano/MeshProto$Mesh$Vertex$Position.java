/*
 * Holds a three-float position and reads and writes it in protobuf wire format. mergeFrom decodes
 * fixed32 fields 1 to 3 into x, y and z. writeTo emits all three without any default check, and
 * computeFieldsSize returns the byte count that matches this output.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class MeshProto$Mesh$Vertex$Position extends ProtoMessage
  implements Cloneable
{
  public float x = 0.0F;
  public float y = 0.0F;
  public float z = 0.0F;

  public final ProtoMessage mergeFrom(ProtoInput input)
  {
    while (true)
    {
      // Tag 0 ends the input. Tags 13, 21 and 29 are fields 1, 2 and 3 with wire type 5, since
      // (field << 3) | 5 gives 13 for field 1. A repeated tag overwrites the earlier value.
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // Unrecognised fields are skipped. If skipField reports it cannot continue, parsing stops
        // and returns what was read so far.
        if (!input.skipField(tag))
          return this;
        break;
      case 0:
        return this;
      case 13:
        this.x = Float.intBitsToFloat(input.readFixed32());
        break;
      case 21:
        this.y = Float.intBitsToFloat(input.readFixed32());
        break;
      case 29:
        this.z = Float.intBitsToFloat(input.readFixed32());
      }
    }
  }

  public final ProtoMessage cloneMessage()
  {
    return copy();
  }

  public final Object clone()
  {
    return copy();
  }

  public MeshProto$Mesh$Vertex$Position()
  {
    this.computedSize = -1;
  }

  public final MeshProto$Mesh$Vertex$Position copy()
  {
    try
    {
      return (MeshProto$Mesh$Vertex$Position)super.cloneMessage();
    }
    catch (CloneNotSupportedException e)
    {
      throw new AssertionError(e);
    }
  }

  public final void writeTo(ProtoOutput output)
    throws ProtoWriteException
  {
    output.writeField(1, this.x);
    output.writeField(2, this.y);
    output.writeField(3, this.z);
    super.writeTo(output);
  }

  protected final int computeFieldsSize()
  {
    int size = super.computeFieldsSize();
    // Each float costs four fixed bytes plus its tag. Zero values are still counted because
    // writeTo writes them regardless.
    size += 4 + ProtoOutput.tagSize(1);
    size += 4 + ProtoOutput.tagSize(2);
    return size + (4 + ProtoOutput.tagSize(3));
  }
}
