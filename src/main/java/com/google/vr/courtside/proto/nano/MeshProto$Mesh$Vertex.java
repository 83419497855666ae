/*
 * Groups an optional position and an optional texture coordinate into one vertex message.
 * mergeFrom parses length-delimited fields 1 and 2 into those sub-messages, creating each on first
 * sight and merging into it when the field repeats. writeTo and computeFieldsSize both skip a null
 * sub-message, so their checks must stay in step for the size to match the output. copy
 * deep-copies both sub-messages, and a shared zero-length array serves empty vertex lists.
 */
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
   * Volatile so that the double-checked creation in emptyArray publishes a fully built array to
   * other threads.
   */
  private static volatile MeshProto$Mesh$Vertex[] emptyArray;
  public MeshProto$Mesh$Vertex$Position position = null;
  public MeshProto$Mesh$Vertex$TextureCoordinate textureCoordinate = null;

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
      // Tag 10 is field 1 with wire type 2 (length-delimited). readMessage merges into an existing
      // position rather than replacing it.
      case 10:
        if (this.position == null)
          this.position = new MeshProto$Mesh$Vertex$Position();
        input.readMessage(this.position);
        break;
      case 18:
        if (this.textureCoordinate == null)
          this.textureCoordinate = new MeshProto$Mesh$Vertex$TextureCoordinate();
        input.readMessage(this.textureCoordinate);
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
    // Checked once without the lock and again inside it, so at most one array is created even if
    // several threads race here.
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

  public final MeshProto$Mesh$Vertex copy()
  {
    try
    {
      // The superclass clone copies field references only. Each non-null sub-message is therefore
      // copied separately so the clone does not share it with the original.
      MeshProto$Mesh$Vertex cloned = (MeshProto$Mesh$Vertex)super.cloneMessage();
      if (this.position != null)
        cloned.position = this.position.copy();
      if (this.textureCoordinate != null)
        cloned.textureCoordinate = this.textureCoordinate.copy();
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
    if (this.position != null)
      output.writeField(1, this.position);
    if (this.textureCoordinate != null)
      output.writeField(2, this.textureCoordinate);
    super.writeTo(output);
  }

  protected final int computeFieldsSize()
  {
    int size = super.computeFieldsSize();
    if (this.position != null)
      size += ProtoOutput.fieldSize(1, this.position);
    if (this.textureCoordinate != null)
      size += ProtoOutput.fieldSize(2, this.textureCoordinate);
    return size;
  }
}
