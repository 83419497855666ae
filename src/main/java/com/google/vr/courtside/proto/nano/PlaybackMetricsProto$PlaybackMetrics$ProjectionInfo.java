package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

/**
 * Message with a single enum field, format, as field 1.
 */
public final class PlaybackMetricsProto$PlaybackMetrics$ProjectionInfo extends
      ProtoMessage {

    public int format;

    @Override
    public final ProtoMessage a(
        ProtoInput input) {
      while (true) {
        int tag = input.a();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
          case 8: {
            int value = input.e();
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
            // Any other tag goes back to the input, and a false result ends parsing early.
            if (!input.b(tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public PlaybackMetricsProto$PlaybackMetrics$ProjectionInfo() {
      this.format = 0;
      this.b = -1;
    }

    @Override
    public final void a(
        ProtoOutput output)
        throws ProtoWriteException {
      // format is written even when it is 0.
      output.a(1, this.format);
      super.a(output);
    }

    @Override
    protected final int a() {
      int size = super.a();
      size += ProtoOutput.b(1, this.format);
      return size;
    }
  }
