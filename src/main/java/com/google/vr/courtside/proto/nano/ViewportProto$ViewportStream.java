/*
 * Describes one video viewport as a message: name and uri strings, an integer size, angles and
 * times as doubles, two Range messages, a projection config message and two enum-like ints.
 * writeTo emits fields 1 to 14 in number order, each only when it differs from its default of
 * empty, zero or null, and computeFieldsSize repeats those checks. mergeFrom overwrites scalars,
 * merges into nested messages it already holds, and stores only listed enum values. deepCopy,
 * reached through both clone methods, replaces each nested message with its own copy.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoLock;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class ViewportProto$ViewportStream extends ProtoMessage implements Cloneable {

  /**
   * Lazily created shared zero-length array, used as the default for ViewportSet's viewport and
   * overlay lists.
   */
  private static volatile ViewportProto$ViewportStream[] emptyArrays;
  private String name;
  private String uri;
  private int width;
  private int height;
  private double fieldOfView;
  private double yaw;
  private double pitch;
  private ViewportProto$Range leftRange;
  private ViewportProto$Range rightRange;
  /**
   * mergeFrom stores only 0 or 1 here; any other value read from the input leaves the field
   * unchanged.
   */
  private int projectionFormat;
  /**
   * mergeFrom stores only the values 0 through 3 here.
   */
  private int stereoLayout;
  private double startSeconds;
  private ProjectionProto$ProjectionConfig projectionConfig;
  private double endSeconds;

  @Override
  public final ProtoMessage cloneMessage() {
    return deepCopy();
  }

  @Override
  public final Object clone() {
    return deepCopy();
  }

  /**
   * Uses the same double-checked locking as AudioStream.emptyArray and locks on the same
   * ProtoLock.EMPTY_ARRAYS monitor, so creation of either array goes through one lock.
   */
  public static ViewportProto$ViewportStream[] emptyArray() {
    if (emptyArrays == null) {
      synchronized (ProtoLock.EMPTY_ARRAYS) {
        if (emptyArrays == null) {
            emptyArrays = new ViewportProto$ViewportStream[0];
        }
      }
    }
    return emptyArrays;
  }

  public ViewportProto$ViewportStream() {
    this.name = "";
    this.uri = "";
    this.width = 0;
    this.height = 0;
    this.fieldOfView = 0.0;
    this.yaw = 0.0;
    this.pitch = 0.0;
    this.leftRange = null;
    this.rightRange = null;
    this.projectionFormat = 0;
    this.stereoLayout = 0;
    this.startSeconds = 0.0;
    this.projectionConfig = null;
    this.endSeconds = 0.0;
    this.computedSize = -1;
  }

  public final ViewportProto$ViewportStream deepCopy() {
    try {
      // The Range fields are set from Range.deepCopy and projectionConfig from its copy() method;
      // any null nested field is left untouched.
      ViewportProto$ViewportStream cloned = (ViewportProto$ViewportStream) super.cloneMessage();
      if (this.leftRange != null) {
        cloned.leftRange = this.leftRange.deepCopy();
      }
      if (this.rightRange != null) {
        cloned.rightRange = this.rightRange.deepCopy();
      }
      if (this.projectionConfig != null) {
        cloned.projectionConfig = this.projectionConfig.copy();
      }
      return cloned;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final void writeTo(ProtoOutput output) throws ProtoWriteException {
    if (this.name != null && !this.name.equals("")) {
      output.writeField(1, this.name);
    }
    if (this.uri != null && !this.uri.equals("")) {
      output.writeField(2, this.uri);
    }
    // Ints are skipped only at zero, so a negative width or height is still written.
    if (this.width != 0) {
      output.writeField(3, this.width);
    }
    if (this.height != 0) {
      output.writeField(4, this.height);
    }
    if (this.leftRange != null) {
      output.writeField(5, this.leftRange);
    }
    if (this.rightRange != null) {
      output.writeField(6, this.rightRange);
    }
    if (this.projectionFormat != 0) {
      output.writeField(7, this.projectionFormat);
    }
    if (this.stereoLayout != 0) {
      output.writeField(8, this.stereoLayout);
    }
    // startSeconds is field 9, so it is written before fieldOfView (field 10): the order follows
    // field numbers, not the order of the declarations.
    if (Double.doubleToLongBits(this.startSeconds) != Double.doubleToLongBits(0.0)) {
      output.writeField(9, this.startSeconds);
    }
    // Compared by bit pattern, so -0.0 and NaN are written while 0.0 is not.
    if (Double.doubleToLongBits(this.fieldOfView) != Double.doubleToLongBits(0.0)) {
      output.writeField(10, this.fieldOfView);
    }
    if (Double.doubleToLongBits(this.yaw) != Double.doubleToLongBits(0.0)) {
      output.writeField(11, this.yaw);
    }
    if (Double.doubleToLongBits(this.pitch) != Double.doubleToLongBits(0.0)) {
      output.writeField(12, this.pitch);
    }
    if (this.projectionConfig != null) {
      output.writeField(13, this.projectionConfig);
    }
    if (Double.doubleToLongBits(this.endSeconds) != Double.doubleToLongBits(0.0)) {
      output.writeField(14, this.endSeconds);
    }
    super.writeTo(output);
  }

  @Override
  protected final int computeFieldsSize() {
    // Each check below must test the same condition as writeTo does for that field, or the size
    // will not match the output.
    int size = super.computeFieldsSize();
    if (this.name != null && !this.name.equals("")) {
      size += ProtoOutput.fieldSize(1, this.name);
    }
    if (this.uri != null && !this.uri.equals("")) {
      size += ProtoOutput.fieldSize(2, this.uri);
    }
    if (this.width != 0) {
      size += ProtoOutput.fieldSize(3, this.width);
    }
    if (this.height != 0) {
      size += ProtoOutput.fieldSize(4, this.height);
    }
    if (this.leftRange != null) {
      size += ProtoOutput.fieldSize(5, this.leftRange);
    }
    if (this.rightRange != null) {
      size += ProtoOutput.fieldSize(6, this.rightRange);
    }
    if (this.projectionFormat != 0) {
      size += ProtoOutput.fieldSize(7, this.projectionFormat);
    }
    if (this.stereoLayout != 0) {
      size += ProtoOutput.fieldSize(8, this.stereoLayout);
    }
    // A double takes its tag plus a fixed 8 bytes.
    if (Double.doubleToLongBits(this.startSeconds) != Double.doubleToLongBits(0.0)) {
      size += ProtoOutput.tagSize(9) + 8;
    }
    if (Double.doubleToLongBits(this.fieldOfView) != Double.doubleToLongBits(0.0)) {
      size += ProtoOutput.tagSize(10) + 8;
    }
    if (Double.doubleToLongBits(this.yaw) != Double.doubleToLongBits(0.0)) {
      size += ProtoOutput.tagSize(11) + 8;
    }
    if (Double.doubleToLongBits(this.pitch) != Double.doubleToLongBits(0.0)) {
      size += ProtoOutput.tagSize(12) + 8;
    }
    if (this.projectionConfig != null) {
      size += ProtoOutput.fieldSize(13, this.projectionConfig);
    }
    if (Double.doubleToLongBits(this.endSeconds) != Double.doubleToLongBits(0.0)) {
      size += ProtoOutput.tagSize(14) + 8;
    }
    return size;
  }

  @Override
  public final ProtoMessage mergeFrom(ProtoInput input) {
    while (true) {
      // Tag 56 is field 7 as a varint (7 * 8 + 0), and 113 is field 14 as fixed 64-bit (14 * 8 +
      // 1).
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          this.name = input.readString();
          break;
        case 18:
          this.uri = input.readString();
          break;
        case 24:
          this.width = input.readInt32();
          break;
        case 32:
          this.height = input.readInt32();
          break;
        case 42:
          // A repeated field 5 is merged into the existing Range instead of replacing it.
          if (this.leftRange == null) {
            this.leftRange = new ViewportProto$Range();
          }
          input.readMessage(this.leftRange);
          break;
        case 50:
          if (this.rightRange == null) {
            this.rightRange = new ViewportProto$Range();
          }
          input.readMessage(this.rightRange);
          break;
        case 56:
          // The value is read first so its bytes are consumed even when it is dropped; for
          // example, a 2 leaves projectionFormat as it was.
          int projectionFormat = input.readInt32();
          // Unknown values are ignored.
          switch (projectionFormat) {
            case 0:
            case 1:
              this.projectionFormat = projectionFormat;
              break;
            default:
              break;
          }
          break;
        case 64:
          // Valid layouts are 0 to 3; for example, a 4 is read and then discarded.
          int stereoLayout = input.readInt32();
          // Unknown values are ignored.
          switch (stereoLayout) {
            case 0:
            case 1:
            case 2:
            case 3:
              this.stereoLayout = stereoLayout;
              break;
            default:
              break;
          }
          break;
        case 73:
          this.startSeconds = Double.longBitsToDouble(input.readFixed64());
          break;
        case 81:
          this.fieldOfView = Double.longBitsToDouble(input.readFixed64());
          break;
        case 89:
          this.yaw = Double.longBitsToDouble(input.readFixed64());
          break;
        case 97:
          this.pitch = Double.longBitsToDouble(input.readFixed64());
          break;
        case 106:
          // Created the first time the field appears and merged into afterwards, like the Range
          // fields.
          if (this.projectionConfig == null) {
            this.projectionConfig = new ProjectionProto$ProjectionConfig();
          }
          input.readMessage(this.projectionConfig);
          break;
        case 113:
          this.endSeconds = Double.longBitsToDouble(input.readFixed64());
          break;
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

}
