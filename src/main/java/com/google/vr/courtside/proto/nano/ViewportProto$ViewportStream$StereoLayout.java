/*
 * Declares no members; ViewportStream stores its stereo layout as a plain int.
 */
package com.google.vr.courtside.proto.nano;

public interface ViewportProto$ViewportStream$StereoLayout {
}
