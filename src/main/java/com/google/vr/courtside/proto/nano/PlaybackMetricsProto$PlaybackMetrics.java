/*
 * Top-level metrics message that ties together one optional viewer record, a list of stream
 * descriptions and a list of snapshots. mergeFrom builds nested objects as their tags arrive, and
 * it grows each list by copying it into a larger array. writeTo and computeFieldsSize walk the
 * same fields in the same order, skipping a null viewer and null list entries. The constructor
 * starts both lists as the shared empty arrays from the element classes, so a fresh message has
 * non-null lists.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWire;
import unnamed.ProtoWriteException;

public final class PlaybackMetricsProto$PlaybackMetrics extends
    ProtoMessage {

  public PlaybackMetricsProto$PlaybackMetrics$ViewerInfo viewer;

  public PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo[] streams;

  public PlaybackMetricsProto$PlaybackMetrics$SnapshotData[] snapshots;

  @Override
  public final void writeTo(
      ProtoOutput output)
      throws ProtoWriteException {
    if (this.viewer != null) {
      output.writeField(1, this.viewer);
    }
    // Each non-null stream is written as its own field 2 message. Null slots are skipped silently,
    // and computeFieldsSize skips them in the same way.
    if (this.streams != null && this.streams.length > 0) {
      for (int i = 0; i < this.streams.length; i++) {
        PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo element = this.streams[i];
        if (element != null) {
          output.writeField(2, element);
        }
      }
    }
    if (this.snapshots != null && this.snapshots.length > 0) {
      for (int i = 0; i < this.snapshots.length; i++) {
        PlaybackMetricsProto$PlaybackMetrics$SnapshotData element = this.snapshots[i];
        if (element != null) {
          output.writeField(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeFieldsSize() {
    int size = super.computeFieldsSize();
    if (this.viewer != null) {
      size += ProtoOutput.fieldSize(1, this.viewer);
    }
    if (this.streams != null && this.streams.length > 0) {
      for (int i = 0; i < this.streams.length; i++) {
        PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo element = this.streams[i];
        if (element != null) {
          size += ProtoOutput.fieldSize(2, element);
        }
      }
    }
    if (this.snapshots != null && this.snapshots.length > 0) {
      for (int i = 0; i < this.snapshots.length; i++) {
        PlaybackMetricsProto$PlaybackMetrics$SnapshotData element = this.snapshots[i];
        if (element != null) {
          size += ProtoOutput.fieldSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public final ProtoMessage mergeFrom(
      ProtoInput input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1. An existing viewer is merged into rather than replaced.
        case 10: {
          if (this.viewer == null) {
            this.viewer = new PlaybackMetricsProto$PlaybackMetrics$ViewerInfo();
          }
          input.readMessage(this.viewer);
          break;
        }
        case 18: {
          // countRepeated gives how many consecutive field 2 messages start here. Each one is read
          // into a fresh element appended after any elements already held. The readTag between
          // elements consumes the next entry's tag, so the last read leaves the following tag for
          // the outer loop.
          int arrayLength = ProtoWire.countRepeated(input, 18);
          int i = this.streams == null ? 0 : this.streams.length;
          PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo[] newArray = new PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo[i
              + arrayLength];
          if (i != 0) {
            System.arraycopy(this.streams, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo();
          input.readMessage(newArray[i]);
          this.streams = newArray;
          break;
        }
        case 26: {
          // Snapshots (tag 26, field 3) are appended by the same scheme as the streams above.
          int arrayLength = ProtoWire.countRepeated(input, 26);
          int i = this.snapshots == null ? 0 : this.snapshots.length;
          PlaybackMetricsProto$PlaybackMetrics$SnapshotData[] newArray = new PlaybackMetricsProto$PlaybackMetrics$SnapshotData[i
              + arrayLength];
          if (i != 0) {
            System.arraycopy(this.snapshots, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; ++i) {
            newArray[i] = new PlaybackMetricsProto$PlaybackMetrics$SnapshotData();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new PlaybackMetricsProto$PlaybackMetrics$SnapshotData();
          input.readMessage(newArray[i]);
          this.snapshots = newArray;
          break;
        }
        default: {
          // When skipField reports false, parsing stops and the message is returned with what was
          // read so far.
          if (!input.skipField(tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  public PlaybackMetricsProto$PlaybackMetrics() {
    this.viewer = null;
    this.streams = PlaybackMetricsProto$PlaybackMetrics$VideoStreamInfo.emptyArray();
    this.snapshots = PlaybackMetricsProto$PlaybackMetrics$SnapshotData.emptyArray();
    this.computedSize = -1;
  }
}
