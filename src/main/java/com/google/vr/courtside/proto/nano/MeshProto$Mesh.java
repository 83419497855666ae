/*
 * Models a mesh as a list of vertices, a geometry type, a list of integer indices and a private
 * flags value, all encoded in protobuf wire format. mergeFrom appends incoming vertices and
 * indices to the arrays already held, and it accepts indices both one per tag and in packed form.
 * writeTo always emits indices unpacked. computeFieldsSize must count exactly what writeTo writes,
 * including the defaults it omits: a geometry type of 1 and flags of 0.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWire;
import unnamed.ProtoWriteException;

public final class MeshProto$Mesh extends ProtoMessage
  implements Cloneable
{
  /**
   * Starts as a shared empty array. copy leaves the clone pointing at it while the array is still
   * empty.
   */
  public MeshProto$Mesh$Vertex[] vertices = MeshProto$Mesh$Vertex.emptyArray();
  /**
   * The value 1 is the default and is not written. mergeFrom only accepts values 0 through 4.
   */
  public int geometryType = 1;
  public int[] indices = ProtoWire.EMPTY_INT_ARRAY;
  private int flags = 0;

  public final ProtoMessage mergeFrom(ProtoInput input)
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (!input.skipField(tag))
          return this;
        break;
      case 0:
        return this;
      case 10:
      {
        // countRepeated gives the number of entries to read. After each entry except the last, the
        // loop reads the next tag, which leaves the final following tag for the outer readTag. For
        // example, with 2 vertices held and 3 arriving, newArray has 5 slots. Slots 2 and 3 are
        // each read with a following readTag, and slot 4 is read without one.
        int arrayLength = ProtoWire.countRepeated(input, 10);
        int i;
        if (this.vertices == null)
          i = 0;
        else
          i = this.vertices.length;
        MeshProto$Mesh$Vertex[] newArray = new MeshProto$Mesh$Vertex[arrayLength + i];
        if (i != 0)
          System.arraycopy(this.vertices, 0, newArray, 0, i);
        for (; i < newArray.length - 1; i++)
        {
          newArray[i] = new MeshProto$Mesh$Vertex();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[i] = new MeshProto$Mesh$Vertex();
        input.readMessage(newArray[i]);
        this.vertices = newArray;
        break;
      }
      case 16:
      {
        int value = input.readInt32();
        // Values outside 0 to 4 are dropped and leave geometryType unchanged, so an unknown type
        // reads back as the previous or default value.
        switch (value)
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
          this.geometryType = value;
          break;
        default:
          break;
        }
        break;
      }
      case 24:
      {
        // Uses the same append pattern as the vertices, for indices sent one per tag (field 3,
        // varint wire type).
        int arrayLength = ProtoWire.countRepeated(input, 24);
        int i;
        if (this.indices == null)
          i = 0;
        else
          i = this.indices.length;
        int[] newArray = new int[arrayLength + i];
        if (i != 0)
          System.arraycopy(this.indices, 0, newArray, 0, i);
        for (; i < newArray.length - 1; i++)
        {
          newArray[i] = input.readInt32();
          input.readTag();
        }
        newArray[i] = input.readInt32();
        this.indices = newArray;
        break;
      }
      case 26:
      {
        // packed indices: count the values first, then rewind and read them
        int limit = input.limitTo(input.readInt32());
        // Counting within the limit means bytesLeft reaches zero at the end of the packed block
        // rather than at the end of the whole input.
        int startPos = input.getPosition();
        int arrayLength = 0;
        while (input.bytesLeft() > 0)
        {
          input.readInt32();
          arrayLength++;
        }
        input.rewindTo(startPos);
        int i;
        if (this.indices == null)
          i = 0;
        else
          i = this.indices.length;
        int[] newArray = new int[arrayLength + i];
        if (i != 0)
          System.arraycopy(this.indices, 0, newArray, 0, i);
        for (; i < newArray.length; i++)
          newArray[i] = input.readInt32();
        this.indices = newArray;
        // Restoring the outer limit lets the main loop continue reading past the packed block
        // instead of stopping at its end.
        input.restoreLimit(limit);
        break;
      }
      case 32:
        // Tag 32 is field 4 as a varint. Any value is stored.
        this.flags = input.readInt32();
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

  public final MeshProto$Mesh copy()
  {
    try
    {
      MeshProto$Mesh cloned = (MeshProto$Mesh)super.cloneMessage();
      // Vertices are copied one by one so the clone shares no Vertex objects. Null slots stay
      // null.
      if ((this.vertices != null) && (this.vertices.length > 0))
      {
        cloned.vertices = new MeshProto$Mesh$Vertex[this.vertices.length];
        for (int i = 0; i < this.vertices.length; i++)
          if (this.vertices[i] != null)
            cloned.vertices[i] = this.vertices[i].copy();
      }
      if ((this.indices != null) && (this.indices.length > 0))
        cloned.indices = this.indices.clone();
      return cloned;
    }
    catch (CloneNotSupportedException e)
    {
      throw new AssertionError(e);
    }
  }

  public final void writeTo(ProtoOutput output)
    throws ProtoWriteException
  {
    if ((this.vertices != null) && (this.vertices.length > 0))
      for (int i = 0; i < this.vertices.length; i++)
      {
        MeshProto$Mesh$Vertex vertex = this.vertices[i];
        if (vertex != null)
          output.writeField(1, vertex);
      }
    // The default 1 is omitted, matching the same check in computeFieldsSize.
    if (this.geometryType != 1)
      output.writeField(2, this.geometryType);
    int j;
    // Each index goes out under its own field-3 tag and is never packed, although mergeFrom also
    // accepts the packed form.
    if ((this.indices != null) && (this.indices.length > 0))
      for (j = 0; j < this.indices.length; j++)
        output.writeField(3, this.indices[j]);
    // Zero flags are omitted. A nonzero value is written as an unsigned varint after a varint-type
    // tag for field 4.
    if (this.flags != 0)
    {
      // tag of field 4 followed by the raw varint value
      output.writeTag(4, 0);
      output.writeUnsignedVarint(this.flags);
    }
    super.writeTo(output);
  }

  protected final int computeFieldsSize()
  {
    int size = super.computeFieldsSize();
    // Null vertex slots are skipped here, just as writeTo skips them.
    if ((this.vertices != null) && (this.vertices.length > 0))
      for (int i = 0; i < this.vertices.length; i++)
      {
        MeshProto$Mesh$Vertex vertex = this.vertices[i];
        if (vertex != null)
          size += ProtoOutput.fieldSize(1, vertex);
      }
    if (this.geometryType != 1)
      size += ProtoOutput.fieldSize(2, this.geometryType);
    if ((this.indices != null) && (this.indices.length > 0))
    {
      int dataSize = 0;
      for (int i = 0; i < this.indices.length; i++)
      {
        dataSize += ProtoOutput.int32Size(this.indices[i]);
      }
      // one tag byte per unpacked index
      size = size + dataSize + 1 * this.indices.length;
    }
    if (this.flags != 0)
    {
      // Example: flags of 300 cost one tag byte plus two varint bytes, three bytes in all.
      size += ProtoOutput.tagSize(4) + ProtoOutput.unsignedVarintSize(this.flags);
    }
    return size;
  }
}
