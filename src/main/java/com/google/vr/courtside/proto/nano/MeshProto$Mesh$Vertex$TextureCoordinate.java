package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

/**
 * Holds u and v as fixed32 fields 1 and 2, read and written the same way as Position.
 */
public final class MeshProto$Mesh$Vertex$TextureCoordinate extends ProtoMessage
  implements Cloneable
{
  public float u = 0.0F;
  public float v = 0.0F;

  public final ProtoMessage mergeFrom(ProtoInput paramanj)
  {
    while (true)
    {
      int i = paramanj.readTag();
      switch (i)
      {
      // Other tags go to the base handling, and a false result ends parsing with the fields read
      // so far.
      default:
        if (!paramanj.skipField(i))
          return this;
        break;
      case 0:
        return this;
      case 13:
        this.u = Float.intBitsToFloat(paramanj.readFixed32());
        break;
      case 21:
        this.v = Float.intBitsToFloat(paramanj.readFixed32());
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
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new AssertionError(localCloneNotSupportedException);
    }
  }

  public final void writeTo(ProtoOutput paramank)
    throws ProtoWriteException
  {
    paramank.writeField(1, this.u);
    paramank.writeField(2, this.v);
    super.writeTo(paramank);
  }

  /**
   * Both fields are counted even when zero, to match the unconditional writes above.
   */
  protected final int computeFieldsSize()
  {
    int i = super.computeFieldsSize();
    i += 4 + ProtoOutput.tagSize(1);
    return i + (4 + ProtoOutput.tagSize(2));
  }
}
