/*
 * Serializes and parses a message that holds a string as field 1 and a nested params message as
 * field 2. The name counts as present when bit 1 of bitField0 is set, while params counts as
 * present whenever it is non-null, and writeTo, computeFieldsSize and mergeFrom each use those two
 * tests. copy clones the base fields and then replaces params with its own copy, so a clone does
 * not share the nested message with the original.
 */
package com.google.vr.vrcore.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class SdkConfiguration$SdkConfigurationRequest extends ProtoMessage implements Cloneable {
    /**
     * Only bit 1 is used; params presence is its null check.
     */
    public int bitField0 = 0;
    public String name = "";
    public SdkConfiguration$SdkConfigurationParams params = null;

    public SdkConfiguration$SdkConfigurationRequest() {
        computedSize = -1;
    }

    private SdkConfiguration$SdkConfigurationRequest copy() {
        SdkConfiguration$SdkConfigurationRequest other;
        try {
            other = (SdkConfiguration$SdkConfigurationRequest) super.cloneMessage();
            // Without this, the shallow clone would leave both messages pointing at one params
            // object, and changes made through either would show in both.
            if (this.params != null) {
                other.params = this.params.copy();
            }
            return other;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public final void writeTo(ProtoOutput output) throws ProtoWriteException {
        if ((bitField0 & 1) != 0) {
            output.writeField(1, name);
        }
        if (params != null) {
            output.writeField(2, params);
        }
        super.writeTo(output);
    }

    protected final int computeFieldsSize() {
        int size = super.computeFieldsSize();
        if ((bitField0 & 1) != 0) {
            size += ProtoOutput.fieldSize(1, name);
        }
        if (params != null) {
            return size + ProtoOutput.fieldSize(2, params);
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
            switch (tag) {
                case 0:
                    break;
                // Tag 10 is field 1 with wire type 2 (length-delimited); 18 is field 2 with the
                // same wire type.
                case 10:
                    this.name = input.readString();
                    this.bitField0 |= 1;
                    continue;
                case 18:
                    // An existing params is reused, so a second field 2 in the input merges into
                    // the first instead of replacing it.
                    if (this.params == null) {
                        this.params = new SdkConfiguration$SdkConfigurationParams();
                    }
                    input.readMessage(this.params);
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
