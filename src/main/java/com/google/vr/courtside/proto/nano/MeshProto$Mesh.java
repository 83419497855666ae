package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWire;
import unnamed.ProtoWriteException;

public final class MeshProto$Mesh extends ProtoMessage
  implements Cloneable
{
  public MeshProto$Mesh$Vertex[] vertices = MeshProto$Mesh$Vertex.emptyArray();
  /**
   * The default 1 is never written, so a message without field 2 reads back as 1.
   */
  public int geometryType = 1;
  public int[] indices = ProtoWire.EMPTY_INT_ARRAY;
  private int flags = 0;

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
      // New vertices are appended after the existing ones, so split runs of field 1 accumulate
      // rather than replace.
      case 10:
      {
        int i3 = ProtoWire.countRepeated(paramanj, 10);
        int i4;
        if (this.vertices == null)
          i4 = 0;
        else
          i4 = this.vertices.length;
        MeshProto$Mesh$Vertex[] arrayOfVertex2 = new MeshProto$Mesh$Vertex[i3 + i4];
        if (i4 != 0)
          System.arraycopy(this.vertices, 0, arrayOfVertex2, 0, i4);
        for (; i4 < arrayOfVertex2.length - 1; i4++)
        {
          arrayOfVertex2[i4] = new MeshProto$Mesh$Vertex();
          paramanj.readMessage(arrayOfVertex2[i4]);
          paramanj.readTag();
        }
        arrayOfVertex2[i4] = new MeshProto$Mesh$Vertex();
        paramanj.readMessage(arrayOfVertex2[i4]);
        this.vertices = arrayOfVertex2;
        break;
      }
      // A value outside 0 to 4 is dropped, and geometryType keeps its previous value.
      case 16:
      {
        int i7 = paramanj.readInt32();
        switch (i7)
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
          this.geometryType = i7;
          break;
        default:
          break;
        }
        break;
      }
      // Unpacked indices; both this form and the packed one at tag 26 append to the same array.
      case 24:
      {
        int i1 = ProtoWire.countRepeated(paramanj, 24);
        int i2;
        if (this.indices == null)
          i2 = 0;
        else
          i2 = this.indices.length;
        int[] arrayOfInt2 = new int[i1 + i2];
        if (i2 != 0)
          System.arraycopy(this.indices, 0, arrayOfInt2, 0, i2);
        for (; i2 < arrayOfInt2.length - 1; i2++)
        {
          arrayOfInt2[i2] = paramanj.readInt32();
          paramanj.readTag();
        }
        arrayOfInt2[i2] = paramanj.readInt32();
        this.indices = arrayOfInt2;
        break;
      }
      case 26:
      {
        // packed indices: count the values first, then rewind and read them
        int i11 = paramanj.limitTo(paramanj.readInt32());
        int i13 = paramanj.getPosition();
        int i14 = 0;
        while (paramanj.bytesLeft() > 0)
        {
          paramanj.readInt32();
          i14++;
        }
        paramanj.rewindTo(i13);
        int i15;
        if (this.indices == null)
          i15 = 0;
        else
          i15 = this.indices.length;
        // For example, 3 existing indices and a packed run of 4 values give an array of 7.
        int[] arrayOfInt1 = new int[i14 + i15];
        if (i15 != 0)
          System.arraycopy(this.indices, 0, arrayOfInt1, 0, i15);
        for (; i15 < arrayOfInt1.length; i15++)
          arrayOfInt1[i15] = paramanj.readInt32();
        this.indices = arrayOfInt1;
        paramanj.restoreLimit(i11);
        break;
      }
      case 32:
        this.flags = paramanj.readInt32();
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

  public MeshProto$Mesh()
  {
    this.computedSize = -1;
  }

  /**
   * Null vertex entries stay null in the copy, and the indices array is cloned so changes to one
   * copy never show in the other.
   */
  public final MeshProto$Mesh copy()
  {
    try
    {
      MeshProto$Mesh localMesh = (MeshProto$Mesh)super.cloneMessage();
      if ((this.vertices != null) && (this.vertices.length > 0))
      {
        localMesh.vertices = new MeshProto$Mesh$Vertex[this.vertices.length];
        for (int i = 0; i < this.vertices.length; i++)
          if (this.vertices[i] != null)
            localMesh.vertices[i] = this.vertices[i].copy();
      }
      if ((this.indices != null) && (this.indices.length > 0))
        localMesh.indices = this.indices.clone();
      return localMesh;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new AssertionError(localCloneNotSupportedException);
    }
  }

  /**
   * Null vertices are skipped, so fewer entries than vertices.length can be written; indices are
   * always written unpacked, one tag per value.
   */
  public final void writeTo(ProtoOutput paramank)
    throws ProtoWriteException
  {
    if ((this.vertices != null) && (this.vertices.length > 0))
      for (int i = 0; i < this.vertices.length; i++)
      {
        MeshProto$Mesh$Vertex localVertex = this.vertices[i];
        if (localVertex != null)
          paramank.writeField(1, localVertex);
      }
    if (this.geometryType != 1)
      paramank.writeField(2, this.geometryType);
    int j;
    if ((this.indices != null) && (this.indices.length > 0))
      for (j = 0; j < this.indices.length; j++)
        paramank.writeField(3, this.indices[j]);
    // flags is only parsed and written back here.
    if (this.flags != 0)
    {
      // tag of field 4 followed by the raw varint value
      paramank.writeTag(4, 0);
      paramank.writeUnsignedVarint(this.flags);
    }
    super.writeTo(paramank);
  }

  /**
   * Must match the write method field for field, or the size reported for this message will
   * disagree with the bytes written.
   */
  protected final int computeFieldsSize()
  {
    int i = super.computeFieldsSize();
    if ((this.vertices != null) && (this.vertices.length > 0))
      for (int k = 0; k < this.vertices.length; k++)
      {
        MeshProto$Mesh$Vertex localVertex = this.vertices[k];
        if (localVertex != null)
          i += ProtoOutput.fieldSize(1, localVertex);
      }
    if (this.geometryType != 1)
      i += ProtoOutput.fieldSize(2, this.geometryType);
    if ((this.indices != null) && (this.indices.length > 0))
    {
      int n = 0;
      for (int i3 = 0; i3 < this.indices.length; i3++)
      {
        n += ProtoOutput.int32Size(this.indices[i3]);
      }
      // one tag byte per unpacked index
      i = i + n + 1 * this.indices.length;
    }
    if (this.flags != 0)
    {
      i += ProtoOutput.tagSize(4) + ProtoOutput.unsignedVarintSize(this.flags);
    }
    return i;
  }
}
