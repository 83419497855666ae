/*
 * Holds two small integer settings and converts them to and from the protobuf wire format.
 * mergeFrom reads tagged fields into the settings, writeTo emits only settings that differ from
 * their defaults, and computeFieldsSize counts exactly what writeTo emits. copy returns a separate
 * instance of the same class.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class ProjectionProto$CubeMapConfig extends ProtoMessage implements Cloneable {
    /**
     * Default 2, which writeTo never emits, so after a round trip a default layout comes back only
     * through this initializer.
     */
    private int layout = 2;
    /**
     * Default 1, likewise never written, so a parsed message without field 2 keeps this value.
     */
    private int type = 1;

    @Override
    public final ProtoMessage mergeFrom(ProtoInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are field number times 8 plus wire type, so 8 is field 1 and 16 is field 2,
                // both varints, matching the field numbers used in writeTo.
                case 8:
                    int value = input.readInt32();
                    // Only 0, 1 and 2 are kept; any other number, such as 7, is read and dropped,
                    // leaving the earlier layout in place.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.layout = value;
                            continue;
                        default:
                            continue;
                    }
                case 16:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.type = value;
                            continue;
                        default:
                            continue;
                    }
                default:
                    // Unknown tags are skipped and not kept; a false result from skipField ends
                    // parsing with the fields read so far.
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

    public ProjectionProto$CubeMapConfig() {
        // Sets the inherited computedSize field to -1 before any size has been computed.
        this.computedSize = -1;
    }

    public final ProjectionProto$CubeMapConfig copy() {
        try {
            // A CloneNotSupportedException is rethrown as an unchecked AssertionError, so copy
            // declares no checked exception.
            return (ProjectionProto$CubeMapConfig) super.cloneMessage();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(ProtoOutput output) throws ProtoWriteException {
        if (this.layout != 2) {
            output.writeField(1, this.layout);
        }
        if (this.type != 1) {
            output.writeField(2, this.type);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeFieldsSize() {
        int size = super.computeFieldsSize();
        if (this.layout != 2) {
            size += ProtoOutput.fieldSize(1, this.layout);
        }
        if (this.type != 1) {
            // Returning here gives the same total as adding and falling through.
            return size + ProtoOutput.fieldSize(2, this.type);
        }
        return size;
    }
}
