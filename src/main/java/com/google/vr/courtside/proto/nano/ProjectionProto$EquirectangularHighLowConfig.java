/*
 * Holds three float angles with defaults 40, 240 and 120 and serializes them as fixed 32-bit
 * protobuf fields 1 to 3. mergeFrom decodes each field from its raw bits, writeTo writes only
 * angles whose bit pattern differs from the default, and computeFieldsSize counts the same fields
 * so the predicted size matches the written bytes.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class ProjectionProto$EquirectangularHighLowConfig extends ProtoMessage implements Cloneable {
    private float minDegrees = 40.0f;
    private float maxDegrees = 240.0f;
    private float midDegrees = 120.0f;

    @Override
    public final ProtoMessage mergeFrom(ProtoInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 13, 21 and 29 are fields 1, 2 and 3 with wire type 5, a fixed 4-byte value
                // whose int bits are turned back into a float. No range is checked, so any float,
                // including NaN or a negative angle, is stored as read.
                case 13:
                    this.minDegrees = Float.intBitsToFloat(input.readFixed32());
                    continue;
                case 21:
                    this.maxDegrees = Float.intBitsToFloat(input.readFixed32());
                    continue;
                case 29:
                    this.midDegrees = Float.intBitsToFloat(input.readFixed32());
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

    public ProjectionProto$EquirectangularHighLowConfig() {
        // Sets the inherited computedSize field to -1 before any size has been computed.
        this.computedSize = -1;
    }

    public final ProjectionProto$EquirectangularHighLowConfig copy() {
        try {
            // A CloneNotSupportedException is rethrown as an AssertionError, so callers need not
            // handle a checked exception.
            return (ProjectionProto$EquirectangularHighLowConfig) super.cloneMessage();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(ProtoOutput output) throws ProtoWriteException {
        // Comparing bit patterns instead of float values means 40.0f is omitted while any other
        // bits, even the next float above 40, are written, and a NaN is always written since its
        // bits never match 40.0f.
        if (Float.floatToIntBits(this.minDegrees) != Float.floatToIntBits(40.0f)) {
            output.writeField(1, this.minDegrees);
        }
        if (Float.floatToIntBits(this.maxDegrees) != Float.floatToIntBits(240.0f)) {
            output.writeField(2, this.maxDegrees);
        }
        if (Float.floatToIntBits(this.midDegrees) != Float.floatToIntBits(120.0f)) {
            output.writeField(3, this.midDegrees);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeFieldsSize() {
        int size = super.computeFieldsSize();
        // These tests must mirror the ones in writeTo, so the computed size matches what is written.
        if (Float.floatToIntBits(this.minDegrees) != Float.floatToIntBits(40.0f)) {
            // Each written float adds ProtoOutput.tagSize(n) plus a fixed 4-byte payload.
            size += ProtoOutput.tagSize(1) + 4;
        }
        if (Float.floatToIntBits(this.maxDegrees) != Float.floatToIntBits(240.0f)) {
            size += ProtoOutput.tagSize(2) + 4;
        }
        if (Float.floatToIntBits(this.midDegrees) != Float.floatToIntBits(120.0f)) {
            return size + (ProtoOutput.tagSize(3) + 4);
        }
        return size;
    }
}
