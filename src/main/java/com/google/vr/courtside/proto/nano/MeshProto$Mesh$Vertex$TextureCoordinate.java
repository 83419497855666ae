/*
 * Holds a two-float texture coordinate u, v with protobuf wire encoding. mergeFrom reads fixed32
 * fields 1 and 2, writeTo always writes both, and computeFieldsSize counts exactly that output.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class MeshProto$Mesh$Vertex$TextureCoordinate extends ProtoMessage
  implements Cloneable
{
  public float u = 0.0F;
  public float v = 0.0F;

  public final ProtoMessage mergeFrom(ProtoInput input)
  {
    while (true)
    {
      // Tag 13 is field 1 and tag 21 is field 2, both with wire type 5. A later occurrence
      // overwrites the earlier value, and tag 0 ends the loop.
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (!input.skipField(tag))
          return this;
        break;
      case 0:
        return this;
      case 13:
        this.u = Float.intBitsToFloat(input.readFixed32());
        break;
      case 21:
        this.v = Float.intBitsToFloat(input.readFixed32());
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

  public MeshProto$Mesh$Vertex$TextureCoordinate()
  {
    this.computedSize = -1;
  }

  public final MeshProto$Mesh$Vertex$TextureCoordinate copy()
  {
    try
    {
      return (MeshProto$Mesh$Vertex$TextureCoordinate)super.cloneMessage();
    }
    catch (CloneNotSupportedException e)
    {
      throw new AssertionError(e);
    }
  }

  public final void writeTo(ProtoOutput output)
    throws ProtoWriteException
  {
    output.writeField(1, this.u);
    output.writeField(2, this.v);
    super.writeTo(output);
  }

  protected final int computeFieldsSize()
  {
    int size = super.computeFieldsSize();
    // Four payload bytes plus the tag for each field, counted even when the value is zero.
    size += 4 + ProtoOutput.tagSize(1);
    return size + (4 + ProtoOutput.tagSize(2));
  }
}
