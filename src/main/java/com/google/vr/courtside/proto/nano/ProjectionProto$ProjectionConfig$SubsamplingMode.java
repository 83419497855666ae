/*
 * Declares an empty public interface that has no members or constants.
 */
package com.google.vr.courtside.proto.nano;

public interface ProjectionProto$ProjectionConfig$SubsamplingMode {
}
