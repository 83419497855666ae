/*
 * Groups a name with three repeated lists: viewports, overlays and audio streams. writeTo emits
 * each non-null element in array order under field 1, 3 or 4, and computeFieldsSize sums the same
 * elements; both skip null slots. mergeFrom appends to the arrays rather than replacing them, so
 * merging two inputs concatenates their lists. deepCopy builds new arrays with each element
 * deep-copied, and both clone methods route to it.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWire;
import unnamed.ProtoWriteException;

public final class ViewportProto$ViewportSet extends ProtoMessage implements Cloneable {

  /**
   * The constructor sets this to the shared empty array; mergeFrom swaps in a larger new array
   * rather than writing into the one already held.
   */
  private ViewportProto$ViewportStream[] viewports;
  private String name;
  private ViewportProto$ViewportStream[] overlays;
  private ViewportProto$AudioStream[] audioStreams;

  @Override
  public final ProtoMessage cloneMessage() {
    return deepCopy();
  }

  @Override
  public final Object clone() {
    return deepCopy();
  }

  public ViewportProto$ViewportSet() {
    this.viewports = ViewportProto$ViewportStream.emptyArray();
    this.name = "";
    this.overlays = ViewportProto$ViewportStream.emptyArray();
    this.audioStreams = ViewportProto$AudioStream.emptyArray();
    this.computedSize = -1;
  }

  private ViewportProto$ViewportSet deepCopy() {
    try {
      ViewportProto$ViewportSet cloned = (ViewportProto$ViewportSet) super.cloneMessage();
      int i;
      // An empty array is not reallocated for the copy.
      if (this.viewports != null && this.viewports.length > 0) {
        // The new array has the same length as the original, and a null slot stays null in the
        // copy.
        cloned.viewports = new ViewportProto$ViewportStream[this.viewports.length];
        for (i = 0; i < this.viewports.length; i++) {
          if (this.viewports[i] != null) {
            cloned.viewports[i] = this.viewports[i].deepCopy();
          }
        }
      }
      if (this.overlays != null && this.overlays.length > 0) {
        cloned.overlays = new ViewportProto$ViewportStream[this.overlays.length];
        for (i = 0; i < this.overlays.length; i++) {
          if (this.overlays[i] != null) {
            cloned.overlays[i] = this.overlays[i].deepCopy();
          }
        }
      }
      if (this.audioStreams != null && this.audioStreams.length > 0) {
        cloned.audioStreams = new ViewportProto$AudioStream[this.audioStreams.length];
        for (i = 0; i < this.audioStreams.length; i++) {
          if (this.audioStreams[i] != null) {
            cloned.audioStreams[i] = this.audioStreams[i].deepCopy();
          }
        }
      }
      return cloned;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final void writeTo(ProtoOutput output) throws ProtoWriteException {
    int i;
    // Each element goes out as its own field-1 entry, so the array order is the order in the
    // output.
    if (this.viewports != null && this.viewports.length > 0) {
      for (i = 0; i < this.viewports.length; i++) {
        ViewportProto$ViewportStream element = this.viewports[i];
        if (element != null) {
          output.writeField(1, element);
        }
      }
    }
    if (this.name != null && !this.name.equals("")) {
      output.writeField(2, this.name);
    }
    if (this.overlays != null && this.overlays.length > 0) {
      for (i = 0; i < this.overlays.length; i++) {
        ViewportProto$ViewportStream element = this.overlays[i];
        if (element != null) {
          output.writeField(3, element);
        }
      }
    }
    if (this.audioStreams != null && this.audioStreams.length > 0) {
      for (i = 0; i < this.audioStreams.length; i++) {
        ViewportProto$AudioStream element = this.audioStreams[i];
        if (element != null) {
          output.writeField(4, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeFieldsSize() {
    int size = super.computeFieldsSize();
    int i;
    if (this.viewports != null && this.viewports.length > 0) {
      for (i = 0; i < this.viewports.length; i++) {
        ViewportProto$ViewportStream element = this.viewports[i];
        if (element != null) {
          size += ProtoOutput.fieldSize(1, element);
        }
      }
    }
    if (this.name != null && !this.name.equals("")) {
      size += ProtoOutput.fieldSize(2, this.name);
    }
    if (this.overlays != null && this.overlays.length > 0) {
      for (i = 0; i < this.overlays.length; i++) {
        ViewportProto$ViewportStream element = this.overlays[i];
        if (element != null) {
          size += ProtoOutput.fieldSize(3, element);
        }
      }
    }
    if (this.audioStreams != null && this.audioStreams.length > 0) {
      for (i = 0; i < this.audioStreams.length; i++) {
        ViewportProto$AudioStream element = this.audioStreams[i];
        if (element != null) {
          size += ProtoOutput.fieldSize(4, element);
        }
      }
    }
    return size;
  }

  @Override
  public final ProtoMessage mergeFrom(ProtoInput input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // Grow the array by the run of consecutive entries with this tag.
          int arrayLength = ProtoWire.countRepeated(input, 10);
          // Worked case: with 2 viewports already held and a run of 3, i starts at 2 and newArray
          // has 5 slots; the old two are copied in, the loop fills slots 2 and 3, and the final
          // step fills slot 4.
          int i = this.viewports == null ? 0 : this.viewports.length;
          ViewportProto$ViewportStream[] newArray = new ViewportProto$ViewportStream[(i + arrayLength)];
          if (i != 0) {
            System.arraycopy(this.viewports, 0, newArray, 0, i);
          }
          // Each slot before the last is followed by an extra input.readTag() call. The last slot,
          // filled after the loop, gets none, so the outer loop's own input.readTag() is the next
          // call after the run.
          while (i < newArray.length - 1) {
            newArray[i] = new ViewportProto$ViewportStream();
            input.readMessage(newArray[i]);
            input.readTag();
            i++;
          }
          newArray[i] = new ViewportProto$ViewportStream();
          input.readMessage(newArray[i]);
          // The field is swapped only after every entry in the run has been read.
          this.viewports = newArray;
          break;
        case 18:
          // A repeated name overwrites, unlike the lists, which append.
          this.name = input.readString();
          break;
        case 26:
          // Same run-and-append scheme as for field 1, here for overlays under tag 26 (field 3).
          int overlayCount = ProtoWire.countRepeated(input, 26);
          int overlayIndex = this.overlays == null ? 0 : this.overlays.length;
          ViewportProto$ViewportStream[] newOverlays =
              new ViewportProto$ViewportStream[(overlayIndex + overlayCount)];
          if (overlayIndex != 0) {
            System.arraycopy(this.overlays, 0, newOverlays, 0, overlayIndex);
          }
          while (overlayIndex < newOverlays.length - 1) {
            newOverlays[overlayIndex] = new ViewportProto$ViewportStream();
            input.readMessage(newOverlays[overlayIndex]);
            input.readTag();
            overlayIndex++;
          }
          newOverlays[overlayIndex] = new ViewportProto$ViewportStream();
          input.readMessage(newOverlays[overlayIndex]);
          this.overlays = newOverlays;
          break;
        case 34:
          // Same scheme again, building AudioStream entries for tag 34 (field 4).
          int audioStreamCount = ProtoWire.countRepeated(input, 34);
          int audioStreamIndex = this.audioStreams == null ? 0 : this.audioStreams.length;
          ViewportProto$AudioStream[] newAudioStreams =
              new ViewportProto$AudioStream[(audioStreamIndex + audioStreamCount)];
          if (audioStreamIndex != 0) {
            System.arraycopy(this.audioStreams, 0, newAudioStreams, 0, audioStreamIndex);
          }
          while (audioStreamIndex < newAudioStreams.length - 1) {
            newAudioStreams[audioStreamIndex] = new ViewportProto$AudioStream();
            input.readMessage(newAudioStreams[audioStreamIndex]);
            input.readTag();
            audioStreamIndex++;
          }
          newAudioStreams[audioStreamIndex] = new ViewportProto$AudioStream();
          input.readMessage(newAudioStreams[audioStreamIndex]);
          this.audioStreams = newAudioStreams;
          break;
        default:
          // Parsing stops on a tag that skipField refuses, and any lists already grown stay grown.
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

}
