/*
 * Declares an empty interface with no constants, methods or nested types.
 */
package com.google.vr.courtside.proto.nano;

public interface MeshProto$Mesh$GeometryType
{
}
