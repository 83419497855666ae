package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

/**
 * Holds three 32-bit floats as protobuf fields 1 to 3, each sent as fixed32 (wire type 5).
 */
public final class MeshProto$Mesh$Vertex$Position extends ProtoMessage
  implements Cloneable
{
  public float x = 0.0F;
  public float y = 0.0F;
  public float z = 0.0F;

  public final ProtoMessage mergeFrom(ProtoInput paramanj)
  {
    while (true)
    {
      int i = paramanj.readTag();
      switch (i)
      {
      default:
        if (!paramanj.skipField(i))
          return this;
        break;
      case 0:
        return this;
      // Tag 13 is field 1 with wire type 5, so its payload is the raw float bits; tags 21 and 29
      // are fields 2 and 3.
      case 13:
        this.x = Float.intBitsToFloat(paramanj.readFixed32());
        break;
      case 21:
        this.y = Float.intBitsToFloat(paramanj.readFixed32());
        break;
      case 29:
        this.z = Float.intBitsToFloat(paramanj.readFixed32());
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
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new AssertionError(localCloneNotSupportedException);
    }
  }

  public final void writeTo(ProtoOutput paramank)
    throws ProtoWriteException
  {
    paramank.writeField(1, this.x);
    paramank.writeField(2, this.y);
    paramank.writeField(3, this.z);
    super.writeTo(paramank);
  }

  /**
   * Zeros are written too, so this size must keep counting all three fields, each as 4 bytes plus
   * its tag.
   */
  protected final int computeFieldsSize()
  {
    int i = super.computeFieldsSize();
    i += 4 + ProtoOutput.tagSize(1);
    i += 4 + ProtoOutput.tagSize(2);
    return i + (4 + ProtoOutput.tagSize(3));
  }
}
