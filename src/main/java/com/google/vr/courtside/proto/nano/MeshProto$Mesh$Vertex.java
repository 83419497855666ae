package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoLock;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class MeshProto$Mesh$Vertex extends ProtoMessage
  implements Cloneable
{
  /**
   * One shared zero-length array, built lazily; volatile lets the unlocked first check see the
   * array set under the lock.
   */
  private static volatile MeshProto$Mesh$Vertex[] emptyArray;
  public MeshProto$Mesh$Vertex$Position position = null;
  public MeshProto$Mesh$Vertex$TextureCoordinate textureCoordinate = null;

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
      // Tag 10 is field 1, length-delimited; a repeated occurrence merges into the existing
      // Position instead of replacing it.
      case 10:
        if (this.position == null)
          this.position = new MeshProto$Mesh$Vertex$Position();
        paramanj.readMessage(this.position);
        break;
      case 18:
        if (this.textureCoordinate == null)
          this.textureCoordinate = new MeshProto$Mesh$Vertex$TextureCoordinate();
        paramanj.readMessage(this.textureCoordinate);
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

  public static MeshProto$Mesh$Vertex[] emptyArray()
  {
    if (emptyArray == null)
    {
      synchronized (ProtoLock.EMPTY_ARRAYS)
      {
        if (emptyArray == null)
          emptyArray = new MeshProto$Mesh$Vertex[0];
      }
    }
    return emptyArray;
  }

  public MeshProto$Mesh$Vertex()
  {
    this.computedSize = -1;
  }

  /**
   * Nested messages are copied too, so the copy never shares a Position or TextureCoordinate with
   * this one.
   */
  public final MeshProto$Mesh$Vertex copy()
  {
    try
    {
      MeshProto$Mesh$Vertex localVertex = (MeshProto$Mesh$Vertex)super.cloneMessage();
      if (this.position != null)
        localVertex.position = this.position.copy();
      if (this.textureCoordinate != null)
        localVertex.textureCoordinate = this.textureCoordinate.copy();
      return localVertex;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new AssertionError(localCloneNotSupportedException);
    }
  }

  public final void writeTo(ProtoOutput paramank)
    throws ProtoWriteException
  {
    if (this.position != null)
      paramank.writeField(1, this.position);
    if (this.textureCoordinate != null)
      paramank.writeField(2, this.textureCoordinate);
    super.writeTo(paramank);
  }

  /**
   * Must count exactly what the write method emits: a null sub-message adds nothing.
   */
  protected final int computeFieldsSize()
  {
    int i = super.computeFieldsSize();
    if (this.position != null)
      i += ProtoOutput.fieldSize(1, this.position);
    if (this.textureCoordinate != null)
      i += ProtoOutput.fieldSize(2, this.textureCoordinate);
    return i;
  }
}
