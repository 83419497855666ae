/*
 * Serializes and parses a message with five optional boolean fields, numbered 1 to 5. Their
 * presence is tracked by bits 1, 2, 4, 8 and 16 of bitField0. writeTo and computeFieldsSize test
 * the same bits, so a flag is written and counted only when its bit is set, and mergeFrom sets the
 * bit whenever it reads that flag. copy, clone and cloneMessage all return the base class's
 * field-by-field copy, which is enough here because every field is a primitive.
 */
package com.google.vr.vrcore.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class SdkConfiguration$SdkConfigurationParams extends ProtoMessage implements Cloneable {
    /**
     * Presence mask: assigning a flag directly without setting its bit leaves it out of the
     * output, and a set bit writes the flag even when it is false.
     */
    public int bitField0 = 0;
    public boolean flag1 = false;
    public boolean flag2 = false;
    public boolean flag3 = false;
    public boolean flag4 = false;
    public boolean flag5 = false;

    public SdkConfiguration$SdkConfigurationParams() {
        computedSize = -1;
    }

    public final SdkConfiguration$SdkConfigurationParams copy() {
        try {
            return (SdkConfiguration$SdkConfigurationParams) super.cloneMessage();
        } catch (CloneNotSupportedException e) {
            // The checked exception is treated as unreachable and rethrown unchecked, so callers
            // of copy need not handle it.
            throw new AssertionError(e);
        }
    }

    public final void writeTo(ProtoOutput output) throws ProtoWriteException {
        if ((bitField0 & 1) != 0) {
            output.writeField(1, flag1);
        }
        if ((bitField0 & 2) != 0) {
            output.writeField(2, flag2);
        }
        if ((bitField0 & 4) != 0) {
            output.writeField(3, flag3);
        }
        if ((bitField0 & 8) != 0) {
            output.writeField(4, flag4);
        }
        if ((bitField0 & 16) != 0) {
            output.writeField(5, flag5);
        }
        super.writeTo(output);
    }

    /**
     * This must test the same bits as writeTo, or the computed size will not match the bytes
     * written; for example, bitField0 = 5 adds tagSize(1)+1 and tagSize(3)+1.
     */
    protected final int computeFieldsSize() {
        int size = super.computeFieldsSize();
        // Each set bool takes its tag plus one byte.
        if ((bitField0 & 1) != 0) {
            size += ProtoOutput.tagSize(1) + 1;
        }
        if ((bitField0 & 2) != 0) {
            size += ProtoOutput.tagSize(2) + 1;
        }
        if ((bitField0 & 4) != 0) {
            size += ProtoOutput.tagSize(3) + 1;
        }
        if ((bitField0 & 8) != 0) {
            size += ProtoOutput.tagSize(4) + 1;
        }
        if ((bitField0 & 16) != 0) {
            size += ProtoOutput.tagSize(5) + 1;
        }
        return size;
    }

    public final Object clone() {
        return copy();
    }

    public final ProtoMessage cloneMessage() {
        return copy();
    }

    public final ProtoMessage mergeFrom(ProtoInput input) {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number shifted left three bits with wire type 0 for varints,
            // so 24 is field 3; a repeated field overwrites the earlier value, and tag 0 leaves
            // the switch and returns this.
            switch (tag) {
                case 0:
                    break;
                case 8:
                    this.flag1 = input.readBool();
                    this.bitField0 |= 1;
                    continue;
                case 16:
                    this.flag2 = input.readBool();
                    this.bitField0 |= 2;
                    continue;
                case 24:
                    this.flag3 = input.readBool();
                    this.bitField0 |= 4;
                    continue;
                case 32:
                    this.flag4 = input.readBool();
                    this.bitField0 |= 8;
                    continue;
                case 40:
                    this.flag5 = input.readBool();
                    this.bitField0 |= 16;
                    continue;
                default:
                    // Skip unknown fields; stop when the input says so.
                    if (input.skipField(tag)) {
                        continue;
                    } else {
                        break;
                    }
            }
            return this;
        }
    }
}
