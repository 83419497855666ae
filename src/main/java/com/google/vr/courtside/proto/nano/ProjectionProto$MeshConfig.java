/*
 * Wraps a single optional nested mesh message as protobuf field 1. A null mesh means the field is
 * absent: it is neither written nor counted, and parsing creates it only when field 1 appears.
 * copy duplicates the nested mesh too, so the two configs do not share it.
 */
package com.google.vr.courtside.proto.nano;

import unnamed.ProtoInput;
import unnamed.ProtoMessage;
import unnamed.ProtoOutput;
import unnamed.ProtoWriteException;

public final class ProjectionProto$MeshConfig extends ProtoMessage implements Cloneable {
    public MeshProto$Mesh mesh = null;

    @Override
    public final ProtoMessage mergeFrom(ProtoInput input) {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, a length-prefixed nested message. An
                // existing mesh is reused, so a second occurrence merges into the first instead of
                // replacing it.
                case 10:
                    if (this.mesh == null) {
                        this.mesh = new MeshProto$Mesh();
                    }
                    input.readMessage(this.mesh);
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

    public ProjectionProto$MeshConfig() {
        // Sets the inherited computedSize field to -1 before any size has been computed.
        this.computedSize = -1;
    }

    public final ProjectionProto$MeshConfig copy() {
        ProjectionProto$MeshConfig meshConfig = null;
        try {
            meshConfig = (ProjectionProto$MeshConfig) super.cloneMessage();
            if (this.mesh != null) {
                // Copying the nested mesh keeps edits made through the copy away from this
                // instance's mesh.
                meshConfig.mesh = this.mesh.copy();
            }
            return meshConfig;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void writeTo(ProtoOutput output) throws ProtoWriteException {
        if (this.mesh != null) {
            output.writeField(1, this.mesh);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeFieldsSize() {
        int size = super.computeFieldsSize();
        if (this.mesh != null) {
            return size + ProtoOutput.fieldSize(1, this.mesh);
        }
        return size;
    }
}
