/*
 * Describes one video stream: its MIME type, frame size, an optional nested projection, and start
 * and end times in milliseconds. mergeFrom fills these fields from wire data. writeTo and
 * computeFieldsSize apply the same rules about which fields are left out, so the computed size
 * matches the bytes written.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoLock;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo extends
      ProtoMessage {

    private static volatile PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo[] cache;
    /**
     * Uses the same lazily created shared empty array as the other repeated message types. The
     * top-level metrics constructor uses it as the default stream list.
     */
    public static PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (cache == null) {
        synchronized (ProtoLock.EMPTY_ARRAYS) {
          if (cache == null) {
            cache = new PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo[0];
          }
        }
      }
      return cache;
    }
      public String mimeType;

      public int width;

      public int height;

      public PlaybackMetricsProto$PlaybackMetrics$ProjectionInfo projection;

      public int startTimeMs;

      public int endTimeMs;

    @Override
    public final ProtoMessage mergeFrom(
        ProtoInput input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            this.mimeType = input.readString();
            break;
          }
          case 16: {
            this.width = input.readInt32();
            break;
          }
          case 24: {
            this.height = input.readInt32();
            break;
          }
          // Tag 34 is field 4 as a nested message. An existing projection is merged into rather
          // than replaced, so any fields missing from the new data keep their old values.
          case 34: {
            if (this.projection == null) {
              this.projection = new PlaybackMetricsProto$PlaybackMetrics$ProjectionInfo();
            }
            input.readMessage(this.projection);
            break;
          }
          case 40: {
            this.startTimeMs = input.readInt32();
            break;
          }
          case 48: {
            this.endTimeMs = input.readInt32();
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

    public PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo() {
      this.mimeType = "";
      this.width = 0;
      this.height = 0;
      this.projection = null;
      this.startTimeMs = 0;
      this.endTimeMs = 0;
      this.computedSize = -1;
    }

    @Override
    public final void writeTo(
        ProtoOutput output)
        throws ProtoWriteException {
      // Fields 1 to 3 are written even when empty or zero. The projection is left out when it is
      // null, and the two times are left out when they are 0.
      output.writeField(1, this.mimeType);
      output.writeField(2, this.width);
      output.writeField(3, this.height);
      if (this.projection != null) {
        output.writeField(4, this.projection);
      }
      if (this.startTimeMs != 0) {
        output.writeField(5, this.startTimeMs);
      }
      if (this.endTimeMs != 0) {
        output.writeField(6, this.endTimeMs);
      }
      super.writeTo(output);
    }

    @Override
    protected final int computeFieldsSize() {
      int size = super.computeFieldsSize();
      size += ProtoOutput.fieldSize(1, this.mimeType);
      size += ProtoOutput.fieldSize(2, this.width);
      size += ProtoOutput.fieldSize(3, this.height);
      // Each condition here must match the one in writeTo, or the computed size will differ from
      // the bytes written.
      if (this.projection != null) {
        size += ProtoOutput.fieldSize(4, this.projection);
      }
      if (this.startTimeMs != 0) {
        size += ProtoOutput.fieldSize(5, this.startTimeMs);
      }
      if (this.endTimeMs != 0) {
        size += ProtoOutput.fieldSize(6, this.endTimeMs);
      }
      return size;
    }
  }
