/*
 * Declares an empty top-level interface with no constants or methods.
 */
package com.google.vr.courtside.proto.nano;

public interface MeshProto {
}
