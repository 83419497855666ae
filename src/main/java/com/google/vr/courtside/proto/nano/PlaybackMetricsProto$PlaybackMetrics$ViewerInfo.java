/*
 * Holds the viewer's orientation as two doubles, the viewport size and the device model, and
 * converts them to and from wire form. Every field is written on each call to writeTo, whatever
 * its value. computeFieldsSize counts the fields in the same way.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class PlaybackMetricsProto$PlaybackMetrics$ViewerInfo extends
      ProtoMessage {

      public double yaw;

      public double pitch;

      public int viewportWidth;

      public int viewportHeight;

      public String deviceModel;

    @Override
    public final ProtoMessage mergeFrom(
        ProtoInput input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags 9 and 17 are fields 1 and 2 with the 64-bit fixed wire type, and their raw bits
          // are converted back to doubles.
          case 9: {
            this.yaw = Double.longBitsToDouble(input.readFixed64());
            break;
          }
          case 17: {
            this.pitch = Double.longBitsToDouble(input.readFixed64());
            break;
          }
          case 24: {
            this.viewportWidth = input.readInt32();
            break;
          }
          // Tag 32 is field 4 as a varint, and tag 42 is field 5 as a length-delimited string.
          case 32: {
            this.viewportHeight = input.readInt32();
            break;
          }
          case 42: {
            this.deviceModel = input.readString();
            break;
          }
          default: {
            if (!input.skipField(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public PlaybackMetricsProto$PlaybackMetrics$ViewerInfo() {
      this.yaw = 0D;
      this.pitch = 0D;
      this.viewportWidth = 0;
      this.viewportHeight = 0;
      this.deviceModel = "";
      this.computedSize = -1;
    }

    @Override
    public final void writeTo(
        ProtoOutput output)
        throws ProtoWriteException {
      output.writeField(1, this.yaw);
      output.writeField(2, this.pitch);
      output.writeField(3, this.viewportWidth);
      output.writeField(4, this.viewportHeight);
      output.writeField(5, this.deviceModel);
      super.writeTo(output);
    }

    @Override
    protected final int computeFieldsSize() {
      int size = super.computeFieldsSize();
      // Doubles are fixed 64-bit values, so each costs its tag plus eight bytes, even when it is
      // zero.
      size += ProtoOutput.tagSize(1) + 8;
      size += ProtoOutput.tagSize(2) + 8;
      size += ProtoOutput.fieldSize(3, this.viewportWidth);
      size += ProtoOutput.fieldSize(4, this.viewportHeight);
      size += ProtoOutput.fieldSize(5, this.deviceModel);
      return size;
    }
}
