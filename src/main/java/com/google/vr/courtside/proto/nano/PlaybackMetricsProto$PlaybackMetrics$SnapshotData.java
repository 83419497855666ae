/*
 * Holds one sample of playback statistics: three floats, a repeated int field of bucket counts and
 * two 64-bit times. mergeFrom accepts the bucket counts either with one tag per value or packed
 * into one length-delimited block, and in both cases appends them to the counts already held.
 * writeTo always emits the counts unpacked. computeFieldsSize mirrors writeTo field by field, so a
 * change to one needs the same change in the other.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoLock;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWire;
import unnamed.ProtoWriteException;

    public final class PlaybackMetricsProto$PlaybackMetrics$SnapshotData extends
        ProtoMessage {

    private static volatile PlaybackMetricsProto$PlaybackMetrics$SnapshotData[] cache;
    /**
     * Returns one shared zero-length array. It is created on the first call using double-checked
     * locking on the volatile cache, under the lock shared with the other message types.
     */
    public static PlaybackMetricsProto$PlaybackMetrics$SnapshotData[] emptyArray() {
      // Lazily initializes the empty array
      if (cache == null) {
        synchronized (ProtoLock.EMPTY_ARRAYS) {
          if (cache == null) {
            cache = new PlaybackMetricsProto$PlaybackMetrics$SnapshotData[0];
          }
        }
      }
      return cache;
    }
        public float rebufferRatio;

        public float averageFps;

        public float sampleDuration;

        public int[] bucketCounts;

        public long timestampMicros;

        public long durationMicros;

    @Override
    public final ProtoMessage mergeFrom(
        ProtoInput input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags 13, 21 and 29 are fields 1 to 3 with the 32-bit fixed wire type, and their raw
          // bits are turned back into floats.
          case 13: {
            this.rebufferRatio = Float.intBitsToFloat(input.readFixed32());
            break;
          }
          case 21: {
            this.averageFps = Float.intBitsToFloat(input.readFixed32());
            break;
          }
          case 29: {
            this.sampleDuration = Float.intBitsToFloat(input.readFixed32());
            break;
          }
          case 32:
              {
                int arrayLength;
                int i;
                // countRepeated gives how many values of tag 32 follow in a row. The loop reads
                // each value and then consumes the next tag, except after the last value, so the
                // outer readTag sees the following field. With two counts already held and three
                // new ones, the array grows to five and the new values land in slots 2 to 4.
                arrayLength = ProtoWire.countRepeated(input, 32);
                i = this.bucketCounts == null ? 0 : this.bucketCounts.length;
                int[] newArray = new int[i + arrayLength];
                if (i != 0) {
                  System.arraycopy(this.bucketCounts, 0, newArray, 0, i);
                }
                for (; i < newArray.length - 1; ++i) {
                  newArray[i] = input.readInt32();
                  input.readTag();
                }
                newArray[i] = input.readInt32();
                this.bucketCounts = newArray;
                break;
              }
              case 34: {
                // Packed values: count them first, then rewind and read them
                int limit = input.limitTo(input.readInt32());
                int arrayLength = 0;
                int startPos = input.getPosition();
                while (input.bytesLeft() > 0) {
                  input.readInt32();
                  arrayLength++;
                }
                input.rewindTo(startPos);
                int i = this.bucketCounts == null ? 0 : this.bucketCounts.length;
                int[] newArray = new int[i + arrayLength];
                if (i != 0) {
                  System.arraycopy(this.bucketCounts, 0, newArray, 0, i);
                }
                for (; i < newArray.length; i++) {
                  newArray[i] = input.readInt32();
                }
                this.bucketCounts = newArray;
                input.restoreLimit(limit);
                break;
              }
          case 40: {
            this.timestampMicros = input.readInt64();
            break;
          }
          case 48: {
            this.durationMicros = input.readInt64();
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

    public PlaybackMetricsProto$PlaybackMetrics$SnapshotData() {
      this.rebufferRatio = 0F;
      this.averageFps = 0F;
      this.sampleDuration = 0F;
      this.bucketCounts = ProtoWire.EMPTY_INT_ARRAY;
      this.timestampMicros = 0L;
      this.durationMicros = 0L;
      this.computedSize = -1;
    }

    @Override
    public final void writeTo(
        ProtoOutput output)
        throws ProtoWriteException {
      output.writeField(1, this.rebufferRatio);
      output.writeField(2, this.averageFps);
      output.writeField(3, this.sampleDuration);
      // Each bucket count goes out as its own field 4 entry, not as a packed block.
      if (this.bucketCounts != null && this.bucketCounts.length > 0) {
        for (int i = 0; i < this.bucketCounts.length; i++) {
          output.writeField(4, this.bucketCounts[i]);
        }
      }
      output.writeField(5, this.timestampMicros);
      output.writeField(6, this.durationMicros);
      super.writeTo(output);
    }

    @Override
    protected final int computeFieldsSize() {
      int size = super.computeFieldsSize();
      // Fields 1 to 3 are fixed 32-bit floats, so each costs its tag plus four bytes whatever its
      // value.
      size += ProtoOutput.tagSize(1) + 4;
      size += ProtoOutput.tagSize(2) + 4;
      size += ProtoOutput.tagSize(3) + 4;
      if (this.bucketCounts != null
          && this.bucketCounts.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.bucketCounts.length; ++i) {
          dataSize += ProtoOutput
              .int32Size(this.bucketCounts[i]);
        }
        size += dataSize;
        // Tag 32 fits in one byte, so each entry adds one. For counts {5, 300} the values take 1
        // and 2 bytes, which gives 3, plus 2 tag bytes, for 5 in all.
        size += 1 * this.bucketCounts.length;
      }
      size += ProtoOutput.fieldSize(5, this.timestampMicros);
      size += ProtoOutput.fieldSize(6, this.durationMicros);
      return size;
    }
}
