package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

/**
 * Message with two enum fields: layout (field 1, default 2) and type (field 2, default 1).
 */
public final class ProjectionProto$CubeMapConfig extends ProtoMessage implements Cloneable {
    private int layout = 2;
    private int type = 1;

    @Override
    public final ProtoMessage a(ProtoInput input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint: (1 << 3) | 0.
                case 8:
                    int value = input.e();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.layout = value;
                            continue;
                        // Values outside 0 to 2 are dropped, and layout keeps its prior value.
                        default:
                            continue;
                    }
                // Tag 16 is field 2 as a varint: (2 << 3) | 0. Unknown values leave type
                // unchanged.
                case 16:
                    value = input.e();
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
                    // A false result stops parsing and returns what has been read so far.
                    if (!input.b(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public final ProtoMessage c() {
        return copy();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public ProjectionProto$CubeMapConfig() {
        this.b = -1;
    }

    public final ProjectionProto$CubeMapConfig copy() {
        try {
            return (ProjectionProto$CubeMapConfig) super.c();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(ProtoOutput output) throws ProtoWriteException {
        // Default values are not written. The size method below must test the same conditions.
        if (this.layout != 2) {
            output.a(1, this.layout);
        }
        if (this.type != 1) {
            output.a(2, this.type);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.layout != 2) {
            size += ProtoOutput.b(1, this.layout);
        }
        if (this.type != 1) {
            return size + ProtoOutput.b(2, this.type);
        }
        return size;
    }
}
