/*
 * Holds one projection format code and converts it to and from protobuf wire form. mergeFrom reads
 * tags until it meets a 0 tag or a field that skipField cannot skip. writeTo emits field 1 and
 * then whatever the base class adds. computeFieldsSize must count exactly the bytes that writeTo
 * produces.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class PlaybackMetricsProto$PlaybackMetrics$ProjectionInfo extends
      ProtoMessage {

    public int format;

    @Override
    public final ProtoMessage mergeFrom(
        ProtoInput input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 with the varint wire type. A read value such as 7 falls through the
          // inner switch, so format keeps its earlier value.
          case 8: {
            int value = input.readInt32();
            // Values outside the known formats are ignored
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.format = value;
                break;
            }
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

    public PlaybackMetricsProto$PlaybackMetrics$ProjectionInfo() {
      this.format = 0;
      this.computedSize = -1;
    }

    @Override
    public final void writeTo(
        ProtoOutput output)
        throws ProtoWriteException {
      // Field 1 is written even when format is 0, and computeFieldsSize counts it the same way.
      output.writeField(1, this.format);
      super.writeTo(output);
    }

    @Override
    protected final int computeFieldsSize() {
      int size = super.computeFieldsSize();
      size += ProtoOutput.fieldSize(1, this.format);
      return size;
    }
  }
