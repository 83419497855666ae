/*
 * Declares no members; ViewportStream stores its projection format as a plain int.
 */
package com.google.vr.courtside.proto.nano;

public interface ViewportProto$ViewportStream$ProjectionFormat {
}
