/*
 * Holds four float components that default to zero and serializes them as fixed 32-bit protobuf
 * fields 1 to 4. mergeFrom decodes raw bits into the components, writeTo writes only components
 * whose bit pattern is not that of 0.0f, and computeFieldsSize counts the same components. A
 * quaternion of all zeros writes no fields of its own.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class ProjectionProto$Quaternion extends ProtoMessage implements Cloneable {
    private float xComponent = 0.0f;
    private float yComponent = 0.0f;
    private float zComponent = 0.0f;
    private float wComponent = 0.0f;

    @Override
    public final ProtoMessage mergeFrom(ProtoInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 13, 21, 29 and 37 are fields 1 to 4 with wire type 5; the four bytes are
                // read as an int and turned back into a float, with no normalizing or range check.
                case 13:
                    this.xComponent = Float.intBitsToFloat(input.readFixed32());
                    continue;
                case 21:
                    this.yComponent = Float.intBitsToFloat(input.readFixed32());
                    continue;
                case 29:
                    this.zComponent = Float.intBitsToFloat(input.readFixed32());
                    continue;
                case 37:
                    this.wComponent = Float.intBitsToFloat(input.readFixed32());
                    continue;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final ProtoMessage cloneMessage() {
        return copy();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public ProjectionProto$Quaternion() {
        // Sets the inherited computedSize field to -1 before any size has been computed.
        this.computedSize = -1;
    }

    public final ProjectionProto$Quaternion copy() {
        try {
            // A CloneNotSupportedException is rethrown as an AssertionError, so callers need not
            // handle a checked exception.
            return (ProjectionProto$Quaternion) super.cloneMessage();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(ProtoOutput output) throws ProtoWriteException {
        // The test is on bits, so -0.0f, whose bits differ from those of 0.0f, is written, and
        // reading it back yields -0.0f again.
        if (Float.floatToIntBits(this.xComponent) != Float.floatToIntBits(0.0f)) {
            output.writeField(1, this.xComponent);
        }
        if (Float.floatToIntBits(this.yComponent) != Float.floatToIntBits(0.0f)) {
            output.writeField(2, this.yComponent);
        }
        if (Float.floatToIntBits(this.zComponent) != Float.floatToIntBits(0.0f)) {
            output.writeField(3, this.zComponent);
        }
        if (Float.floatToIntBits(this.wComponent) != Float.floatToIntBits(0.0f)) {
            output.writeField(4, this.wComponent);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeFieldsSize() {
        int size = super.computeFieldsSize();
        // Each non-default component adds ProtoOutput.tagSize(n) plus a fixed 4 bytes. These tests
        // must match the write conditions above.
        if (Float.floatToIntBits(this.xComponent) != Float.floatToIntBits(0.0f)) {
            size += ProtoOutput.tagSize(1) + 4;
        }
        if (Float.floatToIntBits(this.yComponent) != Float.floatToIntBits(0.0f)) {
            size += ProtoOutput.tagSize(2) + 4;
        }
        if (Float.floatToIntBits(this.zComponent) != Float.floatToIntBits(0.0f)) {
            size += ProtoOutput.tagSize(3) + 4;
        }
        if (Float.floatToIntBits(this.wComponent) != Float.floatToIntBits(0.0f)) {
            // Returning here gives the same total as adding and falling through.
            return size + (ProtoOutput.tagSize(4) + 4);
        }
        return size;
    }
}
