/*
 * Declares an empty public interface with no members, methods or constants.
 */
package com.google.vr.courtside.proto.nano;

public interface ProjectionProto$CubeMapConfig$Layout {
}
