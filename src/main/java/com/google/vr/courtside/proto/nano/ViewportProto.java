/*
 * Declares an empty interface with no members, constants or methods.
 */
package com.google.vr.courtside.proto.nano;

public interface ViewportProto {
}
